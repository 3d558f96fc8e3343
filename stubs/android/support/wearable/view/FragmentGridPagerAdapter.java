// Stand-in for the Wear support library (com.google.android.support:wearable, android.support.wearable.view),
// which no registry serves: a grid adapter whose pages are (platform) fragments.
package android.support.wearable.view;

import android.app.Fragment;
import android.app.FragmentManager;

public abstract class FragmentGridPagerAdapter extends GridPagerAdapter {
    private final FragmentManager fragmentManager;

    public FragmentGridPagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    public abstract Fragment getFragment(int row, int col);

    @Override
    protected void showPage(GridViewPager pager, int row, int col) {
        fragmentManager.beginTransaction().replace(pager.getId(), getFragment(row, col)).commitAllowingStateLoss();
    }
}
