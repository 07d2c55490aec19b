/*
 * Checks that logout asks before signing out, that a token the server no longer accepts sends the
 * app to the login screen with both token stores cleared, and that
 * BaseHttpService.validateResponse broadcasts an expiry only for codes 500 to 599. The field app
 * reads started activities and sent broadcasts; loginOpened() drains the started-activity queue,
 * so each check sees only new starts.
 */
package cn.fendedex.zuhao.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.fendedex.base.http.base.BaseHttpService;
import cn.fendedex.base.http.base.BaseModel;
import cn.fendedex.base.http.base.BaseParam;
import cn.fendedex.base.util.TokenHolder;
import cn.fendedex.zuhao.AppTestBase;
import cn.fendedex.zuhao.R;
import cn.fendedex.zuhao.activity.MainActivity;
import cn.fendedex.zuhao.activity.login.LoginActivity;
import cn.fendedex.zuhao.start.Screen;
import cn.fendedex.zuhao.util.UserSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs with the default screen size and signs in through AppTestBase.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutAndExpiryTest extends AppTestBase {

    /**
     * Shadow of the application, used to read started activities and sent broadcasts.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    /**
     * Polls for up to 10000 ms, consuming every queued start each time; it is true once any of
     * them targets LoginActivity.
     */
    private boolean loginOpened() {
        return Screen.waitUntil(() -> {
            for (Intent i; (i = app.getNextStartedActivity()) != null; ) {
                if (LoginActivity.class.getName().equals(i.getComponent().getClassName())) {
                    return true;
                }
            }
            return false;
        }, 10000);
    }

    private void click(View view) {
        assertTrue(view.isShown());
        view.performClick();
        // Runs only tasks already due, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void logoutAsksThenSignsOut() {
        // Kept so the token can be checked after cancel and reused after logout.
        String token = signIn().getToken();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the home tab is checked again half a second after start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(main.findViewById(R.id.main_tab_rd_4));
        // Finds the user center among the added fragments and takes its list.
        RecyclerView list = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UserCenterFragment).findFirst().get()
                .getView().findViewById(R.id.recyclerView);
        assertTrue(Screen.waitUntil(() -> list.getAdapter().getItemCount() > 0, 10000));
        // RecyclerView creates views only for rows on screen, so the last row, which holds the
        // logout button, must be scrolled in.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(Screen.waitUntil(() -> list.findViewById(R.id.btn_logout) != null, 10000));

        click(list.findViewById(R.id.btn_logout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Screen.texts(dialog.getWindow().getDecorView()).contains("确认退出？"));
        // Cancelling closes the dialog without opening another one and keeps the token.
        click(dialog.findViewById(R.id.btn_cancel));
        assertFalse(dialog.isShowing());
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(token, UserSettings.getToken());

        click(list.findViewById(R.id.btn_logout));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        assertTrue(loginOpened());
        // Confirming empties the stored token and opens login.
        assertEquals("", UserSettings.getToken());
        // Puts the old token back and calls logout directly; getting an Exception shows the server
        // ended that session too.
        TokenHolder.setToken(token);
        assertTrue(call("account.logout", new BaseParam(), BaseModel.class) instanceof Exception);
    }

    @Test
    public void expiredTokenOpensLogin() {
        signIn();
        // the server forgets the token the app still holds
        call("account.logout", new BaseParam(), BaseModel.class);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(loginOpened());
        assertEquals("", UserSettings.getToken());
        // Both stores are cleared: UserSettings holds "" while TokenHolder holds null.
        assertNull(TokenHolder.getToken());
    }

    @Test
    public void onlyCodes500To599ExpireTheToken() {
        List<Integer> expired = new ArrayList<>();
        // Both edges of the range and one code on each side of it; the message must come through
        // as the exception text whether or not a code counts as expiry.
        for (int code : new int[] {0, 499, 500, 599, 600}) {
            int sent = app.getBroadcastIntents().size();
            try {
                BaseHttpService.validateResponse("{\"code\":" + code + ",\"msg\":\"失败\"}");
            } catch (Exception e) {
                assertEquals("失败", e.getMessage());
            }
            // A new broadcast after the call marks the code as one that expires the token.
            if (app.getBroadcastIntents().size() > sent) {
                expired.add(code);
            }
        }
        assertEquals(Arrays.asList(500, 599), expired);
    }
}
