/*
 * Renders one article as an expandable wear card. The card body is inflated from a layout, and
 * onViewCreated fills the title, author, body and reading length from the Article given through
 * setArticle. On round screens, as set through setRound, it also adds margins to the title and
 * footer text. Both setters must be called before the view is created, because onViewCreated reads
 * their values only once.
 */
package pl.tajchert.paperwear;

import android.os.Bundle;
import android.support.wearable.view.CardFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pl.tajchert.paperwearcommon.Article;

public class ArticleCustomFragment extends CardFragment {
    private static final String TAG = "ArticleCustomFragment";
    private TextView artContent, artLength, artTitle, art_author;
    private Article article;
    private boolean isRound;

    @Override
    public View onCreateContentView(LayoutInflater inflater,
                                    ViewGroup container,
                                    Bundle savedInstanceState) {
        return inflater
                .inflate(R.layout.fragment_article_custom,
                        container,
                        false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        art_author = (TextView) view.findViewById(R.id.art_author);
        artContent = (TextView) view.findViewById(R.id.art_content);
        artLength = (TextView) view.findViewById(R.id.art_length);
        artTitle = (TextView) view.findViewById(R.id.art_title);

        // article itself must be non-null here. Each field is copied only when present, so a null
        // field keeps the layout's default text. The empty-string prefix turns any value into a
        // String.
        if(article.author != null) {
            art_author.setText(""+article.author);
        }
        if(article.title != null) {
            artTitle.setText(""+article.title);
        }
        if(article.content != null) {
            artContent.setText(""+article.content);
        }
        if(article.lengthRead != null) {
            artLength.setText(""+article.lengthRead);
        }

        // setMargins takes pixels, so these insets are not scaled for screen density.
        if(artTitle != null && isRound) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) artTitle.getLayoutParams();
            params.setMargins(5, 10, 5, 0);
            artTitle.setLayoutParams(params);

            // One LayoutParams object is given to both the author and the length views, so the two
            // share the same margins object.
            LinearLayout.LayoutParams paramsBottom = (LinearLayout.LayoutParams) art_author.getLayoutParams();
            paramsBottom.setMargins(5, 0, 5, 5);
            art_author.setLayoutParams(paramsBottom);
            artLength.setLayoutParams(paramsBottom);
        }
    }

    public void setRound(boolean isRound) {
        this.isRound = isRound;
    }
    public void setArticle(Article article) {
        this.article = article;
    }

}
