package cn.fendedex.zuhao.activity;

import android.net.Uri;
import android.os.Bundle;

import cn.fendedex.zuhao.util.UrlNavigator;

/**
 * Launcher entry: opens the main screen, then the link it was started with, if any.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MainActivity.startMainActivity(this, true);

        Uri uri = getIntent().getData();
        if (uri != null) {
            UrlNavigator.openUrl(this, uri.toString());
        }
        finish();
    }
}
