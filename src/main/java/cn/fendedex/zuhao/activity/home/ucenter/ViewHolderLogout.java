/*
 * A user-center row with a logout button. A tap asks for confirmation; on OK it shows a loading
 * indicator and sends the logout request. On success it clears the stored user and tells the
 * fragment to log out. On failure it only hides the loading indicator and shows the error message,
 * so the local user data is kept.
 */
package cn.fendedex.zuhao.activity.home.ucenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fendedex.base.AppContext;
import cn.fendedex.base.http.HttpService;
import cn.fendedex.base.http.base.BaseModel;
import cn.fendedex.base.http.base.BaseParam;
import cn.fendedex.base.http.base.callback.HttpCallback;
import cn.fendedex.zuhao.R;
import cn.fendedex.zuhao.activity.BaseActivity;
import cn.fendedex.zuhao.activity.home.UserCenterFragment;
import cn.fendedex.zuhao.activity.home.adapter.HomeItem;
import cn.fendedex.zuhao.activity.home.adapter.MyRecyclerViewHolder;
import cn.fendedex.zuhao.common.ApiActions;
import cn.fendedex.zuhao.util.OkCancelDialog;
import cn.fendedex.zuhao.util.UserSettings;

public class ViewHolderLogout extends MyRecyclerViewHolder {

    BaseActivity activity;
    UserCenterFragment fragment;

    public ViewHolderLogout(View itemView, BaseActivity activity, UserCenterFragment fragment) {
        super(itemView);
        // With no view fields, binding only attaches the btn_logout click handler.
        ButterKnife.bind(this, itemView);
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void bindData(HomeItem item) {
    }

    @OnClick(R.id.btn_logout)
    public void onClick_logout() {
        // 提示
        OkCancelDialog okCancelDialog = new OkCancelDialog(activity, null, "确认退出？", null, null);
        // The request is sent only from the OK listener, so cancelling the dialog sends nothing.
        okCancelDialog.setOkListener(() -> {
            activity.showLoading("注销中");
            HttpService client = new HttpService(new HttpCallback() {

                @Override
                public void onSuccess(int srcId, Object modelObject, Object... args) throws Exception {
                    // Loading is cleared in both the success and the error callback, so the
                    // indicator never stays on screen.
                    activity.destroyLoading();
                    // The local user is cleared before the fragment is told to log out.
                    UserSettings.clearUser();
                    fragment.logout();
                }

                @Override
                public void onError(int srcId, Exception cause, Object... args) {
                    activity.destroyLoading();
                    AppContext.showToast(cause.getMessage());
                }
            });
            BaseParam param = new BaseParam();
            // The request body is an empty BaseParam, and the response is parsed only as a
            // BaseModel.
            client.request(ApiActions.ACCOUNT_LOGOUT, param, BaseModel.class);
        });
        okCancelDialog.show();
    }
}
