/*
 * Tests the unread badge on MainActivity's fragments and how custom push messages become
 * notifications. signInToMain() resets NotificationUtil's cached static manager and channel id,
 * signs in, builds MainActivity and waits for the server's unread count, 12, on the home fragment.
 * push() sends a broadcast shaped like the push SDK's custom message, with a type and an optional
 * URL, then returns every notification posted so far. Pushes of types 4 and 5 post a notification
 * and raise the stored count by one; a type 1 push posts none and leaves the count.
 */
package cn.fendedex.zuhao.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.fendedex.zuhao.AppTestBase;
import cn.fendedex.zuhao.R;
import cn.fendedex.zuhao.activity.BaseWebActivity;
import cn.fendedex.zuhao.activity.MainActivity;
import cn.fendedex.zuhao.activity.home.UserCenterFragment;
import cn.fendedex.zuhao.activity.user.MessageActivity;
import cn.fendedex.zuhao.start.Screen;
import cn.fendedex.zuhao.util.NotificationUtil;
import cn.fendedex.zuhao.util.UserSettings;
import cn.jpush.android.api.JPushInterface;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The unread badge of MainActivity, and custom push messages as the push SDK delivers them.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> main;

    @Before
    public void signInToMain() {
        // The statics would otherwise keep the notification manager and channel of an earlier
        // test.
        ReflectionHelpers.setStaticField(NotificationUtil.class, "notificationManager", null);
        ReflectionHelpers.setStaticField(NotificationUtil.class, "channelId", null);
        signIn();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(Screen.waitUntil(() -> "12".equals(badge(0)), 10000));
    }

    /** The badge text on the first row of the fragment's list, null while hidden. */
    private String badge(int fragment) {
        // Fragment 0 is the home page and fragment 1 the user center once its tab is opened. The
        // result is null when the fragment, its first row or the count view is missing, or when
        // the count is hidden.
        List<Fragment> fragments = main.get().getSupportFragmentManager().getFragments();
        View row = fragments.size() <= fragment ? null
                : ((RecyclerView) fragments.get(fragment).getView().findViewById(R.id.recyclerView)).getChildAt(0);
        TextView num = row == null ? null : row.findViewById(R.id.tv_msg_num);
        return num == null || num.getVisibility() != View.VISIBLE ? null : num.getText().toString();
    }

    private List<Notification> push(int type, String url) {
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        // The message is {"type":N,"data":{"title":...,"brief":...,"content":url}}, with "content"
        // left out when url is null.
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, "{\"type\":" + type
                + ",\"data\":{\"title\":\"新消息\",\"brief\":\"点我\"" + (url == null ? "" : ",\"content\":\"" + url + "\"") + "}}");
        app.sendBroadcast(intent);
        Screen.settle(200);
        // All notifications posted so far, so sizes count across pushes.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void resumeSetsTheBadgeOnHomeAndUserCenterAndAFailureShowsTheStoredCount() {
        // The message icon starts MessageActivity; that start is consumed before the user-center
        // tab (index 1) is opened.
        main.get().findViewById(R.id.iv_msg).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());
        Screen.settle(100);
        main.get().findViewById(R.id.main_tab_rd_4).performClick();
        assertTrue(Screen.waitUntil(() -> "12".equals(badge(1)), 10000));
        assertTrue(main.get().getSupportFragmentManager().getFragments().get(1) instanceof UserCenterFragment);

        // With the server stopped, the count request fails, so resuming shows the count stored in
        // UserSettings, 5.
        server.stop();
        UserSettings.setUnreadMsgCount(5);
        main.pause().resume();
        assertTrue(Screen.waitUntil(() -> "5".equals(badge(1)), 10000));
    }

    @Test
    public void pushesWithUrlsNotifyToOpenEachAndRaiseTheBadge() {
        List<Notification> shown = push(4, "http://z.shop.example/activity/may.html");
        assertEquals(1, shown.size());
        assertEquals("新消息", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(BaseWebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://z.shop.example/activity/may.html", open.getStringExtra("url"));
        // The stored count goes from 12 to 13, and the home badge follows.
        assertEquals(13, UserSettings.getUnreadMsgCount());
        assertTrue(Screen.waitUntil(() -> "13".equals(badge(0)), 10000));

        // a second notification keeps the first one's URL
        Set<String> urls = new HashSet<>();
        for (Notification n : push(5, "http://z.shop.example/b.html")) {
            urls.add(shadowOf(n.contentIntent).getSavedIntent().getStringExtra("url"));
        }
        // The set holds both URLs, so the second notification's intent did not overwrite the first
        // one's.
        assertEquals(new HashSet<>(Arrays.asList("http://z.shop.example/activity/may.html", "http://z.shop.example/b.html")), urls);
    }

    @Test
    public void aPushWithoutUrlOpensMessagesAndOtherTypesDoNothing() {
        List<Notification> shown = push(5, null);
        assertEquals(1, shown.size());
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(MessageActivity.class.getName(), open.getComponent().getClassName());
        // The backToMain extra makes leaving the list start MainActivity.
        assertTrue(open.getBooleanExtra("backToMain", false));
        assertEquals(13, UserSettings.getUnreadMsgCount());
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, open).setup().get();
        // Drains the starts recorded while MessageActivity was set up, so the next read is the one
        // from the back press.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        messages.onBackPressed();
        assertTrue(messages.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Type 1 posts nothing: the total stays 1 and the count stays 13.
        assertEquals(1, push(1, "http://z.shop.example/a").size());
        assertEquals(13, UserSettings.getUnreadMsgCount());
    }
}
