/*
 * Robolectric tests that pin the exact outputs of the app's small helpers: date formatting, phone
 * masking, device and installed-app checks, the page indicator, cursor placement, the app-bar
 * state listener and event tracking. Each test feeds in fixed inputs and asserts the result, so a
 * changed expectation here means the helper's output changed. The tests share only the runtime's
 * application, through which they reach system services, the package manager and views.
 */
package cn.fendedex.zuhao.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.support.design.widget.AppBarLayout;
import android.telephony.TelephonyManager;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void dateUtil() {
        // Dashes become slashes and the time part is kept; input already written with slashes
        // comes back unchanged.
        assertEquals("18/05/06 09:03:07", DateUtil.reformatDateSlash("18-05-06 09:03:07"));
        assertEquals("2018/05/06", DateUtil.reformatDateSlash("2018/05/06"));
        // From 10:00:00 to 12:00:05 the next day is 1 day, 2 hours, 0 minutes and 5 seconds; the
        // zero minutes are left out, and the next case shows a lone unit written on its own.
        assertEquals("1天2小时5秒", DateUtil.formatTimeSpan("2018-05-06 10:00:00", "2018-05-07 12:00:05"));
        assertEquals("3分", DateUtil.formatTimeSpan("2018-05-06 10:00:00", "2018-05-06 10:03:00"));
        // A start value without a clock part gives an empty string, not an exception.
        assertEquals("", DateUtil.formatTimeSpan("2018-05-06", "2018-05-07 12:00:05"));
    }

    @Test
    public void appHelper() {
        // A non-empty first number comes back as is; with an empty one, the second number is
        // masked down to its first three and last four digits.
        assertEquals("13800138000", AppHelper.maskPhone("13800138000", "13912345678"));
        assertEquals("139****5678", AppHelper.maskPhone("", "13912345678"));
        UserSettings.putInt("userInfo.uid", 10086);
        assertEquals("1****8", AppHelper.maskPhone(null, "1391234"));

        ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        // With the SIM ready and no device id set, the device passes. The id 860000000000001 fails
        // only while the SIM is ready; once the SIM is absent, the same id passes again.
        phone.setSimState(TelephonyManager.SIM_STATE_READY);
        assertTrue(AppHelper.isValidDevice());
        phone.setDeviceId("000000000000000");
        assertTrue(AppHelper.isValidDevice());
        phone.setDeviceId("860000000000001");
        assertFalse(AppHelper.isValidDevice());
        phone.setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertTrue(AppHelper.isValidDevice());

        // Both checks stay false until packages with these two names are registered in the shadow
        // package manager.
        assertFalse(AppHelper.hasWechat(app) || AppHelper.hasAlipay(app));
        for (String pkg : new String[] {"com.tencent.mm", "com.eg.android.AlipayGphone"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        assertTrue(AppHelper.hasWechat(app) && AppHelper.hasAlipay(app));

        RadioGroup group = new RadioGroup(app);
        AppHelper.buildIndicator(group, 3, app);
        assertEquals(3, group.getChildCount());
        assertTrue(((RadioButton) group.getChildAt(0)).isChecked());
        assertEquals(View.VISIBLE, group.getVisibility());
        // A count of 0 leaves the three existing buttons in place. A count of 1 rebuilds the group
        // as one checked button and hides it with INVISIBLE, which keeps its layout space, rather
        // than GONE.
        AppHelper.buildIndicator(group, 0, app);
        assertEquals(3, group.getChildCount());
        AppHelper.buildIndicator(group, 1, app);
        assertEquals(1, group.getChildCount());
        assertTrue(((RadioButton) group.getChildAt(0)).isChecked());
        assertEquals(View.INVISIBLE, group.getVisibility());

        EditText edit = new EditText(app);
        edit.setText("pass1234");
        AppHelper.moveCursorToEnd(edit);
        assertEquals(8, edit.getSelectionStart());
    }

    @Test
    public void appBarStateChangeListener() {
        // The support design widgets need a design-library theme. The one 100 px child with
        // SCROLL_FLAG_SCROLL, once measured and laid out, gives the bar a total scroll range of
        // 100.
        AppBarLayout bar = new AppBarLayout(new ContextThemeWrapper(app, android.support.design.R.style.Theme_Design_Light));
        View child = new View(app);
        AppBarLayout.LayoutParams params = new AppBarLayout.LayoutParams(100, 100);
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        bar.addView(child, params);
        bar.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 100, 100);
        List<AppBarStateChangeListener.ScrollState> states = new ArrayList<>();
        AppBarStateChangeListener listener = new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, ScrollState state) {
                states.add(state);
            }
        };
        // Traced: the first -50 adds nothing, 0 gives EXPANDED, the repeated 0 adds nothing, -50
        // gives IDLE, -100 (the full range) gives COLLAPSED and its repeat adds nothing, so only
        // changes of state are reported.
        for (int offset : new int[] {-50, 0, 0, -50, -100, -100}) {
            listener.onOffsetChanged(bar, offset);
        }
        assertEquals("[EXPANDED, IDLE, COLLAPSED]", states.toString());
    }

    @Test
    public void statUtil() {
        // The stub StatService only logs. The call with an empty key leaves no line, and the keyed
        // call logs a properties map.
        StatUtil.trackEvent("home_banner");
        StatUtil.trackKeyValueEvent("pay", "", "wechat");
        StatUtil.trackKeyValueEvent("pay", "type", "wechat");
        assertEquals("[event home_banner args [], event pay properties {type=wechat}]",
                ShadowLog.getLogsForTag("StatService").stream().map(l -> l.msg).toList().toString());
    }
}
