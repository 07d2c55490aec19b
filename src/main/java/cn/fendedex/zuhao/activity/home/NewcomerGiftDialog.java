/*
 * Shows the newcomer gifts in a dialog and claims them for the current user. Tapping the main area
 * claims the gifts directly when a uid is set. Otherwise it starts login through HomeFragment for
 * a result and closes. After a successful login, HomeFragment calls the static receiveGift, so a
 * claim can run with or without this dialog open.
 */
package cn.fendedex.zuhao.activity.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.base.AppContext;
import cn.fendedex.base.http.HttpService;
import cn.fendedex.base.http.base.callback.HttpCallback;
import cn.fendedex.zuhao.R;
import cn.fendedex.zuhao.activity.BaseActivity;
import cn.fendedex.zuhao.activity.login.LoginActivity;
import cn.fendedex.zuhao.common.ApiActions;
import cn.fendedex.zuhao.util.MyAlertDialog;
import cn.fendedex.zuhao.util.UrlNavigator;
import cn.fendedex.zuhao.util.UserSettings;
import cn.fendedex.zuhao.vo.model.ResultOkMsgModel;
import cn.fendedex.zuhao.vo.model.home.NewcomerGift;
import cn.fendedex.zuhao.vo.param.UidParam;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class NewcomerGiftDialog extends AlertDialog {
    List<NewcomerGift> gifts;
    LayoutInflater inflater;
    BaseActivity activity;
    HomeFragment homeFragment;

    public NewcomerGiftDialog(BaseActivity activity, HomeFragment homeFragment, List<NewcomerGift> gifts) {
        super(activity, R.style.MyAlertDialog);
        this.activity = activity;
        this.homeFragment = homeFragment;
        this.inflater = LayoutInflater.from(activity);
        this.gifts = gifts;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_newcomer_gift);

        // Outside taps are ignored, so the dialog closes only through the close icon, a claim or
        // the switch to login.
        setCanceledOnTouchOutside(false);

        findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
        });

        findViewById(R.id.ll_main).setOnClickListener(v -> {
            // A uid of 0 or less is treated as not logged in.
            if (UserSettings.getUid() > 0) {
                receiveGift(activity, NewcomerGiftDialog.this);
            } else {
                // 去登录
                Intent intent = new Intent(activity, LoginActivity.class);
                // The login is started from the fragment rather than the activity, so the result
                // reaches HomeFragment.onActivityResult and the claim resumes there.
                homeFragment.startActivityForResult(intent, HomeFragment.REQUEST_CODE_LOGIN);
                dismiss();
            }
        });

        LinearLayout layout = findViewById(R.id.content);

        if (gifts != null && gifts.size() > 0) {
            // At most four gifts are shown. With six gifts the bound is 4 and rows 0 to 3 are
            // added; with two gifts both are added.
            for (int i = 0; i < (gifts.size() <= 4 ? gifts.size() : 4); i++) {
                NewcomerGift gift = gifts.get(i);

                // Each row is inflated against the container for its layout params but not
                // attached, so addView attaches it exactly once.
                View view = inflater.inflate(R.layout.item_newcomer_gift, layout, false);
                SimpleDraweeView img_icon = view.findViewById(R.id.img_icon);
                TextView tv_title = view.findViewById(R.id.tv_title);

                img_icon.setImageURI(gift.pic);
                tv_title.setText(gift.name);

                layout.addView(view);
            }
        }
    }

    /**
     * The dialog argument may be null when the claim starts after login, with no gift dialog on
     * screen. It is dismissed only after a successful response, so it stays open if the request
     * fails.
     */
    public static void receiveGift(BaseActivity activity, Dialog dialog) {
        activity.showLoading("领取礼包中...");

        UidParam param = new UidParam();
        param.setUid(UserSettings.getUid());

        HttpService httpService = new HttpService(new HttpCallback() {
            @Override
            public void onSuccess(int code, Object result, Object... reqParameters) throws Exception {
                activity.destroyLoading();

                if (dialog != null) {
                    dialog.dismiss();
                }

                ResultOkMsgModel m = (ResultOkMsgModel) result;

                // The server's answer decides which message appears. The success message has a
                // button that opens the games list; the other message only informs the user.
                if (m.isOk()) {
                    MyAlertDialog dialog = new MyAlertDialog(activity, "恭喜领取成功", "优惠券已放入您的“我的-资产”中\n可速去下单，优惠体验哟", "立即体验", v -> {
                        UrlNavigator.openGames(activity);
                    });
                    dialog.show();

                } else {
                    MyAlertDialog dialog = new MyAlertDialog(activity, "温馨提示", "我们已经是老朋友了，请继续关注平台的后续福利哟", "我知道了", null);
                    dialog.show();
                }
            }

            @Override
            public void onError(int code, Exception e, Object... reqParameters) {
                // An error removes the loading overlay and shows the message, with no retry.
                activity.destroyLoading();

                AppContext.showToast(e.getMessage());
            }
        });

        httpService.request(ApiActions.APP_GET_NEWCOMER_GIFT, param, ResultOkMsgModel.class);
    }
}
