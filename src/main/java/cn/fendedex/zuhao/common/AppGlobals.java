/*
 * Holds app-wide mutable static state shared across the app: the MainActivity reference and an
 * isUpdating flag that starts false.
 */
package cn.fendedex.zuhao.common;

import cn.fendedex.zuhao.activity.MainActivity;

public class AppGlobals {
    public static MainActivity mainActivity;
    public static boolean isUpdating = false;
}
