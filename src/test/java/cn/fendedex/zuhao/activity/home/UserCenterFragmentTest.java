/*
 * Checks the user center tab: the head with level and earnings, buyer and seller tabs with their
 * order counters, the address each target opens, the boards, and the level-change notices kept in
 * the "level_change" prefs. open(data) restarts the server with the given data, signs in, builds a
 * new MainActivity and switches to the user tab; it sets the fields uc and page, which the other
 * helpers and checks read. tap() empties the started-activity queue before clicking, so its answer
 * comes from that click.
 */
package cn.fendedex.zuhao.activity.home;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import apiserver.ApiServer;

import cn.fendedex.zuhao.AppTestBase;
import cn.fendedex.zuhao.R;
import cn.fendedex.zuhao.activity.MainActivity;
import cn.fendedex.zuhao.activity.home.ucenter.LevelChangeDialog;
import cn.fendedex.zuhao.start.Screen;
import cn.fendedex.zuhao.util.PrefsHelper;
import cn.fendedex.zuhao.util.UserSettings;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A tall screen lets the RecyclerView create a child for every row, which serviceUrls relies on
 * because it reads only existing children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class UserCenterFragmentTest extends AppTestBase {

    /**
     * Prefix for the app's relative targets.
     */
    private static final String WEB = "https://z.rentshop.example/";
    private UserCenterFragment uc;
    private View page;

    /**
     * The first user's figures object; tests edit it before open(), and since it stays inside
     * data, edits carry into later opens.
     */
    private static JsonObject figures(JsonObject data) {
        return data.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonObject("figures");
    }

    /** Serves data, signs in, opens the main screen and checks the user tab, as a user does. */
    private List<String> open(JsonObject data) throws Exception {
        restartServer(data);
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs past the home tab check that MainActivity makes half a second after start, so it
        // cannot undo the tab switch below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((RadioButton) main.findViewById(R.id.main_tab_rd_4)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        // The user center is the second fragment added.
        uc = (UserCenterFragment) main.getSupportFragmentManager().getFragments().get(1);
        page = uc.getView();
        // The logout row is the last to show, so its text marks a finished load.
        assertTrue(Screen.waitUntil(() -> Screen.texts(page).contains("退出登录"), 10000));
        return Screen.texts(page);
    }

    /** Clicks and answers the URL of the web page opened, or the class of another activity, if any. */
    private static String tap(View view) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Prefers the url extra; otherwise gives the short class name, e.g.
        // ".activity.user.MessageActivity"; null if nothing started within 100 ms.
        return next == null ? null : next.hasExtra("url") ? next.getStringExtra("url") : next.getComponent().getShortClassName();
    }

    /**
     * Taps each service row in order and collects what each one opened.
     */
    private List<String> serviceUrls() {
        List<String> urls = new ArrayList<>();
        ViewGroup list = page.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getId() == R.id.service_item) urls.add(tap(list.getChildAt(i)));
        }
        return urls;
    }

    @Test
    public void userTabShowsTheSignedInUsersCenter() throws Exception {
        open(ApiServer.loadDefaultData());
        assertTrue(Screen.waitUntil(() -> Screen.texts(page).contains("12"), 10000));
        List<String> texts = Screen.texts(page);
        // The first eight texts: name, level, earnings, messages, unread count, the two tabs and
        // the seller's pending count.
        assertEquals(asList("测试号主", "金牌号主", "已赚356.80元", "消息", "12", "我是买家", "我是卖家", "3个待处理"),
                texts.subList(0, 8));
        assertTrue(texts.containsAll(asList("退款中", "1", "玩家信誉：96", "128.5元", "20元", "2张", "320",
                "租号订单", "我的收藏", "充值", "联系客服", "退出登录")));
        assertFalse(texts.contains("不文明租号"));
        assertEquals(R.mipmap.user_head_bg_jp,
                shadowOf(page.findViewById(R.id.rl_uhead).getBackground()).getCreatedFromResId());
        assertEquals("http://z.shop.example/promote/", tap(((ViewGroup) page.findViewById(R.id.viewflow)).getChildAt(0)));
        // the first load for a user keeps its level, with no notice
        assertTrue(Screen.dialogs().stream().noneMatch(d -> d instanceof LevelChangeDialog));
        PrefsHelper prefs = PrefsHelper.getInstance(RuntimeEnvironment.getApplication(), "level_change");
        // The first load stores uid 10001 and level 2; later loads compare against these.
        assertEquals(10001, prefs.getInt("uid", 0));
        assertEquals(2, prefs.getInt("level", -1));

        // A reload with another board shows that board.
        JsonObject data = ApiServer.loadDefaultData();
        data.getAsJsonObject("ucenter").getAsJsonArray("boards").get(0).getAsJsonObject()
                .addProperty("target_url", "http://z.shop.example/sign/");
        restartServer(data);
        // Signs in again against the restarted server before pulling.
        signIn();
        HomeFragmentTest.pull(uc.refreshLayout);
        assertEquals("http://z.shop.example/sign/", tap(((ViewGroup) page.findViewById(R.id.viewflow)).getChildAt(0)));
    }

    @Test
    public void headAndOrderRowsFollowTheData() throws Exception {
        JsonObject data = ApiServer.loadDefaultData();
        JsonObject f = figures(data);
        f.addProperty("sell_level", 1);
        // Traced: 150 refunding shows "99+", 99 arbitrating shows "99", and 100 pending shows
        // "99+个待处理"; level 1 gives the silver title and head background.
        f.addProperty("buyuser_refunding_order_count", 150);
        f.addProperty("buyuser_arbitrating_order_count", 99);
        f.addProperty("selluser_solving_order_count", 100);
        f.addProperty("uncivilized_rent_user", true);
        List<String> texts = open(data);
        assertTrue(texts.containsAll(asList("银牌号主", "99+个待处理", "99+", "99", "不文明租号")));
        assertEquals(R.mipmap.user_head_bg_yp,
                shadowOf(page.findViewById(R.id.rl_uhead).getBackground()).getCreatedFromResId());

        // Level 3 gives the plain title and no head background; without promote_icon the promote
        // image stays hidden even on the seller tab.
        f.addProperty("sell_level", 3);
        f.addProperty("buyuser_refunding_order_count", 0);
        f.addProperty("uncivilized_rent_user", false);
        data.getAsJsonObject("ucenter").remove("promote_icon");
        texts = open(data);
        assertTrue(texts.contains("普通号主"));
        assertFalse(texts.contains("99+") || texts.contains("不文明租号"));
        assertNull(page.findViewById(R.id.rl_uhead).getBackground());
        tap(page.findViewById(R.id.tv_seller));
        assertTrue(Screen.texts(page).contains("等级：普通号主"));
        assertEquals(View.GONE, uc.promoteImage.getVisibility());
    }

    @Test
    public void tabsSwitchTheRowsAndEveryTargetOpensItsUrl() throws Exception {
        open(ApiServer.loadDefaultData());
        // The level page is reached both from the level text and from the seller level row.
        String level = WEB + "user/userLevelRankPage#disablePullToRefresh";
        // Pairs of view id and relative path, read two at a time.
        Object[] buyer = {R.id.buyer_order_unpaid, "user/myorders?status=0&isSeller=0",
                R.id.buyer_order_renting, "user/myorders?status=2&isSeller=0",
                R.id.buyer_order_refunding, "user/myorders?status=8&isSeller=0",
                R.id.buyer_order_arbitrating, "user/myorders?status=999&isSeller=0",
                R.id.buyer_order_all, "user/myorders?isSeller=0",
                R.id.buyer_score_log, "user/scoreLog?type=play_score",
                R.id.money_lock, "order/delayAmounts", R.id.money_coupon, "coupon/coupons"};
        for (int i = 0; i < buyer.length; i += 2) {
            assertEquals(WEB + buyer[i + 1], tap(page.findViewById((Integer) buyer[i])));
        }
        // The balance page's address carries the current token and uid 10001.
        assertEquals("https://pay.shop.example/user/fund.html?__v=mobile&isapp=1&token="
                + UserSettings.getToken() + "&uid=10001", tap(page.findViewById(R.id.money_balance)));
        assertEquals("http://m.shop.example/h5/index.html", tap(page.findViewById(R.id.money_bean)));
        assertEquals(level, tap(page.findViewById(R.id.tv_level)));
        assertEquals(asList("http://z.shop.example/buyer/orders.html", "http://z.shop.example/buyer/favorites.html",
                "http://z.shop.example/wallet/recharge.html", "http://z.shop.example/help/chat.html"), serviceUrls());

        // The seller tab swaps the buyer rating for the seller's and shows the promote image.
        tap(page.findViewById(R.id.tv_seller));
        List<String> texts = Screen.texts(page);
        assertTrue(texts.containsAll(asList("号主信誉：98.5", "等级：金牌号主", "2", "我要出租")));
        assertFalse(texts.contains("玩家信誉：96"));
        assertEquals(View.VISIBLE, uc.promoteImage.getVisibility());
        Object[] seller = {R.id.seller_product_renting, "user/myproducts?status=7",
                R.id.seller_product_offshelf, "user/myproducts?status=8",
                R.id.seller_product_reviewing, "user/myproducts?status=3",
                R.id.seller_product_all, "user/myproducts",
                R.id.seller_order_pending, "user/myorders?status=888&isSeller=1",
                R.id.seller_order_renting, "user/myorders?status=2&isSeller=1",
                R.id.seller_order_arbitrating, "user/myorders?status=999&isSeller=1",
                R.id.seller_order_all, "user/myorders?isSeller=1",
                R.id.seller_score_log, "user/scoreLog?type=reputation_score",
                R.id.seller_level, "user/userLevelRankPage#disablePullToRefresh"};
        for (int i = 0; i < seller.length; i += 2) {
            assertEquals(WEB + seller[i + 1], tap(page.findViewById((Integer) seller[i])));
        }
        assertEquals(asList("http://z.shop.example/seller/publish.html", "http://z.shop.example/seller/products.html",
                "http://z.shop.example/seller/orders.html", "http://z.shop.example/wallet/withdraw.html"), serviceUrls());

        tap(page.findViewById(R.id.tv_buyer));
        assertTrue(Screen.texts(page).contains("玩家信誉：96"));
        assertEquals(View.GONE, uc.promoteImage.getVisibility());
        // Whether messages or login opens is decided at tap time from the current sign-in.
        assertEquals(".activity.user.MessageActivity", tap(page.findViewById(R.id.iv_msg)));
        UserSettings.clearUser();
        assertEquals(".activity.login.LoginActivity", tap(page.findViewById(R.id.iv_msg)));
    }

    @Test
    public void levelNoticesFollowTheRules() throws Exception {
        JsonObject data = ApiServer.loadDefaultData();
        PrefsHelper prefs = PrefsHelper.getInstance(RuntimeEnvironment.getApplication(), "level_change");
        // One day is 86,400,000 ms.
        long day = 24 * 3600 * 1000L;
        // the user's level (reach_sign_line is set), days since the last contract notice (-1: as kept), notices
        Object[][] steps = {{2, -1, ""}, {1, -1, "你的等级调整为银牌号主"}, {0, -1, "恭喜获得签约机会,你的等级调整为普通号主"},
                {1, 16, "恭喜你升级为银牌号主"}, {2, -1, "恭喜你升级为金牌号主"}, {0, 14, "你的等级调整为普通号主"},
                {0, 16, "恭喜获得签约机会"}};
        // Each step opens a new activity, so its notices are judged against the level stored by
        // the step before. Traced: level 2 matches the stored 2, so no notice; a drop to 1 gives
        // the adjustment notice; 0 adds the contract offer to it; 1 and then 2 with the offer 16
        // days back give upgrade notices only; 0 with the offer 14 days back gives the adjustment
        // only; 0 again with 16 days gives the offer alone.
        for (Object[] step : steps) {
            figures(data).addProperty("sell_level", (Integer) step[0]);
            if ((Integer) step[1] >= 0) {
                // Sets the last contract notice the given number of days back.
                prefs.putLong("lastNoticeReachTime", System.currentTimeMillis() - (Integer) step[1] * day);
            }
            open(data);
            List<String> titles = new ArrayList<>();
            for (Dialog d : Screen.dialogs()) {
                if (d instanceof LevelChangeDialog) {
                    titles.add(((TextView) d.findViewById(R.id.tv_title)).getText().toString());
                    // Each notice's button opens the level page and closes the notice.
                    assertEquals(WEB + "user/userLevelRankPage#disablePullToRefresh", tap(d.findViewById(R.id.tv_submit)));
                    assertFalse(d.isShowing());
                }
            }
            // Titles are joined with commas; no notice gives "".
            assertEquals(step[2], String.join(",", titles));
        }
    }
}
