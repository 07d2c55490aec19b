/*
 * Hosts the bottom tab bar. Two tabs swap the home and user-center fragments inside the content
 * frame, and two others open pages through UrlNavigator after loginCheck. onCreate builds both
 * fragments, registers a receiver for token expiry and push messages, and starts an update check
 * on a background executor. onResume copies the stored token into TokenHolder and refreshes the
 * unread message count, which is cached in UserSettings and passed to each added fragment. The
 * activity stores itself in AppGlobals and clears that reference in onDestroy.
 */
package cn.fendedex.zuhao.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import bolts.Task;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fendedex.base.AppContext;
import cn.fendedex.base.BroadcastActions;
import cn.fendedex.base.http.HttpService;
import cn.fendedex.base.http.base.callback.HttpCallback;
import cn.fendedex.base.util.ActivityUtil;
import cn.fendedex.base.util.StringUtil;
import cn.fendedex.base.util.TokenHolder;
import cn.fendedex.base.util.logging.Logger;
import cn.fendedex.zuhao.R;
import cn.fendedex.zuhao.activity.home.HomeFragment;
import cn.fendedex.zuhao.activity.home.UserCenterFragment;
import cn.fendedex.zuhao.activity.login.LoginActivity;
import cn.fendedex.zuhao.common.ApiActions;
import cn.fendedex.zuhao.common.AppGlobals;
import cn.fendedex.zuhao.common.AppUpdateHandler;
import cn.fendedex.zuhao.service.AppUpdater;
import cn.fendedex.zuhao.util.UrlNavigator;
import cn.fendedex.zuhao.util.UserSettings;
import cn.fendedex.zuhao.vo.model.user.MessageCountModel;
import cn.fendedex.zuhao.vo.param.UidParam;

public class MainActivity extends BaseActivity {

    private FragmentManager fragmentManager;
    /**
     * The fragment now on screen; switchFragment hides it before showing another, and onResume
     * uses it to re-check the matching tab.
     */
    private Fragment currentFragment;
    private HomeFragment homeFragment;
    private UserCenterFragment userCenterFragment;

    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.main_tab)
    RadioGroup mainTab;
    @BindView(R.id.main_tab_rd_4)
    RadioButton mainTabRd4;
    @BindView(R.id.main_tab_rd_1)
    RadioButton mainTabRd1;
    @BindView(R.id.main_tab_rd_2)
    RadioButton mainTabRd2;
    @BindView(R.id.main_tab_rd_3)
    RadioButton mainTabRd3;

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * on the home tab always shows the toast.
     */
    long lastBackPressTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);
        AppGlobals.mainActivity = this;

        fragmentManager = getSupportFragmentManager();
        homeFragment = new HomeFragment();
        userCenterFragment = new UserCenterFragment();

        // Neither fragment has been added yet. The first switch to home finds current equal to the
        // target, so it skips the hide and adds the fragment.
        currentFragment = homeFragment;

        initTabs();
        requestStoragePermissions();

        IntentFilter localFilter = new IntentFilter();
        localFilter.addAction(BroadcastActions.TOKEN_EXPIRED_ACTION);
        localFilter.addAction(BroadcastActions.PUSH_MSG_ACTION);
        // Only senders holding RECEIVE_BROADCAST_PERMISSION can deliver these two actions; the
        // receiver is unregistered in onDestroy.
        registerReceiver(tokenReceiver, localFilter, BroadcastActions.RECEIVE_BROADCAST_PERMISSION, null);

        AppUpdateHandler updateHandler = new AppUpdateHandler(this);
        // The update check runs on a Bolts background executor so onCreate does not wait for it.
        Task.BACKGROUND_EXECUTOR.execute(() -> AppUpdater.checkUpdate(updateHandler, false, false, true));
    }

    private void requestStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Requests storage, phone-state, APN and Wi-Fi permissions in one prompt under request
            // code 123, only on Android 6.0 and later.
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_APN_SETTINGS,
                            Manifest.permission.ACCESS_WIFI_STATE


                    },
                    123);
        }
    }

    /**
     * @param activity      当前界面
     * @param isAutoJumpHome 是否自动跳转主界面
     */
    public static void startMainActivity(Activity activity, boolean isAutoJumpHome) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("toHome", isAutoJumpHome);
        activity.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A logged-in user gets the tab that matches the fragment on screen, which also clears a
        // selection left on a tab that only opens a page. A logged-out user is always sent to the
        // home tab.
        if (!StringUtil.isEmpty(UserSettings.getToken())) {
            if (homeFragment == currentFragment) {
                mainTabRd1.setChecked(true);
            } else if (userCenterFragment == currentFragment) {
                mainTabRd4.setChecked(true);
            }
        } else {
            mainTabRd1.setChecked(true);
        }

        // Keeps the HTTP layer's token in step with the stored one, clearing it when no token is
        // stored.
        String token = UserSettings.getToken();
        if (StringUtil.isEmpty(token)) {
            TokenHolder.clearToken();
        } else {
            TokenHolder.setToken(token);
        }

        fetchUnreadCount();
    }

    BroadcastReceiver tokenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Token expiry clears the stored user and opens LoginActivity. NEW_TASK lets the
            // receiver's context start it, and CLEAR_TOP finishes any activities above an existing
            // login screen.
            switch (intent.getAction()) {
                case BroadcastActions.TOKEN_EXPIRED_ACTION:
                    Logger.error("TokenExpireReceiver", "onReceive", "登录态失效");
                    // 清除登录态，跳转登录界面
                    UserSettings.clearUser();
                    Intent i = new Intent(context, LoginActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);

                    break;
                case BroadcastActions.PUSH_MSG_ACTION:
                    // A push only re-reads the cached count; it sends no request to the server.
                    updateUnreadBadge(UserSettings.getUnreadMsgCount());
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(tokenReceiver);
        AppGlobals.mainActivity = null;
    }

    @OnClick(R.id.main_tab_rd_3)
    public void onClick_rentTab() {
        // Bound to clicks instead of the checked-change listener, so tapping this tab opens the
        // rent page even when it is already checked.
        if (loginCheck()) {
            String url = AppContext.getWebHost() + "rent/choose";
            UrlNavigator.openUrl(this, url);
        }
    }

    private void initTabs() {
        mainTab.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.main_tab_rd_1:
                    switchFragment(homeFragment);
                    break;
                case R.id.main_tab_rd_2:
                    // The games tab opens a page without switching fragments, so it stays checked
                    // until onResume re-checks the tab of the fragment on screen.
                    if (loginCheck()) {
                        UrlNavigator.openGames(this);
                    }
                    break;
                case R.id.main_tab_rd_3:
                    // A tap on this tab opens the rent page in onClick_rentTab.
                    break;
                case R.id.main_tab_rd_4:
                    if (loginCheck()) {
                        switchFragment(userCenterFragment);
                    }
                    break;
                default:
                    break;
            }
        });


        // Checks the home tab after 500 ms. If it is not already checked, this fires the listener
        // above, which shows the home fragment.
        new Handler().postDelayed(() -> mainTabRd1.setChecked(true), 500);
    }

    private void switchFragment(Fragment fragment) {

        ActivityUtil.onTabSwitch(this);

        // 当前显示的fragment或者将要显示的fragment为空，则直接返回
        if (this.currentFragment == null || fragment == null) {
            return;
        }

        FragmentTransaction tabFragmentTransaction = fragmentManager
                .beginTransaction();

        // Hides the old fragment only when it differs from the target and has been added, so
        // selecting the shown tab just shows it again.
        if (this.currentFragment != fragment) {
            if (this.currentFragment.isAdded()) {
                tabFragmentTransaction.hide(this.currentFragment);
            }
        }

        // Each fragment is added once and afterwards only hidden or shown, so it keeps its views
        // and state across tab switches.
        if (fragment.isAdded()) {
            tabFragmentTransaction.show(fragment);
        } else {
            tabFragmentTransaction.add(R.id.content, fragment);
        }

        // commitAllowingStateLoss avoids an IllegalStateException when a switch happens after the
        // activity state is saved, but then this change is not part of the saved state.
        this.currentFragment = fragment;
        // 提交事务
        tabFragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back on any tab other than home first returns to home.
            if (!mainTabRd1.isChecked()) {
                mainTabRd1.setChecked(true);
                return true;
            } else {
                // A second press within 2000 ms finishes the activity. Presses at 0 and 1500 ms
                // exit, while presses at 0 and 3000 ms show the toast twice.
                if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                    Toast.makeText(getApplicationContext(), getString(R.string.exit_app_by_press_again),
                            Toast.LENGTH_SHORT).show();
                    lastBackPressTime = System.currentTimeMillis();
                    return true;
                } else {
                    this.finish();
                }
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    private void fetchUnreadCount() {
        // Without a stored token, no request is sent.
        if (TextUtils.isEmpty(UserSettings.getToken())) {
            return;
        }

        UidParam param = new UidParam();
        param.setUid(UserSettings.getUid());
        new HttpService(new HttpCallback() {
                            @Override
                            public void onSuccess(int what, Object model, Object... args) throws Exception {
                                // A null model leaves the cached count as it was. Either way, the
                                // badge shows the cached value, which the error path also falls
                                // back to.
                                MessageCountModel messageCountModel = (MessageCountModel) model;
                                if (messageCountModel != null) {
                                    UserSettings.setUnreadMsgCount(messageCountModel.unReadMessagesCount);
                                }
                                updateUnreadBadge(UserSettings.getUnreadMsgCount());
                            }

                            @Override
                            public void onError(int what, Exception e, Object... args) {
                                int cacheCount = UserSettings.getUnreadMsgCount();
                                updateUnreadBadge(cacheCount);
                            }

                        })
                .request(ApiActions.APP_MESSAGE_COUNT, param, MessageCountModel.class);
            }

    private void updateUnreadBadge(int count) {
        // A negative count shows as 0, and fragments that are not yet added are skipped; any
        // exception while updating is swallowed.
        if (count < 0) {
            count = 0;
        }
        try {
            if (homeFragment.isAdded()) {
                homeFragment.setUnreadCount(count);
            }
            if (userCenterFragment.isAdded()) {
                userCenterFragment.setUnreadCount(count);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
