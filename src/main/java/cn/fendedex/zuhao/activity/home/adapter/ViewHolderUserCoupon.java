/*
 * Shows the user's unused coupon count. Tapping the message opens the coupon list page under the
 * app's web host.
 */
package cn.fendedex.zuhao.activity.home.adapter;

import android.view.View;
import android.widget.TextView;

import cn.fendedex.base.AppContext;
import cn.fendedex.zuhao.R;
import cn.fendedex.zuhao.activity.BaseActivity;
import cn.fendedex.zuhao.util.UrlNavigator;

public class ViewHolderUserCoupon extends MyRecyclerViewHolder {
    TextView msgView;
    BaseActivity activity;

    public ViewHolderUserCoupon(View itemView, BaseActivity mActivity) {
        super(itemView);
        this.activity = mActivity;
        msgView = itemView.findViewById(R.id.tv_msg);
        // The listener is set once, here, because the URL does not depend on the bound item.
        msgView.setOnClickListener(view -> UrlNavigator.openUrl(activity, AppContext.getWebHost() + "coupon/coupons"));
    }

    @Override
    public void bindData(HomeItem item) {
        // Unboxing requires an Integer payload; a null payload throws a NullPointerException.
        int count = item.getData();
        msgView.setText("吾皇有 " + count + " 张未用优惠券，来造吧 >");
    }

}
