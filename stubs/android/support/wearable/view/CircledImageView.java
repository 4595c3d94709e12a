/* Stand-in for the Wear UI library's CircledImageView, which no registry here serves: a plain ImageView. */
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A plain ImageView here; the Wear library's version draws a circle behind its image.
 */
public class CircledImageView extends ImageView {
    public CircledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
