/*
 * Hosts the wear article grid and fills it from articles stored as JSON in shared preferences. A
 * pull gesture sends an update request to a connected node and starts an eight-second timeout. A
 * local broadcast of pl.tajchert.paperwear.data.changed cancels that timeout, rebuilds the grid
 * from preferences and stops the spinner. The shared Handler carries only that timeout, so the
 * receiver, onRefresh and onPause all clear it. The receiver is registered only between onResume
 * and onPause.
 */
package pl.tajchert.paperwear;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.wearable.view.GridPagerAdapter;
import android.support.wearable.view.GridViewPager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import pl.tajchert.paperwear.data.SendMessageToNode;
import pl.tajchert.paperwearcommon.Article;

public class MainActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "MainActivity";
    private GridViewPager mGridPager;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Handler handler;
    private SharedPreferences sharedPreferences;

    /**
     * Cancelling the handler first stops a stale timeout from showing "No new articles" after a
     * successful update.
     */
    private BroadcastReceiver mOnDataChangeUpdate = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            if(handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            updateArticles();
            if(swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gridviewpager);
        handler = new Handler();
        // Must be set before setViews, because updateArticles reads the stored articles through
        // it.
        sharedPreferences = getSharedPreferences("pl.tajchert.paperwear", Context.MODE_PRIVATE);

        setViews();
        // Initialize the screen shape detection wrapper
        ShapeWear.initShapeWear(MainActivity.this);
    }

    private void setViews() {
        mGridPager = (GridViewPager) findViewById(R.id.pager);
        // The background is chosen again on each setViews call, so it can change on every resume.
        mGridPager.setBackground(getResources().getDrawable(BackgroundManager.getBackground(this)));

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);

        updateArticles();
    }

    private void updateArticles() {
        if(mGridPager != null) {
            ArrayList<Article> articles = getArticles();
            if( articles != null ) {
                GridPagerAdapter adapter = new GridViewPagerCustomAdapter(MainActivity.this, getFragmentManager(), articles);
                // A fresh adapter replaces the old one, so the grid shows exactly the stored list.
                mGridPager.setAdapter(adapter);
            }
        }
    }

    private ArrayList<Article> getArticles() {
        ArrayList<Article> articles = new ArrayList<Article>();
        String jsonArticles = sharedPreferences.getString("pl.tajchert.paperwear.articles", "");
        Gson gson = new Gson();
        // Gson can return null here, for example for the empty default when nothing is stored.
        // That null is replaced by an empty list below.
        articles = gson.fromJson(jsonArticles, new TypeToken<List<Article>>(){}.getType());
        if(articles == null) {
            articles = new ArrayList<Article>();
        }
        for(Article article : articles) {
            article.richText();
        }
        if(articles.size() == 0) {
            // A placeholder row keeps the grid from being empty and tells the user to pull.
            articles.add(new Article("No articles", "Pull to refresh.", ""));
        }
        return articles;
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(MainActivity.this).registerReceiver(mOnDataChangeUpdate,
                new IntentFilter("pl.tajchert.paperwear.data.changed"));
        Tools.cancelNotification(MainActivity.this);
        if(!Tools.wasPullDone(sharedPreferences)) {
            Toast.makeText(MainActivity.this, "Pull to refresh", Toast.LENGTH_SHORT).show();
        }
        // Reloads the grid on every resume, which picks up articles stored while the broadcast
        // receiver was unregistered.
        setViews();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(MainActivity.this).unregisterReceiver(mOnDataChangeUpdate);
        Tools.cancelNotification(MainActivity.this);
        if(handler != null) {
            // Dropping the pending timeout keeps gotNoResponse from running after the activity is
            // paused.
            handler.removeCallbacksAndMessages(null);
        }
        if(swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        super.onPause();
    }

    @Override
    public void onRefresh() {
        Tools.setPullDone(sharedPreferences);
        new SendMessageToNode("pl.tajchert.wear.paperwear.update", "", MainActivity.this).start();
        handler.removeCallbacksAndMessages(null);//remove all old callbacks
        // If no data-changed broadcast arrives within 8000 ms, gotNoResponse stops the spinner. A
        // new pull restarts this window.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gotNoResponse();
            }
        }, 8000);
    }

    private void gotNoResponse() {
        if(swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(MainActivity.this, "No new articles", Toast.LENGTH_SHORT).show();
        }
    }
}
