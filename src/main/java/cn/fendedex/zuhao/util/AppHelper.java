/*
 * Static helpers shared across the app: masking a phone number, building a row of page-indicator
 * radio buttons, moving an EditText caret to the end, a device check, looking up installed
 * packages by name, and launching the installer for an APK file. No method keeps state. The
 * masking, device-check and installer methods catch their own exceptions and fall back to a
 * default instead of throwing.
 */
package cn.fendedex.zuhao.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.Selection;
import android.text.Spannable;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.fendedex.base.AppContext;
import cn.fendedex.base.util.DeviceInfo;
import cn.fendedex.base.util.StringUtil;
import cn.fendedex.zuhao.FendedexApplication;
import cn.fendedex.zuhao.R;

import java.io.File;
import java.util.List;

public class AppHelper {
    /**
     * 替换手机号为*
     */
    public static String maskPhone(String mobilePhone, String phone) {
        // Stays empty if anything below throws, so callers get an empty string rather than an
        // exception.
        String result = "";
        try {
            // A non-empty mobilePhone is returned unchanged; masking runs only when it is empty.
            if (!StringUtil.isNotEmpty(mobilePhone)) {
                // Only an 11-character phone is masked. The regex keeps the first three and last
                // four digits, so 13812345678 becomes 138****5678; an 11-character value that is
                // not all digits does not match and comes back unchanged.
                if (StringUtil.isNotEmpty(phone) && phone.length() == 11) {
                    mobilePhone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                } else {
                    // The fallback builds the first character of the uid, four stars and its
                    // second-to-last character, so uid 123456 gives 1****5. An id shorter than two
                    // characters makes substring throw, which leaves the empty result.
                    String uid = "" + UserSettings.getUid();
                    mobilePhone = uid.substring(0, 1) + "****" + uid.substring(uid.length() - 2, uid.length() - 1);
                }
            }
            result = mobilePhone;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 创建指示符
     *
     * @param group   指示符容器控件
     * @param pageNum 指示符数量
     */
    public static void buildIndicator(RadioGroup group, int pageNum, Context context) {
        // Zero pages returns before clearing, so any earlier indicator buttons stay in the group.
        if (pageNum == 0) {
            return;
        }
        group.removeAllViewsInLayout();
        group.clearCheck();
        final float density = context.getResources().getDisplayMetrics().density;
        // Each indicator is 12 by 7 density-independent pixels, rounded to the nearest pixel, so
        // density 3.0 gives 36 by 21 px.
        int indicatorHeight = (int) (7 * density + 0.5f);
        int indicatorWidth = (int) (12 * density + 0.5f);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(indicatorWidth,
                indicatorHeight);
        if (pageNum == 1 && group != null) {
            group.setVisibility(View.INVISIBLE);
        } else {
            group.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < pageNum; i++) {
            RadioButton button = new RadioButton(context);
            button.setGravity(Gravity.CENTER);
            button.setLayoutParams(param);
            button.setButtonDrawable(R.drawable.indicator_style_white_gray);
            // Ids equal the page index, so check(0) below selects the first button. The buttons
            // are not clickable, so only code changes the selection.
            button.setId(i);
            button.setClickable(false);
            group.addView(button);
        }
        group.check(0);
    }

    public static void moveCursorToEnd(EditText searchEditText) {
        if (searchEditText == null) {
            return;
        }

        CharSequence charSequence = searchEditText.getText();
        // Setting both selection ends to the text length places the caret after the last
        // character.
        if (charSequence instanceof Spannable) {
            Spannable spannable = (Spannable) charSequence;
            Selection.setSelection(spannable, charSequence.length());
        }
    }


    public static boolean isValidDevice(){
        try {
            DeviceInfo deviceInfo = new DeviceInfo(AppContext.getContext());
            String imei = deviceInfo.getDeviceId();
            // Returns true when no device id is available or it is the all-zero value. Otherwise
            // the result depends on the SIM state, and any exception also returns true.
            if (imei == null || imei.equals("000000000000000")) {
                return true;
            }
            if(deviceInfo.getSimState() == 5){
                return false;
            }else{
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    public static boolean hasWechat(Context context) {
        // Scans every installed package for an exact package-name match; hasAlipay repeats this
        // with a different fixed name.
        List<PackageInfo> pkgList = context.getPackageManager().getInstalledPackages(0);
        if (pkgList != null) {
            for (int i = 0; i < pkgList.size(); i++) {
                PackageInfo pi = pkgList.get(i);
                if (pi.packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hasAlipay(Context context) {
        List<PackageInfo> pkgList = context.getPackageManager().getInstalledPackages(0);
        if (pkgList != null) {
            for (int i = 0; i < pkgList.size(); i++) {
                PackageInfo pi = pkgList.get(i);
                if (pi.packageName.equals("com.eg.android.AlipayGphone")) {
                    return true;
                }
            }
        }
        return false;
    }


    public static void installApk(File filePath){
        // Only an existing file whose path ends in .apk, compared case-sensitively, reaches the
        // installer; anything else is ignored silently.
        if (!filePath.exists()) return;
        if (filePath.toString().endsWith(".apk")) {
            try {
                Intent install = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                    String pkg = FendedexApplication.getInstance().getPackageName();
                    Uri contentUri = FileProvider.getUriForFile(FendedexApplication.getInstance(), pkg + ".fileProvider", filePath);
                    install.setDataAndType(contentUri, "application/vnd.android.package-archive");
                } else {
                    install.setDataAndType(Uri.fromFile(filePath), "application/vnd.android.package-archive");
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // NEW_TASK is needed on both branches because the activity is started from the
                // application context.
                FendedexApplication.getInstance().startActivity(install);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
