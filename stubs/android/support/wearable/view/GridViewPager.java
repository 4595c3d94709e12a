/*
 * Stand-in for the Wear UI library's GridViewPager, which no registry here serves. It shows every
 * page at once, screen-sized: rows one under another, a row's columns side by side.
 */
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class GridViewPager extends ScrollView {
    private final LinearLayout rows;
    private final List<FrameLayout> pages = new ArrayList<>();
    private GridPagerAdapter adapter;

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    /**
     * Creates every page at once and keeps them all; the Wear library's GridViewPager shows one
     * page at a time and creates only pages near the current one.
     */
    public void setAdapter(GridPagerAdapter adapter) {
        for(FrameLayout page : pages) {
            this.adapter.destroyItem(page, page.getTag());
        }
        pages.clear();
        rows.removeAllViews();
        this.adapter = adapter;
        DisplayMetrics screen = getResources().getDisplayMetrics();
        for(int row = 0; row < adapter.getRowCount(); row++) {
            HorizontalScrollView rowView = new HorizontalScrollView(getContext());
            LinearLayout columns = new LinearLayout(getContext());
            rowView.addView(columns);
            rows.addView(rowView);
            for(int col = 0; col < adapter.getColumnCount(row); col++) {
                FrameLayout page = new FrameLayout(getContext());
                page.setId(View.generateViewId());
                columns.addView(page, screen.widthPixels, screen.heightPixels);
                pages.add(page);
                page.setTag(adapter.instantiateItem(page, row, col));
            }
        }
    }
}
