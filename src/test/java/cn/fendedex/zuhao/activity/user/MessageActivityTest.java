/*
 * Exercises MessageActivity's message list against the test API server: paging by pull gestures,
 * per-type row decoration, folding of long content, the detail link and the empty placeholder.
 * open() signs in, builds the activity and waits until the adapter holds the expected count. row()
 * scrolls a position into view and returns its bound item view. drag() feeds synthetic touches to
 * the SmartRefreshLayout. serve() edits the server's default data and restarts the server, so it
 * must run before open() to affect the first page.
 */
package cn.fendedex.zuhao.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import apiserver.ApiServer;

import cn.fendedex.zuhao.AppTestBase;
import cn.fendedex.zuhao.R;
import cn.fendedex.zuhao.activity.BaseWebActivity;
import cn.fendedex.zuhao.start.Screen;
import cn.fendedex.zuhao.vo.model.user.MessageCountModel;
import cn.fendedex.zuhao.vo.param.UidParam;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Arrays;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest extends AppTestBase {

    /**
     * Both fields are set by open() and read by row(); calling row() before open() throws.
     */
    private ActivityController<MessageActivity> controller;
    private RecyclerView list;

    /** Signs in and opens the message box on its first page. */
    private MessageActivity open(int rows) {
        signIn();
        controller = Robolectric.buildActivity(MessageActivity.class).setup();
        list = controller.get().findViewById(R.id.recyclerView);
        // The adapter count is the readiness signal: 20 for a full first page, 1 when only the
        // placeholder row is shown.
        assertTrue(Screen.waitUntil(() -> list.getAdapter().getItemCount() == rows, 10000));
        return controller.get();
    }

    /** Restarts the server stand-in with the known user changed. */
    private void serve(Consumer<JsonObject> change) throws Exception {
        JsonObject data = ApiServer.loadDefaultData();
        // Only the first entry of "users" is changed before the restart.
        change.accept(data.getAsJsonArray("users").get(0).getAsJsonObject());
        restartServer(data);
    }

    private View row(int position) {
        // Scrolling and settling lets the layout bind the holder. For a position that was never
        // laid out, findViewHolderForAdapterPosition returns null and itemView throws.
        list.scrollToPosition(position);
        Screen.settle(200);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger drag on the pull layout: down pulls a refresh at the top, up a load-more at the end. */
    private static void drag(View v, float dy) {
        // All events share the down time t and step 10 ms apart. For dy = 300 the finger goes down
        // at y, moves to y+150 and y+300, then lifts at y+300 at t+30; a negative dy drags up.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        for (int i = 0; i < 3; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, x, y + dy * i / 2, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    @Test
    public void pagesLoadMoreUntilAShortPageAndRefreshReplacesTheRows() {
        // A page holds 20 rows; row 0 is the newest message, 1025.
        MessageActivity activity = open(20);
        SmartRefreshLayout pull = activity.findViewById(R.id.smartRefreshLayout);
        assertTrue(Screen.texts(row(0)).containsAll(Arrays.asList("1025   2024-05-23 20:48:36",
                "您的订单 202405232048036 退款处理中，预计 1-3 个工作日到账。", "查看详情")));

        // Showing the last row first puts the list at its end, so the upward drag asks for more
        // instead of scrolling.
        row(19);
        drag(pull, -300);
        // The second page adds 5 rows, 25 in all, ending with message 1001. A page shorter than 20
        // ends paging, so the next upward drag leaves the layout not loading.
        assertTrue(Screen.waitUntil(() -> list.getAdapter().getItemCount() == 25, 10000));
        assertTrue(Screen.texts(row(24)).contains("1001   2024-05-01 09:00:00"));
        drag(pull, -300);
        assertFalse(pull.isLoading());

        // Back at the top, a downward drag refreshes, and the list drops back to the first 20 rows
        // instead of appending.
        row(0);
        drag(pull, 300);
        assertTrue(Screen.waitUntil(() -> list.getAdapter().getItemCount() == 20, 10000));
        assertTrue(Screen.texts(row(0)).contains("1025   2024-05-23 20:48:36"));
    }

    @Test
    public void rowsShowTypeDotAndFoldLongContent() throws Exception {
        // Message index 16 gets four one-character lines, more than the three shown while folded.
        serve(user -> user.getAsJsonArray("messages").get(16).getAsJsonObject().addProperty("content", "1\n2\n3\n4"));
        open(20);
        // Each entry is {position, expected icon resource, expected label}. All four checked rows
        // show the dot, while row 12 hides it.
        Object[][] types = {{0, R.mipmap.msg_type_order, "订单消息"}, {1, R.mipmap.msg_type_sys, "系统提示"},
                {2, R.mipmap.msg_type_hd, "活动消息"}, {4, R.mipmap.msg_type_coupon, "优惠券消息"}};
        for (Object[] type : types) {
            View row = row((int) type[0]);
            ImageView icon = row.findViewById(R.id.iv_msg_type);
            assertEquals(type[1], shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals(type[2], ((TextView) row.findViewById(R.id.txt_msg_type)).getText().toString());
            assertEquals(View.VISIBLE, row.findViewById(R.id.v_tip).getVisibility());
        }
        assertEquals(View.GONE, row(12).findViewById(R.id.v_tip).getVisibility());

        // Message 1017, reached by scrolling (its holder recycled): three lines and a down arrow.
        View row = row(8);
        TextView content = row.findViewById(R.id.desc_tv);
        ImageView arrow = row.findViewById(R.id.img_updown);
        assertEquals(3, content.getMaxLines());
        assertEquals(R.mipmap.dropdown_icon_normal, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        // Clicking the toggle lifts the line limit to Integer.MAX_VALUE and flips the arrow up.
        // Row 9's short content has no toggle at all.
        row.findViewById(R.id.desc_op_tv).performClick();
        Screen.settle(200);
        assertEquals(Integer.MAX_VALUE, content.getMaxLines());
        assertEquals(R.mipmap.dropup_icon_normal, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, row(9).findViewById(R.id.desc_op_tv).getVisibility());
    }

    @Test
    public void detailLinkOpensTheUrlAndMarksTheMessageRead() {
        open(20);
        // Only row 0 carries a detail link; row 1 hides it.
        assertEquals(View.GONE, row(1).findViewById(R.id.txt_detail).getVisibility());
        row(0).findViewById(R.id.txt_detail).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://z.shop.example/buyer/order/202405232048036.html", next.getStringExtra("url"));

        // Pausing and resuming the activity reloads the list, so the opened message loses its dot.
        // The server's unread count is then polled until it reads 11.
        controller.pause().resume();
        Screen.settle(200);
        assertEquals(View.GONE, row(0).findViewById(R.id.v_tip).getVisibility());
        assertTrue(Screen.waitUntil(() -> ((MessageCountModel) call("app.message_count", new UidParam(),
                MessageCountModel.class)).unReadMessagesCount == 11, 10000));
    }

    @Test
    public void anEmptyFirstPageShowsThePlaceholderUntilARefreshBringsMessages() throws Exception {
        // With "messages" removed, the first page is empty, and the adapter holds only the
        // placeholder row.
        serve(user -> user.remove("messages"));
        MessageActivity activity = open(1);
        assertTrue(Screen.waitUntil(() -> Screen.texts(activity).contains("暂无消息"), 10000));

        // After the server is restarted with the default data, signIn() runs again before the
        // refresh drag.
        restartServer(ApiServer.loadDefaultData());
        signIn();
        drag(activity.findViewById(R.id.smartRefreshLayout), 300);
        assertTrue(Screen.waitUntil(() -> Screen.texts(activity).contains("1025   2024-05-23 20:48:36"), 10000));
        assertFalse(Screen.texts(activity).contains("暂无消息"));
    }
}
