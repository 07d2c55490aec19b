/*
 * Binds the money row: shows the balance, locked amount, coupon count and bean count from a
 * UcenterModel, and opens a web page when any of the four tiles is tapped. ButterKnife binds the
 * views and click methods in the constructor, and the clicks use the activity passed in there.
 */
package cn.fendedex.zuhao.activity.home.ucenter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fendedex.base.AppContext;
import cn.fendedex.base.util.StringUtil;
import cn.fendedex.zuhao.R;
import cn.fendedex.zuhao.activity.BaseActivity;
import cn.fendedex.zuhao.activity.home.adapter.HomeItem;
import cn.fendedex.zuhao.activity.home.adapter.MyRecyclerViewHolder;
import cn.fendedex.zuhao.util.UrlNavigator;
import cn.fendedex.zuhao.util.UserSettings;
import cn.fendedex.zuhao.vo.model.home.UcenterModel;

public class ViewHolderMoney extends MyRecyclerViewHolder{


    @BindView(R.id.tv_ye)
    TextView tv_ye;

    @BindView(R.id.tv_lock)
    TextView tv_lock;

    @BindView(R.id.tv_yhq)
    TextView tv_yhq;

    @BindView(R.id.tv_kxd)
    TextView tv_kxd;

    BaseActivity activity;
    public ViewHolderMoney(View itemView, BaseActivity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
    }

    @Override
    public void bindData(HomeItem item) {
        UcenterModel model = item.getData();
        // A null model leaves the texts unchanged. The money values go through
        // StringUtil.formatNumber and get a unit suffix, the coupon count is shown raw with its
        // own suffix, and the bean count is formatted with no suffix.
        if (model != null) {
            tv_ye.setText(StringUtil.formatNumber(model.balance) + "元");
            tv_lock.setText(StringUtil.formatNumber(model.lock_amount) + "元");
            tv_yhq.setText(model.coupon_count + "张");
            tv_kxd.setText(StringUtil.formatNumber(model.bean_count));
        }
    }

    @OnClick(R.id.money_balance)
        public void onclick_balance(){
        String url = appendSessionParams("https://pay.shop.example/user/fund.html");
        UrlNavigator.openUrl(activity, url );
    }

    @OnClick(R.id.money_lock)
    public void onclick_lock(){
        // The web host and the path are joined with no separator, so the host value must already
        // end where a path can follow.
        String url = AppContext.getWebHost() + "order/delayAmounts";
        UrlNavigator.openUrl(activity, url );
    }

    @OnClick(R.id.money_coupon)
    public void onclick_coupon(){
        String url = AppContext.getWebHost() + "coupon/coupons";
        UrlNavigator.openUrl(activity, url );
    }

    @OnClick(R.id.money_bean)
    public void onclick_bean(){
        String url = "http://m.shop.example/h5/index.html";
        UrlNavigator.openUrl(activity, url );
    }

    /**
     * Appends fixed query parameters plus the stored token and uid by concatenation. Because '?'
     * is always added, the given url must not already contain a query string. A null token or uid
     * appears as the text null.
     */
    private String appendSessionParams(String url) {
        return url + "?__v=" + "mobile" + "&isapp=1"
                + "&token=" + UserSettings.getToken() + "&uid=" + UserSettings.getUid();
    }
}
