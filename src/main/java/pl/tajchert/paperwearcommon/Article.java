/*
 * Holds one article as public fields; lengthRead is an Integer so an absent value stays null.
 */
package pl.tajchert.paperwearcommon;

import android.text.Html;

/**
 * One article as the phone sends it, read from JSON by Gson.
 */
public class Article {
    public String url;
    public String title;
    public String author;
    public String content;
    public Integer lengthRead;

    public Article(String title, String content, String url) {
        this.title = title;
        this.content = content;
        this.url = url;
    }

    /**
     * Turns the HTML that the phone sends as content into the plain text a TextView shows.
     */
    public void richText() {
        if(content != null) {
            // For example '<b>Hi</b> &amp; bye' becomes 'Hi & bye'; trim drops the newlines
            // fromHtml can add after blocks.
            content = Html.fromHtml(content).toString().trim();
        }
    }
}
