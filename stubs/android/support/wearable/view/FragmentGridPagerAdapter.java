/* Stand-in for the Wear UI library's FragmentGridPagerAdapter, which no registry here serves. */
package android.support.wearable.view;

import android.app.Fragment;
import android.app.FragmentManager;
import android.view.ViewGroup;

/**
 * Adds each getFragment page to the container and removes it later, each in its own immediate
 * commitNow transaction.
 */
public abstract class FragmentGridPagerAdapter extends GridPagerAdapter {
    private final FragmentManager fragmentManager;

    public FragmentGridPagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    public abstract Fragment getFragment(int row, int col);

    @Override
    public Object instantiateItem(ViewGroup container, int row, int col) {
        Fragment fragment = getFragment(row, col);
        fragmentManager.beginTransaction().add(container.getId(), fragment).commitNow();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, Object object) {
        fragmentManager.beginTransaction().remove((Fragment) object).commitNow();
    }
}
