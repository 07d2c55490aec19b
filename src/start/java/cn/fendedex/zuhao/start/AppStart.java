/*
 * Walks the app's launch path under Robolectric. It starts the local ApiServer and points the app
 * at it, then resolves the launcher intent. For up to ten steps it builds the activity each intent
 * names, lets it settle, and prints its texts, open dialogs and new toasts. It then follows
 * whatever activity that screen started next. The walk ends when nothing was started, an intent
 * resolves outside the app, or ten steps are used; the server stops in every case.
 */
package cn.fendedex.zuhao.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import apiserver.ApiServer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

/**
 * The start (README): runs the app under Robolectric as Android's launcher would, against the
 * server stand-in: the manifest's application, its launcher activity, then each activity started
 * in turn. Prints each activity reached and what its screen shows, on a tall screen so that a
 * whole list shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        // The port comes from the server.port system property, defaulting to 0 when it is not set.
        ApiServer server = ApiServer.start(Integer.getInteger("server.port", 0));
        server.useAsAppServers();
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("== application " + app.getClass().getName());
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            int shownToasts = 0;
            ActivityController<? extends Activity> previous = null;
            for (int i = 0; i < 10 && intent != null; i++) {
                ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
                if (target == null) {
                    System.out.println("== outside the app: " + intent);
                    break;
                }
                // The previous screen is paused and stopped before the next one starts, as Android
                // does when it moves to the background; one that already finished is left alone.
                if (previous != null && !previous.get().isFinishing()) {
                    previous.pause().stop();
                }
                // An explicit component makes buildActivity create exactly the resolved class,
                // even when the started intent was implicit.
                intent.setComponent(new ComponentName(app, target.activityInfo.name));
                Class<? extends Activity> cls = Class.forName(target.activityInfo.name).asSubclass(Activity.class);
                previous = Robolectric.buildActivity(cls, intent).setup();
                // The start.settle property (default 3000 ms) bounds how long the looper and
                // background work run before the screen is read.
                Screen.settle(Long.getLong("start.settle", 3000));

                Activity activity = previous.get();
                System.out.println("== " + cls.getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
                print("   screen: ", Screen.texts(activity));
                for (Dialog dialog : Screen.dialogs()) {
                    print("   dialog: ", Screen.texts(dialog));
                }
                // Robolectric keeps every toast since start, so shownToasts marks how many were
                // already printed. For example, with 2 printed before and 3 now, only the third is
                // printed.
                List<String> toasts = Screen.toasts();
                for (String toast : toasts.subList(shownToasts, toasts.size())) {
                    System.out.println("   toast: " + toast);
                }
                shownToasts = toasts.size();
                // This takes the activity that this screen started, or null, which ends the loop.
                intent = shadowOf(app).getNextStartedActivity();
            }
        } finally {
            server.stop();
        }
    }

    private static void print(String prefix, List<String> texts) {
        System.out.println(prefix + String.join(" | ", texts));
    }
}
