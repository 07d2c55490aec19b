package cn.fendedex.base.util;

import android.app.Activity;

public class ActivityUtil {

    /**
     * A tab switch closes the soft keyboard.
     */
    public static void onTabSwitch(Activity activity) {
        KeyboardUtil.hideKeyboard(activity);
    }
}
