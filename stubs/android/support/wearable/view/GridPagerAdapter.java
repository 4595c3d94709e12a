/* Stand-in for the Wear UI library's GridPagerAdapter, which no registry here serves. */
package android.support.wearable.view;

import android.view.ViewGroup;

public abstract class GridPagerAdapter {
    public abstract int getRowCount();

    public abstract int getColumnCount(int row);

    /** Puts the page's content into container and returns what stands for it. */
    public abstract Object instantiateItem(ViewGroup container, int row, int col);

    public abstract void destroyItem(ViewGroup container, Object object);
}
