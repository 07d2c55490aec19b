/*
 * Routes an incoming intent and then closes itself. If the intent carries a data URI, the URI is
 * forwarded to SplashActivity. Otherwise the "url" string extra is handed to UrlNavigator.
 */
package cn.fendedex.zuhao.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.fendedex.zuhao.util.UrlNavigator;

public class RedirectActivity extends BaseActivity {
    Uri uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        uri = getIntent().getData();

        if (uri != null) {
            openSplash();

        } else {
            openUrl();
        }

        // Runs on both branches, so the activity only ever dispatches and is never left on the
        // back stack.
        finish();
    }

    private void openSplash() {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.setData(uri);

        startActivity(intent);
    }

    private void openUrl() {
       String url = getIntent().getStringExtra("url");
        UrlNavigator.openUrl(this, url);
    }
}
