/*
 * Lays out a grid with one row per article and three columns: the article card, a save action and
 * an open-on-phone action. MainActivity builds a new instance whenever its article list changes.
 * The pager calls getFragment for each cell it needs. A placeholder card is built first and is
 * returned only when the list is empty.
 */
package pl.tajchert.paperwear;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.wearable.view.CardFragment;
import android.support.wearable.view.FragmentGridPagerAdapter;
import android.view.Gravity;

import java.util.ArrayList;

import pl.tajchert.paperwearcommon.Article;
import pl.tajchert.paperwearcommon.ArticleAction;

/**
 *  Custom GridViewPager Adapter that holds logic of GridViewPager
 */
public class GridViewPagerCustomAdapter extends FragmentGridPagerAdapter {
    private static final String TAG = "GridViewPagerCustomAdapter";
    private final Context mContext;
    private ArrayList<Article> articles = new ArrayList<Article>();

    public GridViewPagerCustomAdapter(Context ctx, FragmentManager fm, ArrayList<Article> articles) {
        super(fm);
        this.mContext = ctx;
        this.articles = articles;
    }

    @Override
    public Fragment getFragment(int row, int col) {
        // Built on every call even when it is replaced below. It is the result only when the list
        // is empty.
        Fragment fragment = CardFragment.create("No data", "Pull to refresh.", R.drawable.ic_launcher);
        ((CardFragment)fragment).setCardGravity(Gravity.BOTTOM);
        ((CardFragment)fragment).setExpansionEnabled(true);
        ((CardFragment)fragment).setExpansionDirection(CardFragment.EXPAND_DOWN);
        ((CardFragment)fragment).setExpansionFactor(1f);

        if(articles.size() > 0) {
            if (col == 0) {
                fragment = new ArticleCustomFragment();
                ((ArticleCustomFragment) fragment).setArticle(articles.get(row));
                // If ShapeWear.isRound throws, the card is laid out as square.
                try {
                    ((ArticleCustomFragment) fragment).setRound(ShapeWear.isRound());
                } catch (Exception ex) {
                    ((ArticleCustomFragment) fragment).setRound(false);
                }
            } else  if(col == 1) {
                fragment = new ActionCustomFragment();
                ((ActionCustomFragment)fragment).setArticle(articles.get(row));
                ((ActionCustomFragment)fragment).setArticleAction(ArticleAction.SAVE);
            } else if(col == 2) {
                fragment = new ActionCustomFragment();
                ((ActionCustomFragment)fragment).setArticle(articles.get(row));
                ((ActionCustomFragment)fragment).setArticleAction(ArticleAction.OPEN);
            }
        }

        return fragment;
    }

    @Override
    public int getRowCount() {
        return articles.size();
    }

    @Override
    public int getColumnCount(int index) {
        // Every row has the same three columns, matching the three cases in getFragment.
        return 3;
    }

}
