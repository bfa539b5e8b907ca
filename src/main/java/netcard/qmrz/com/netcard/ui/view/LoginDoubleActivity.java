/*
 * Presents a two-step sign-in screen whose ViewPager holds a net-card fragment at page 0 and a
 * face fragment at page 1. initViews reads an auth type and two no-user flags from the launching
 * intent, builds the pager, opens the matching page and gives that fragment its arguments. After
 * that, a swipe (through the page-change listener) or a tap on either subtitle sends a fresh
 * bundle to the fragment for the chosen page. It also switches the title and highlights that
 * page's subtitle. Most views are injected through Butter Knife annotations.
 */
package netcard.qmrz.com.netcard.ui.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import netcard.qmrz.com.netcard.R;
import netcard.qmrz.com.netcard.adapters.LoginFragmentAdapter;
import netcard.qmrz.com.netcard.base.RxBaseActivity;
import netcard.qmrz.com.netcard.ui.fragments.LoginDoubleFaceFragment;
import netcard.qmrz.com.netcard.ui.fragments.LoginDoubleNetCardFragment;

/**
 * 双重认证
 */

public class LoginDoubleActivity extends RxBaseActivity {

    @BindView(R.id.loginDoubleActivity_title_tv)
    TextView mLoginDoubleActivityTitleTv;
    @BindView(R.id.loginDoubleActivity_close_iv)
    ImageView mLoginDoubleActivityCloseIv;
    @BindView(R.id.loginDoubleActivity_subTitle_netCard_tv)
    TextView mLoginDoubleActivitySubTitleNetCardTv;
    @BindView(R.id.loginDoubleActivity_subTitle_face_tv)
    TextView mLoginDoubleActivitySubTitleFaceTv;
    @BindView(R.id.loginDoubleActivity_vp)
    ViewPager mLoginDoubleActivityVp;
    @BindView(R.id.loginDoubleActivity_web_tv)
    TextView mLoginDoubleActivityWebTv;
    @BindView(R.id.loginDoubleActivity_top_rl)
    RelativeLayout mLoginDoubleActivityTopRl;
    /**
     * Has no BindView annotation, so the view binding leaves it alone and initViews fills it with
     * findViewById.
     */
    TextView mLoginDoubleActivityErrorHintTv;

    private FragmentManager mFragmentManager;
    private LoginFragmentAdapter mLoginFragmentAdapter;
    /**
     * Picks the starting page: 1 opens the net-card page and 2 the face page. Any other value,
     * including the default 0 when the extra is absent, stays on page 0 and sets neither arguments
     * nor title in initViews.
     */
    private int mAuthTypeIntent = 0;
    /**
     * Read from the intent and forwarded to the net-card fragment each time its page is chosen.
     */
    private boolean mNoUserNetCardIntent = false;
    /**
     * Read from the intent and forwarded to the face fragment each time its page is chosen.
     */
    private boolean mNoUserFaceIntent = false;
    /**
     * Order matters: index 0 must be the net-card fragment and index 1 the face fragment, because
     * every switch below maps pager position 0 and 1 to those two fragments.
     */
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();
    LoginDoubleNetCardFragment mLoginDoubleNetCardFragment;
    LoginDoubleFaceFragment mLoginDoubleFaceFragment;


    @Override
    public void setTitle() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_double;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mLoginDoubleActivityErrorHintTv = findViewById(R.id.loginDoubleActivity_errorHint_tv);

        // Each extra falls back to 0 or false when the caller did not supply it.
        mAuthTypeIntent = getIntent().getIntExtra("intent_authType", 0);
        mNoUserNetCardIntent = getIntent().getBooleanExtra("intent_noUserNetCard", false);
        mNoUserFaceIntent = getIntent().getBooleanExtra("intent_noUserFace", false);

        // Both fragments are created fresh on each initViews call and kept in fields so the
        // listener and click handler can reach them later.
        mLoginDoubleNetCardFragment = new LoginDoubleNetCardFragment();
        mLoginDoubleFaceFragment = new LoginDoubleFaceFragment();
        mFragmentList.add(mLoginDoubleNetCardFragment);
        mFragmentList.add(mLoginDoubleFaceFragment);
        mFragmentManager = getSupportFragmentManager();
        mLoginFragmentAdapter = new LoginFragmentAdapter(mFragmentManager, mFragmentList);
        mLoginDoubleActivityVp.setAdapter(mLoginFragmentAdapter);
        // Page 0 is the default; only auth type 2 moves the pager on.
        mLoginDoubleActivityVp.setCurrentItem(0);

        // This bundle goes to just one fragment, chosen by the auth type; the other fragment gets
        // no arguments from here.
        Bundle bundle = new Bundle();
        switch (mAuthTypeIntent) {
            case 1:

                bundle.putBoolean("intent_noUser", mNoUserNetCardIntent);
                bundle.putInt("intent_authType", 1);
                mLoginDoubleNetCardFragment.setArguments(bundle);

                mLoginDoubleActivityTitleTv.setText(getResString(R.string.s_loginDoubleActivity_title_netCard));
                // "#FFFFFF" is opaque white for the active subtitle; "#80FFFFFF" has alpha 0x80,
                // 128 of 255, so the inactive subtitle is about half transparent.
                mLoginDoubleActivitySubTitleNetCardTv.setTextColor(Color.parseColor("#FFFFFF"));
                mLoginDoubleActivitySubTitleFaceTv.setTextColor(Color.parseColor("#80FFFFFF"));
                break;
            case 2:
                // This runs before the page-change listener is attached, so onPageSelected does
                // not fire for it, which is why this branch sets the title and colors itself.
                mLoginDoubleActivityVp.setCurrentItem(1);

                bundle.putBoolean("intent_noUser", mNoUserFaceIntent);
                bundle.putInt("intent_authType", 2);
                mLoginDoubleFaceFragment.setArguments(bundle);

                mLoginDoubleActivityTitleTv.setText(getResString(R.string.s_loginDoubleActivity_title_face));
                mLoginDoubleActivitySubTitleNetCardTv.setTextColor(Color.parseColor("#80FFFFFF"));
                mLoginDoubleActivitySubTitleFaceTv.setTextColor(Color.parseColor("#FFFFFF"));
                break;
        }

        // Keeps the title and subtitle colors in step with swipes, and refreshes the newly shown
        // fragment's data each time a page is selected.
        mLoginDoubleActivityVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A new bundle per selection carries the page-specific key and auth type (1 for
                // net card, 2 for face); it reaches the fragment through setBundleData, not
                // setArguments.
                Bundle pageBundle = new Bundle();
                switch (position) {
                    case 0:
                        pageBundle.putBoolean("intent_noUserNetCard", mNoUserNetCardIntent);
                        pageBundle.putInt("intent_authType", 1);
                        mLoginDoubleNetCardFragment.setBundleData(pageBundle, mContext);
                        mLoginDoubleActivityTitleTv.setText(getResString(R.string.s_loginDoubleActivity_title_netCard));
                        mLoginDoubleActivitySubTitleNetCardTv.setTextColor(Color.parseColor("#FFFFFF"));
                        mLoginDoubleActivitySubTitleFaceTv.setTextColor(Color.parseColor("#80FFFFFF"));
                        break;
                    case 1:
                        pageBundle.putBoolean("intent_noUserFace", mNoUserFaceIntent);
                        pageBundle.putInt("intent_authType", 2);
                        mLoginDoubleFaceFragment.setBundleData(pageBundle, mContext);
                        mLoginDoubleActivityTitleTv.setText(getResString(R.string.s_loginDoubleActivity_title_face));
                        mLoginDoubleActivitySubTitleNetCardTv.setTextColor(Color.parseColor("#80FFFFFF"));
                        mLoginDoubleActivitySubTitleFaceTv.setTextColor(Color.parseColor("#FFFFFF"));

                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Handles four bound views; the clicked view's id selects the branch.
     */
    @OnClick({R.id.loginDoubleActivity_close_iv, R.id.loginDoubleActivity_web_tv, R.id.loginDoubleActivity_subTitle_netCard_tv, R.id.loginDoubleActivity_subTitle_face_tv})
    public void onViewClicked(View view) {
        Intent intent;
        Bundle bundle = new Bundle();

        switch (view.getId()) {
            case R.id.loginDoubleActivity_close_iv:
                // Opens the main screen; finish() is not called here.
                intent = new Intent(mContext, MainNewActivity.class);
                startActivity(intent);
                break;
            case R.id.loginDoubleActivity_subTitle_netCard_tv:
                bundle.putBoolean("intent_noUserNetCard", mNoUserNetCardIntent);
                bundle.putInt("intent_authType", 1);
                // The fragment and header are updated before the pager moves. If the pager was on
                // page 1, setCurrentItem(0) then fires onPageSelected, which repeats the same
                // update; if already on page 0, no callback fires and this branch alone applies
                // it.
                mLoginDoubleNetCardFragment.setBundleData(bundle, mContext);

                mLoginDoubleActivityTitleTv.setText(getResString(R.string.s_loginDoubleActivity_title_netCard));
                mLoginDoubleActivitySubTitleNetCardTv.setTextColor(Color.parseColor("#FFFFFF"));
                mLoginDoubleActivitySubTitleFaceTv.setTextColor(Color.parseColor("#80FFFFFF"));
                mLoginDoubleActivityVp.setCurrentItem(0);
                break;
            case R.id.loginDoubleActivity_subTitle_face_tv:
                bundle.putBoolean("intent_noUserFace", mNoUserFaceIntent);
                bundle.putInt("intent_authType", 2);
                // Same pattern as the net-card branch, for page 1: if the pager changes page,
                // onPageSelected repeats this update, otherwise only this branch applies it.
                mLoginDoubleFaceFragment.setBundleData(bundle, mContext);

                mLoginDoubleActivityTitleTv.setText(getResString(R.string.s_loginDoubleActivity_title_face));
                mLoginDoubleActivitySubTitleNetCardTv.setTextColor(Color.parseColor("#80FFFFFF"));
                mLoginDoubleActivitySubTitleFaceTv.setTextColor(Color.parseColor("#FFFFFF"));
                mLoginDoubleActivityVp.setCurrentItem(1);
                break;
            default:
                break;
        }
    }
}
