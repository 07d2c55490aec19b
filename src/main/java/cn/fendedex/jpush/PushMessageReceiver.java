/*
 * The application sets the consumer once at start. onReceive ignores other actions and drops
 * messages while no consumer is set. A consumer's exception is logged, not rethrown, so one bad
 * message does not crash the receiver.
 */
package cn.fendedex.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.fendedex.base.util.logging.Logger;
import cn.jpush.android.api.JPushInterface;

/**
 * Receives the push SDK's custom-message broadcast and hands the message text to the consumer
 * the application set.
 */
public class PushMessageReceiver extends BroadcastReceiver {

    /**
     * Static because the system creates a new receiver instance for each broadcast, and each must
     * see the consumer the application set.
     */
    private static StringConsumer consumer;

    public static void setConsumer(StringConsumer consumer) {
        PushMessageReceiver.consumer = consumer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (consumer == null || !JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            return;
        }
        try {
            // The message extra is passed as is, so the consumer may get null when it is absent.
            consumer.accept(intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
        } catch (Exception e) {
            Logger.error("PushMessageReceiver", "onReceive", "message not processed", e);
        }
    }
}
