/*
 * Stand-in for the Wear UI library's CardFragment, which no registry here serves. A white card at
 * its gravity in the page; it always shows the whole card, so the expansion settings do nothing.
 */
package android.support.wearable.view;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class CardFragment extends Fragment {
    public static final int EXPAND_DOWN = 1;
    private CharSequence title, text;
    private int iconRes;
    private int cardGravity = Gravity.BOTTOM;

    public static CardFragment create(CharSequence title, CharSequence text, int iconRes) {
        CardFragment fragment = new CardFragment();
        fragment.title = title;
        fragment.text = text;
        fragment.iconRes = iconRes;
        return fragment;
    }

    public void setCardGravity(int gravity) {
        cardGravity = gravity;
    }

    /**
     * Ignored here; in the Wear library these let a tall card expand to show more.
     */
    public void setExpansionEnabled(boolean enabled) {
    }

    public void setExpansionDirection(int direction) {
    }

    public void setExpansionFactor(float factor) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout page = new FrameLayout(getActivity());
        View card = onCreateContentView(inflater, page, savedInstanceState);
        card.setBackgroundColor(Color.WHITE);
        page.addView(card, new FrameLayout.LayoutParams(-1, -2, cardGravity));
        return page;
    }

    /**
     * One TextView here; the Wear library inflates a card layout with separate title, text and
     * icon.
     */
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView card = new TextView(getActivity());
        card.setText(title + "\n" + text);
        card.setTextColor(Color.BLACK);
        card.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        return card;
    }
}
