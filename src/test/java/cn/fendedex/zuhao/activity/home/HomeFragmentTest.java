/*
 * Runs MainActivity under Robolectric against the API server that AppTestBase restarts with JSON
 * data, and checks the home list's row types and texts, the banner and ticker timing, the coupon
 * and newcomer dialogs, pull-to-refresh, the bottom tabs and the back-press exit. open() builds
 * the activity and sets the shared field main, which every other instance helper reads, so it must
 * run first. Tests change what the app sees by editing the server data, restarting, and then
 * pulling or opening again. signIn() from the base class must come before open() for the signed-in
 * rows and dialogs to appear.
 */
package cn.fendedex.zuhao.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import apiserver.ApiServer;

import cn.fendedex.zuhao.AppTestBase;
import cn.fendedex.zuhao.R;
import cn.fendedex.zuhao.activity.MainActivity;
import cn.fendedex.zuhao.activity.home.adapter.HomeItem;
import cn.fendedex.zuhao.activity.login.LoginActivity;
import cn.fendedex.zuhao.start.Screen;
import cn.fendedex.zuhao.util.MyAlertDialog;
import cn.fendedex.zuhao.util.PrefsHelper;
import cn.fendedex.zuhao.vo.model.ResultOkMsgModel;
import cn.fendedex.zuhao.vo.param.UidParam;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The home tab, its dialogs and the main tabs, in MainActivity against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp") // tall enough to lay out the whole list
public class HomeFragmentTest extends AppTestBase {

    /**
     * Activity under test, replaced by each open(); it is null until the first open().
     */
    MainActivity main;

    /**
     * Looks the fragment up on every call so it follows whatever fragment sits in R.id.content at
     * that moment.
     */
    HomeFragment home() {
        return (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /**
     * Renders the item type codes in list order, e.g. "[0, 1, 1]", so a whole layout can be
     * compared as one string.
     */
    String types() {
        List<Integer> types = new ArrayList<>();
        for (HomeItem item : home().items) types.add(item.getType());
        return types.toString();
    }

    /**
     * setup() drives the activity to resumed, then this waits up to 10000 ms for the first
     * non-empty list.
     */
    void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Screen.waitUntil(() -> home() != null && !home().items.isEmpty(), 10000));
        idle(1); // past MainActivity's delayed check of the home tab
        // Drains the first started activity so later next() and nextUrl() calls see only what the
        // test itself triggers.
        next();
    }

    void restart(JsonObject data) throws Exception {
        restartServer(data);
    }

    /**
     * Advances the paused main looper's clock, running every task that falls due in that span,
     * such as the banner and ticker timers.
     */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Taps the view showing the text, or its nearest ancestor that takes taps. */
    static void tap(View root, String text) {
        // Climbs the parents because the matched text view inside a row usually has no listener of
        // its own; the row or container above it does.
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        // Lets work posted by the click, like starting an activity, run before the caller checks
        // for it.
        idle(1);
    }

    void tap(String text) {
        tap(main.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first and in child order, so the first match in layout order wins; contentEquals
     * compares text contents, not CharSequence types.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The next activity started, past the permission request. */
    static Intent next() {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        // Null once nothing is left in the queue.
        return next;
    }

    /**
     * Web pages opened by the app carry their address in the "url" extra.
     */
    static String nextUrl() {
        return next().getStringExtra("url");
    }

    static <T extends Dialog> T dialog(Class<T> cls) {
        // Returns the first open dialog of that class, or null if none is showing.
        for (Dialog d : Screen.dialogs()) if (cls.isInstance(d)) return cls.cast(d);
        return null;
    }

    /** The home page request as the app's client logged it with its answer. */
    static String homeRequest() {
        // Scans the log tag "c" in order and returns the first message naming the home_page
        // method; it holds the params and the answer, so it also serves as the assert message.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("c")) {
            if (item.msg.contains("\"method\":\"app.home_page\"")) return item.msg;
        }
        return null;
    }


    void pull() {
        pull(home().refreshLayout);
    }

    /** Drags the list down from its top, then waits for the reload to end. */
    static void pull(SmartRefreshLayout layout) {
        // Each pair is an action and a y position at x 100: down at 100, move to 400, up at 400, a
        // 300-pixel drag down.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
        }
        // Failing here means the drag was too short to trigger a reload, not that the reload
        // failed.
        assertTrue(layout.isRefreshing());
        assertTrue(Screen.waitUntil(() -> !layout.isRefreshing(), 10000));
    }

    @Test
    public void guestHomeListsItsRowsAndEachOpensItsUrl() throws Exception {
        open();
        // Fourteen rows for a guest; the signed-in tests expect a type 14 row right after the
        // first.
        assertEquals("[0, 1, 1, 1, 1, 15, 13, 16, 17, 17, 17, 17, 18, 20]", types());
        assertEquals("[消息, 手游账号, 端游账号, 视频VIP, 王者皮肤, 活动公告, 新人注册即送 3 张租号优惠券, 新人福利, 手游, 端游, 影视, "
                + "王者荣耀, 1280个新账号, 和平精英, 860个新账号, QQ飞车, 312个新账号, 第五人格, 更多手游, —— 已经到底了 ——, 常见问题]",
                Screen.texts(main).subList(0, 21).toString());
        tap("新人注册即送 3 张租号优惠券");
        assertEquals("http://z.shop.example/newcomer/", nextUrl());

        // The banner flows every 6 s, the indicator follows, and a tap opens the board shown.
        RadioGroup indicator = main.findViewById(R.id.indicator);
        // Three boards give three indicator buttons whose ids equal their positions.
        assertEquals(3, indicator.getChildCount());
        // Each 6 s step moves on one board: 0 to 1, then 2, then wraps to 0 and back to 1.
        for (int board : new int[]{1, 2, 0, 1}) {
            idle(6);
            assertEquals(board, indicator.getCheckedRadioButtonId());
        }
        ((ViewGroup) main.findViewById(R.id.viewflow)).getChildAt(0).performClick();
        assertEquals("http://z.shop.example/newcomer/", nextUrl());

        // Each pair is a row's text and the address that tapping it must open; the text is also
        // the assert message.
        String[][] rows = {{"手游账号", "http://z.shop.example/games/"}, {"新人福利", "http://z.shop.example/newcomer/"},
                {"和平精英", "http://z.shop.example/games/hpjy/"}, {"更多手游", "http://z.shop.example/games/"}};
        for (String[] row : rows) {
            tap(row[0]);
            assertEquals(row[0], row[1], nextUrl());
        }

        // A reload with one new board shows that board.
        JsonObject data = ApiServer.loadDefaultData();
        JsonArray boards = data.getAsJsonObject("home").getAsJsonArray("main_boards");
        boards.get(0).getAsJsonObject().addProperty("target_url", "http://z.shop.example/sign/");
        // Removes index 2 before 1 so the second removal still hits the intended element, leaving
        // only the edited first board.
        boards.remove(2);
        boards.remove(1);
        restart(data);
        pull();
        ((ViewGroup) main.findViewById(R.id.viewflow)).getChildAt(0).performClick();
        assertEquals("http://z.shop.example/sign/", nextUrl());
    }

    @Test
    public void signedInHomeShowsBadgeCouponRowAndAtMostFourCouponsToNotify() throws Exception {
        JsonObject data = ApiServer.loadDefaultData();
        // Adds five named coupons to the first user, on top of those the default data already
        // holds.
        for (int i = 1; i <= 5; i++) {
            JsonObject coupon = new JsonObject();
            coupon.addProperty("name", "券" + i);
            data.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("coupons").add(coupon);
        }
        restart(data);
        signIn();
        open();
        // Waits for the signed-in reload, whose first text becomes "12".
        assertTrue(Screen.waitUntil(() -> Screen.texts(main).get(0).equals("12"), 5000));
        assertTrue(homeRequest(), homeRequest().contains("\"params\":{\"uid\":10001}"));
        // Same layout as for a guest, with a type 14 coupon row inserted after the first row.
        assertEquals("[0, 14, 1, 1, 1, 1, 15, 13, 16, 17, 17, 17, 17, 18, 20]", types());
        tap("吾皇有 7 张未用优惠券，来造吧 >");
        assertEquals("https://z.rentshop.example/coupon/coupons", nextUrl());

        TextView badge = main.findViewById(R.id.tv_msg_num);
        // Traced: 0 hides the badge, 99 shows "99", 100 is capped to "99+".
        for (int n : new int[]{0, 99, 100}) {
            home().setUnreadCount(n);
            idle(1);
            assertEquals(n > 0 ? View.VISIBLE : View.GONE, badge.getVisibility());
            if (n > 0) assertEquals(n > 99 ? "99+" : "99", badge.getText().toString());
        }

        UserCouponDialog notice = dialog(UserCouponDialog.class);
        // Only three of the five added coupons follow the default coupon, so the notice lists at
        // most four.
        assertEquals("[关闭, 优惠券已到账, 5元周末券, 券1, 券2, 券3, 知道了]", Screen.texts(notice).toString());
        notice.findViewById(R.id.iv_close).performClick();
        assertFalse(notice.isShowing());
    }

    @Test
    public void tabsSwitchTheGamesList() {
        open();
        // Each entry holds the tab label, the first game expected under it, its "more" row and
        // that row's address; the 手游 tab comes last so the list ends as it began.
        String[][] tabs = {{"端游", "英雄联盟", "更多端游", "http://z.shop.example/pcgames"},
                {"影视", "腾讯视频", "更多影视", "http://z.shop.example/vip/"},
                {"手游", "王者荣耀", "更多手游", "http://z.shop.example/games/"}};
        for (String[] tab : tabs) {
            tap(tab[0]);
            List<String> texts = Screen.texts(main);
            // The first text after the last tab label is the selected tab's first game.
            assertEquals(tab[1], texts.get(texts.indexOf("影视") + 1));
            tap(tab[2]);
            assertEquals(tab[3], nextUrl());
        }
        // Switching tabs changes texts only; the row types are unchanged.
        assertTrue(types().endsWith("16, 17, 17, 17, 17, 18, 20]"));
    }

    @Test
    public void tickerCyclesAnnouncementsElseRecentSuccessesEvery5s() throws Exception {
        open();
        // Each 5 s step shows the next announcement in turn.
        for (String anno : new String[]{"周末租号满 10 元减 2 元", "新人注册即送 3 张租号优惠券"}) {
            idle(5);
            assertTrue(anno, Screen.texts(main).contains(anno));
        }

        JsonObject data = ApiServer.loadDefaultData();
        // The key is removed under the exact name the server data uses.
        data.getAsJsonObject("home").remove("actvity_announcements");
        restart(data);
        open();
        // With no announcements, a type 2 row takes the ticker's place and cycles the recent
        // rental successes instead.
        assertTrue(types().contains("1, 2, 13"));
        assertTrue(Screen.texts(main).contains("用户 138****8000 租用 3 小时，已完成"));
        idle(5);
        assertTrue(Screen.texts(main).contains("用户 186****2231 租用 1 天，已完成"));
    }

    @Test
    public void failedLoadShowsItsMessageAndPullToRefreshReloads() throws Exception {
        open();
        // With the server stopped, the reload ends in failure and its message shows as a toast.
        server.stop();
        pull();
        assertTrue(Screen.waitUntil(() -> Screen.toasts().contains("服务器无响应，请稍后再试"), 5000));

        restart(ApiServer.loadDefaultData());
        signIn();
        pull();
        // A pull alone, with no new activity, picks up the new sign-in and adds the type 14 row.
        assertTrue(types().startsWith("[0, 14, "));
    }

    @Test
    public void newcomerDialogShowsOnceADay() {
        open();
        NewcomerGiftDialog gift = dialog(NewcomerGiftDialog.class);
        assertTrue(Screen.texts(gift).contains("2元无门槛券"));
        gift.findViewById(R.id.iv_close).performClick();
        assertFalse(gift.isShowing());
        // A same-day reload does not bring the closed dialog back.
        pull();
        assertNull(dialog(NewcomerGiftDialog.class));

        // Overwriting the stored last-show value makes the next reload show the dialog again.
        PrefsHelper.getInstance(main).putString("newcomer_dialog_last_show", "000101");
        pull();
        assertTrue(dialog(NewcomerGiftDialog.class).isShowing());
    }

    @Test
    public void newcomerGiftClaimedSignedIn() {
        signIn();
        open();
        // Signed in, the coupon notice shows first; dismissing it reveals the newcomer dialog.
        dialog(UserCouponDialog.class).findViewById(R.id.btn_ok).performClick();
        assertNull(dialog(UserCouponDialog.class));
        // Tapping the dialog body claims the gift; the result alert replaces the dialog.
        dialog(NewcomerGiftDialog.class).findViewById(R.id.ll_main).performClick();
        assertTrue(Screen.waitUntil(() -> dialog(MyAlertDialog.class) != null, 10000));
        assertNull(dialog(NewcomerGiftDialog.class));
        assertTrue(Screen.texts(dialog(MyAlertDialog.class)).contains("恭喜领取成功"));
        tap(dialog(MyAlertDialog.class).getWindow().getDecorView(), "立即体验");
        assertEquals("https://z.rentshop.example/games?type=1", nextUrl());

        // No longer a newcomer: no newcomer row, and no dialog even on another day.
        PrefsHelper.getInstance(main).putString("newcomer_dialog_last_show", "000101");
        pull();
        assertFalse(types().contains("13"));
        assertNull(dialog(NewcomerGiftDialog.class));
    }

    @Test
    public void newcomerGiftSignedOutLogsInThenClaims() {
        open();
        // A guest's claim closes the dialog and opens the login screen instead.
        dialog(NewcomerGiftDialog.class).findViewById(R.id.ll_main).performClick();
        idle(1);
        assertNull(dialog(NewcomerGiftDialog.class));
        Intent login = next();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        signIn();
        // Claimed already, e.g. on another device: the claim on return is a second one.
        assertTrue(((ResultOkMsgModel) call("app.getNewcomerGift", new UidParam(), ResultOkMsgModel.class)).isOk());
        // Delivers a successful login result, which makes the fragment claim again; the server
        // answers with a notice instead of success.
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, null);
        assertTrue(Screen.waitUntil(() -> dialog(MyAlertDialog.class) != null, 10000));
        assertTrue(Screen.texts(dialog(MyAlertDialog.class)).contains("温馨提示"));
    }

    @Test
    public void mainTabs() {
        open();
        RadioGroup tabs = main.findViewById(R.id.main_tab);
        // The user tab for a guest opens login.
        main.findViewById(R.id.main_tab_rd_4).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        signIn();
        main.findViewById(R.id.main_tab_rd_2).performClick();
        assertEquals("https://z.rentshop.example/games?type=1", nextUrl());
        main.findViewById(R.id.main_tab_rd_3).performClick();
        assertEquals("https://z.rentshop.example/rent/choose", nextUrl());
        // Each tab opened exactly one page and nothing else was started.
        assertNull(next());

        // Back returns to the home tab, then warns, and exits on a second press within 2 s.
        String warning = main.getString(R.string.exit_app_by_press_again);
        // Traced: press 1 only returns to the home tab (0 toasts); press 2 warns (1); press 3
        // comes 2100 ms later, past the 2 s window, so it warns again (2); press 4, 100 ms later,
        // finishes the activity without a new toast.
        for (int press = 1; press <= 4; press++) {
            Screen.settle(press == 3 ? 2100 : 100); // the app counts real time
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertEquals(R.id.main_tab_rd_1, tabs.getCheckedRadioButtonId());
            assertEquals(press == 4, main.isFinishing());
            assertEquals(new int[]{0, 1, 2, 2}[press - 1], ShadowToast.shownToastCount());
        }
        assertEquals(warning, ShadowToast.getTextOfLatestToast());
    }
}
