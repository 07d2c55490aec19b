package cn.fendedex.zuhao.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import cn.fendedex.base.util.StringUtil;
import cn.fendedex.zuhao.R;
import cn.fendedex.zuhao.activity.login.LoginActivity;
import cn.fendedex.zuhao.util.UserSettings;

/**
 * Base of the app's activities: a loading dialog, the login check and the title bar.
 */
public class BaseActivity extends FragmentActivity {

    protected String pageName = getClass().getSimpleName();

    private ProgressDialog loadingDialog;

    public void showLoading() {
        showLoading("加载中...");
    }

    /**
     * May be called from any thread, e.g. a JS interface call.
     */
    public void showLoading(String message) {
        runOnUiThread(() -> {
            if (isFinishing()) {
                return;
            }
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog(this);
                loadingDialog.setCancelable(false);
            }
            loadingDialog.setMessage(message);
            loadingDialog.show();
        });
    }

    public void destroyLoading() {
        runOnUiThread(() -> {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        });
    }

    /**
     * Without a token, opens login and answers false.
     */
    public boolean loginCheck() {
        if (StringUtil.isEmpty(UserSettings.getToken())) {
            startActivity(new Intent(this, LoginActivity.class));
            return false;
        }
        return true;
    }

    /**
     * An activity opened with "backToMain" (e.g. from a notification) opens the main screen
     * before it finishes.
     */
    public void finishOrReturnToMain() {
        if (getIntent().getBooleanExtra("backToMain", false)) {
            MainActivity.startMainActivity(this, true);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        finishOrReturnToMain();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        TextView titleView = findViewById(R.id.activity_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
