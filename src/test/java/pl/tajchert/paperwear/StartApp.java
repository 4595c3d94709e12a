/*
 * Launches whichever activity the manifest marks as the launcher, optionally after delivering an
 * article file as a phone message, then drains the main looper, draws the window with native
 * graphics into target/screen.png and prints every visible TextView's text. phoneSends is shared
 * with PaperWearTest to hand messages straight to the listener service.
 */
package pl.tajchert.paperwear;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.*;
import android.view.*;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.wearable.MessageEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;

import pl.tajchert.paperwear.data.ArticlesListenerService;

import static org.robolectric.Shadows.shadowOf;

/** The start, not a test (README): the app as the watch's launcher opens it, under Robolectric. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** Hands the app's listener a message from the phone, as Play Services would. */
    static void phoneSends(String path, String data) {
        // A fresh service is built for each call and its handler runs synchronously on the calling
        // thread; broadcasts it sends still need the main looper idled.
        Robolectric.buildService(ArticlesListenerService.class).create().get().onMessageReceived(new MessageEvent() {
            // Request id and source node are fixed because the listener reads only path and data.
            public int getRequestId() { return 0; }
            public String getPath() { return path; }
            public byte[] getData() { return data.getBytes(StandardCharsets.UTF_8); }
            public String getSourceNodeId() { return "phone"; }
        });
    }

    @Test
    public void start() throws Exception {
        // The articles system property names a JSON file read as UTF-8; unset or empty skips
        // delivery, leaving preferences empty.
        String articles = System.getProperty("articles");
        if(articles != null && !articles.isEmpty()) {
            phoneSends(ArticlesListenerService.PATH_ARTICLES, new String(Files.readAllBytes(Paths.get(articles)), StandardCharsets.UTF_8));
        }
        Context context = RuntimeEnvironment.getApplication();
        // Needs a launcher activity in the manifest; otherwise launch is null.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Taken from the launch intent rather than named here, so the manifest decides which
        // activity starts.
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launch).setup().get();
        // Runs work posted during setup before the screen is captured.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        // Sized to the laid-out decor view; a zero width or height makes createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, so target must already exist there.
        try(FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        printTexts(screen);
    }

    /**
     * Walks the view tree depth-first; the loop's instanceof check stops at views that are not
     * groups.
     */
    private static void printTexts(View view) {
        // getGlobalVisibleRect is false for hidden or fully clipped views, such as grid pages
        // scrolled out of sight.
        if(view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            System.out.println("on screen: " + ((TextView) view).getText());
        }
        for(int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
