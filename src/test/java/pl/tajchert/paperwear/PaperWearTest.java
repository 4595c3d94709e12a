/*
 * Exercises the watch app under Robolectric, which gives each test a fresh application and
 * preferences. MainActivity shows three pages per stored article (the card, a save card, an open
 * card), or one placeholder article when nothing is stored. Other tests click the action cards
 * with SendMessageToNode construction mocked, run SendMessageToNode against a statically mocked
 * Wearable, advance the main looper to check the refresh timeout, and deliver phone messages
 * through StartApp.phoneSends to check reload and notification.
 */
package pl.tajchert.paperwear;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import android.support.v4.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedConstruction;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.*;

import pl.tajchert.paperwear.data.ArticlesListenerService;
import pl.tajchert.paperwear.data.SendMessageToNode;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaperWearTest {
    /**
     * The first article has every field, with HTML content; the second has only a title, so its
     * other fields stay null.
     */
    private static final String TWO = "[{\"url\":\"u1\",\"title\":\"One\",\"author\":\"Ann\",\"content\":\"<b>Hi</b> &amp; bye\",\"lengthRead\":4},{\"title\":\"Two\"}]";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Same file and key ArticlesListenerService writes, so tests can seed stored articles
     * directly.
     */
    private final SharedPreferences prefs = context.getSharedPreferences("pl.tajchert.paperwear", Context.MODE_PRIVATE);

    /**
     * With the grid stub every page is added at once, so this lists all pages row by row.
     */
    private static List<Fragment> pages(MainActivity activity) {
        return activity.getFragmentManager().getFragments();
    }

    private static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void showsStoredArticlesOrPlaceholder() {
        // Even with nothing stored the grid shows a placeholder article and its two action pages.
        List<Fragment> pages = pages(Robolectric.setupActivity(MainActivity.class));
        assertEquals(3, pages.size());
        assertEquals("No articles", text(pages.get(0), R.id.art_title));
        assertEquals("Pull to refresh.", text(pages.get(0), R.id.art_content));

        // commit writes synchronously before the second activity is set up and reads it.
        prefs.edit().putString("pl.tajchert.paperwear.articles", TWO).commit();
        pages = pages(Robolectric.setupActivity(MainActivity.class));
        // Two articles at three pages each give six; the second article starts at index 3.
        assertEquals(6, pages.size());
        assertEquals(Arrays.asList("One", "Hi & bye", "Ann", "4"), Arrays.asList(text(pages.get(0), R.id.art_title),
                text(pages.get(0), R.id.art_content), text(pages.get(0), R.id.art_author), text(pages.get(0), R.id.art_length)));
        assertEquals("Two", text(pages.get(3), R.id.art_title));
        // Without the round qualifier the title gets no top margin; roundScreenGetsMargins expects
        // 10.
        assertEquals(0, ((ViewGroup.MarginLayoutParams) pages.get(0).getView().findViewById(R.id.art_title).getLayoutParams()).topMargin);

        // Picks a fixed-offset zone that puts local time at about noon now: 43200000 ms is 12
        // hours and the modulo gives the time past UTC midnight, so at 09:00 UTC the offset is
        // 43200000 − 32400000, i.e. +3 hours.
        TimeZone.setDefault(new SimpleTimeZone((int) (43200000 - System.currentTimeMillis() % 86400000), "noon"));
        int noon = BackgroundManager.getBackground(context);
        // setDefault(null) restores the system zone so later tests do not run at noon.
        TimeZone.setDefault(null);
        // Only checks that noon picks one of the day backgrounds, not which one.
        assertTrue(noon == R.drawable.background_day_1 || noon == R.drawable.background_day_2);
    }

    @Test
    @Config(qualifiers = "round")
    public void roundScreenGetsMargins() {
        Fragment card = pages(Robolectric.setupActivity(MainActivity.class)).get(0);
        // The round qualifier makes the configuration report a round screen, which gives the title
        // a top margin of 10.
        assertEquals(10, ((ViewGroup.MarginLayoutParams) card.getView().findViewById(R.id.art_title).getLayoutParams()).topMargin);
    }

    @Test
    public void actionsSendSaveAndOpen() {
        prefs.edit().putString("pl.tajchert.paperwear.articles", TWO).commit();
        List<Fragment> pages = pages(Robolectric.setupActivity(MainActivity.class));
        List<List<?>> sent = new ArrayList<>();
        // Every SendMessageToNode built inside the block becomes a mock whose constructor
        // arguments are recorded, so no thread really starts.
        try(MockedConstruction<SendMessageToNode> sends = mockConstruction(SendMessageToNode.class, (mock, made) -> sent.add(made.arguments()))) {
            // Index 1 is the first article's save card and 2 its open card; each click builds one
            // sender.
            pages.get(1).getView().findViewById(R.id.tw_fragment_img).performClick();
            pages.get(2).getView().findViewById(R.id.tw_fragment_img).performClick();
            // Only the second sender's start is verified.
            verify(sends.constructed().get(1)).start();
        }
        assertEquals("Save to pocket", text(pages.get(1), R.id.tw_fragment_text));
        assertEquals("Open on phone", text(pages.get(2), R.id.tw_fragment_text));
        // Payload joins url, the save flag and a fixed tail with ';;;'; both clicks target u1.
        assertEquals(Arrays.asList("/paperwear_data_message", "u1;;;true;;;pocketWear"), sent.get(0).subList(0, 2));
        assertEquals(Arrays.asList("/paperwear_data_message", "u1;;;false;;;pocketWear"), sent.get(1).subList(0, 2));
    }

    @Test
    public void sendsToEachNodeAndSurvivesMissingPlayServices() throws Exception {
        // mockStatic only takes effect on the thread that opened it, so the whole run happens
        // inside that thread; this mock lives outside it so verify can check it after join.
        MessageClient messages = mock(MessageClient.class);
        Thread phone = new Thread(() -> {
            try(MockedStatic<Wearable> wearable = mockStatic(Wearable.class)) {
                NodeClient nodes = mock(NodeClient.class);
                // Every call on these mocks answers the given string, so getId returns 'a' and
                // 'b'.
                Node a = mock(Node.class, call -> "a"), b = mock(Node.class, call -> "b");
                when(nodes.getConnectedNodes()).thenReturn(Tasks.forResult(Arrays.asList(a, b)));
                // Tasks.forResult gives finished tasks, so Tasks.await returns at once.
                when(messages.sendMessage(any(), any(), any())).thenReturn(Tasks.forResult(1));
                wearable.when(() -> Wearable.getNodeClient(context)).thenReturn(nodes);
                wearable.when(() -> Wearable.getMessageClient(context)).thenReturn(messages);
                // run is called directly, not start, so it runs on this thread where the static
                // mock is active.
                new SendMessageToNode("/p", "hi", context).run();
            }
        });
        phone.start();
        phone.join();
        // Mockito compares array arguments by content, so a fresh getBytes matches.
        verify(messages).sendMessage("a", "/p", "hi".getBytes());
        verify(messages).sendMessage("b", "/p", "hi".getBytes());

        // Without the static mock the real Wearable call fails here, and the thread must log
        // rather than crash.
        Thread noPlayServices = new SendMessageToNode("/p", "hi", context);
        noPlayServices.start();
        noPlayServices.join();
        // The first log line for the tag must name the failing path.
        assertTrue(ShadowLog.getLogsForTag("SendMessageToNode").get(0).msg.contains("/p"));
    }

    @Test
    public void refreshWithoutAnswerStopsAfterEightSeconds() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // A fresh activity prompts once; the check at the end shows pause and resume do not prompt
        // again.
        assertEquals("Pull to refresh", ShadowToast.getTextOfLatestToast());
        SwipeRefreshLayout spinner = controller.get().findViewById(R.id.swipe_container);
        // Set by hand because no swipe gesture runs here.
        spinner.setRefreshing(true);
        controller.get().onRefresh();
        // At 7999 ms the refresh is still waiting; the next 1 ms reaches 8000 ms, when the spinner
        // stops and the no-articles toast shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7999));
        assertTrue(spinner.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse(spinner.isRefreshing());
        assertEquals("No new articles", ShadowToast.getTextOfLatestToast());

        // Clears counted toasts so only those shown by pause and resume count.
        ShadowToast.reset();
        controller.pause().resume();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void phoneAnswerReloadsOpenGrid() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        SwipeRefreshLayout spinner = activity.findViewById(R.id.swipe_container);
        spinner.setRefreshing(true);
        activity.onRefresh();
        // A message on another path is dropped, so the three placeholder pages stay.
        StartApp.phoneSends("/other", TWO);
        // idle runs main-looper work the listener queued, such as local broadcast delivery.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pages(activity).size());

        // The real path stores two articles and broadcasts, so the open activity reloads to six
        // pages and stops the spinner.
        StartApp.phoneSends(ArticlesListenerService.PATH_ARTICLES, TWO);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, pages(activity).size());
        assertFalse(spinner.isRefreshing());
        // Running past the 8 s timeout shows the answer cancelled it: no 'No new articles' toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertNotEquals("No new articles", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void answerNotifiesAndResumeClears() {
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        StartApp.phoneSends("/other", TWO);
        // A message on another path posts no notification.
        assertEquals(0, shadowOf(notifications).size());
        StartApp.phoneSends(ArticlesListenerService.PATH_ARTICLES, TWO);
        assertNotNull(shadowOf(notifications).getNotification(Tools.NOTIFICATION_ID));
        // Opening the activity clears the posted notification.
        Robolectric.setupActivity(MainActivity.class);
        assertEquals(0, shadowOf(notifications).size());
    }
}
