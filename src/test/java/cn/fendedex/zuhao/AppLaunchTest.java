/*
 * Checks the launch path against the local ApiServer from AppTestBase. The launcher intent names
 * SplashActivity, which finishes during setup and starts MainActivity. MainActivity's first
 * fragment is HomeFragment, and its RecyclerView fills with rows whose texts include "手游账号".
 */
package cn.fendedex.zuhao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.support.v7.widget.RecyclerView;

import cn.fendedex.zuhao.activity.MainActivity;
import cn.fendedex.zuhao.activity.SplashActivity;
import cn.fendedex.zuhao.activity.home.HomeFragment;
import cn.fendedex.zuhao.start.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppLaunchTest extends AppTestBase {

    @Test
    public void launcherEntryOpensMainWithTheHomeList() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof FendedexApplication);
        // its servers' URLs are http
        assertTrue((app.getApplicationInfo().flags & ApplicationInfo.FLAG_USES_CLEARTEXT_TRAFFIC) != 0);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Splash only hands over: it must already be finishing after setup and leave MainActivity
        // as the next started activity.
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // This polls for up to 30 real seconds, running the main looper, until the home
        // RecyclerView has at least one child. The fragment and text checks below therefore see a
        // filled list.
        assertTrue(Screen.waitUntil(() -> {
            RecyclerView list = main.findViewById(R.id.recyclerView);
            return list != null && list.getChildCount() > 0;
        }, 30000));
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);
        assertTrue(Screen.texts(main).contains("手游账号"));
    }
}
