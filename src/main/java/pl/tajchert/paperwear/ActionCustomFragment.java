/*
 * Shows one action card for an article, either saving it or opening it on the phone, and sends the
 * article's URL to a connected node when the image is tapped. The adapter calls setArticle and
 * setArticleAction before the view exists. onViewCreated then wires the tap listener and picks the
 * label and icon from the action. onClick builds the message from the same two fields.
 */
package pl.tajchert.paperwear;

import android.app.Fragment;
import android.os.Bundle;
import android.support.wearable.view.CircledImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pl.tajchert.paperwear.data.SendMessageToNode;
import pl.tajchert.paperwearcommon.Article;
import pl.tajchert.paperwearcommon.ArticleAction;

public class ActionCustomFragment extends Fragment implements View.OnClickListener{
    /**
     * Stays OPEN when setArticleAction is never called.
     */
    private ArticleAction articleAction = ArticleAction.OPEN;
    private Article article;
    private TextView actionText;
    private CircledImageView actionImg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.article_action_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        actionText = (TextView) view.findViewById(R.id.tw_fragment_text);
        actionImg = (CircledImageView) view.findViewById(R.id.tw_fragment_img);
        // Only the image reacts to taps; the text label has no listener.
        actionImg.setOnClickListener(this);
        configureAction();
    }

    @Override
    public void onClick(View v) {
        String content;
        // SAVE sends "true" and OPEN sends "false".
        if (articleAction == ArticleAction.SAVE) {
            // Fields are joined by ';;;' in the order URL, flag, tag. setArticle must have run
            // before the first tap, because article is read here.
            content = article.url + ";;;true;;;pocketWear";
        } else {
            content = article.url + ";;;false;;;pocketWear";
        }
        // A new sender is started on every tap, so repeated taps send repeated messages.
        new SendMessageToNode("/paperwear_data_message", content, getActivity()).start();
    }

    public void setArticle(Article art) {
        this.article = art;
    }
    public void setArticleAction(ArticleAction action) {
        this.articleAction = action;
    }

    /**
     * Runs once, from onViewCreated, so a later setArticleAction does not relabel the card.
     */
    private void configureAction() {
        // An action other than SAVE or OPEN leaves the layout's own text and image in place.
        if (articleAction == ArticleAction.SAVE) {
            actionText.setText("Save to pocket");
            actionImg.setImageDrawable(getResources().getDrawable(R.drawable.pocket));
        } else if (articleAction == ArticleAction.OPEN){
            actionText.setText("Open on phone");
            actionImg.setImageDrawable(getResources().getDrawable(R.drawable.web));
        }
    }
}
