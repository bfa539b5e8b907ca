/*
 * Serves each login page from the list it is given: a position indexes the list directly and the
 * count is the list's size, so the list holds one fragment per page, in page order.
 */
package netcard.qmrz.com.netcard.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of the two-tab login, in the order of the list.
 */
public class LoginFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;

    public LoginFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
