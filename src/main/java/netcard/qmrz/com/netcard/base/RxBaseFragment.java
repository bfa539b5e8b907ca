package netcard.qmrz.com.netcard.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * The base of the fragments: inflates the layout, binds its views, then calls initPresenter and initView.
 */
public abstract class RxBaseFragment extends Fragment {

    protected abstract int getLayoutResource();

    public abstract void initPresenter();

    public abstract void initView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResource(), container, false);
        ButterKnife.bind(this, view);
        initPresenter();
        initView();
        return view;
    }
}
