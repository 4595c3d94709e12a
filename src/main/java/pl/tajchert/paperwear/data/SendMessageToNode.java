/*
 * Sends the message to each connected node one after another, waiting for every task, so a slow
 * node delays those after it.
 */
package pl.tajchert.paperwear.data;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;

import java.nio.charset.StandardCharsets;

/**
 * Sends one message to every connected node, off the main thread.
 */
public class SendMessageToNode extends Thread {
    private static final String TAG = "SendMessageToNode";
    private final String path;
    private final String message;
    private final Context context;

    public SendMessageToNode(String path, String message, Context context) {
        this.path = path;
        this.message = message;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            // With no connected nodes the loop sends nothing and logs nothing.
            for(Node node : Tasks.await(Wearable.getNodeClient(context).getConnectedNodes())) {
                Tasks.await(Wearable.getMessageClient(context).sendMessage(node.getId(), path, message.getBytes(StandardCharsets.UTF_8)));
            }
        } catch (Exception e) {
            // The first failure, such as the Wearable API being unavailable, ends the loop, so
            // later nodes get nothing; it is only logged.
            Log.e(TAG, "Message not sent on " + path, e);
        }
    }
}
