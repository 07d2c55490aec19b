/*
 * Robolectric tests of how the app routes incoming links. RedirectActivity takes a deep link or a
 * "url" extra, finishes itself and starts the next screen, which each test reads back from the
 * shadow application's queue of started intents. A deep link goes through SplashActivity, which
 * starts MainActivity and the linked activity with extras typed from the query. A url extra may
 * first send the user to login.
 */
package cn.fendedex.zuhao.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import cn.fendedex.zuhao.AppTestBase;
import cn.fendedex.zuhao.activity.BaseWebActivity;
import cn.fendedex.zuhao.activity.MainActivity;
import cn.fendedex.zuhao.activity.RedirectActivity;
import cn.fendedex.zuhao.activity.SplashActivity;
import cn.fendedex.zuhao.activity.login.LoginActivity;
import cn.fendedex.zuhao.activity.user.MessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UrlNavigatorTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs the activity through setup, asserts that it finished itself, and returns the next
     * started intent, or null when it started none.
     */
    private Intent redirect(Intent intent) {
        assertTrue(Robolectric.buildActivity(RedirectActivity.class, intent).setup().get().isFinishing());
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent redirectUrl(String url) {
        return redirect(new Intent(app, RedirectActivity.class).putExtra("url", url));
    }

    @Test
    public void linkOpensSplashThenMainThenTheActivityWithTypedExtras() {
        // The host names the activity under the activity package, and values are typed by prefix:
        // "_3" gives int 3, "b_T" gives true and "b_F" gives false. "x" stays a string, and so
        // does "_x", which has no number after its underscore.
        Uri link = Uri.parse("fendedex://user.MessageActivity?a=_3&b=b_T&c=x&d=_x&e=b_F");
        Intent view = new Intent(Intent.ACTION_VIEW, link);
        assertEquals(RedirectActivity.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        Intent splash = redirect(view);
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals(link, splash.getData());

        assertTrue(Robolectric.buildActivity(SplashActivity.class, splash).setup().get().isFinishing());
        Intent target = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MessageActivity.class.getName(), target.getComponent().getClassName());
        assertEquals(3, target.getIntExtra("a", 0));
        assertTrue(target.getBooleanExtra("b", false));
        assertEquals("x", target.getStringExtra("c"));
        assertEquals("_x", target.getStringExtra("d"));
        assertFalse(target.getBooleanExtra("e", true));
    }

    @Test
    public void urlExtraOpensThePageAfterLoginWhenAskedAndEmptyIsIgnored() {
        assertNull(redirectUrl(""));

        // While signed out, the login=8868 url starts only LoginActivity and queues nothing after
        // it. A url without that parameter is passed on in the "url" extra.
        String url = "http://h.example/order?login=8868";
        assertEquals(LoginActivity.class.getName(), redirectUrl(url).getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("http://h.example/plain", redirectUrl("http://h.example/plain").getStringExtra("url"));

        // Once signed in, the same url opens BaseWebActivity directly with the url extra.
        signIn();
        Intent page = redirectUrl(url);
        assertEquals(BaseWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(url, page.getStringExtra("url"));
    }
}
