/*
 * Binds the seller summary row: the credit score, badges for solving and arbitrating order counts,
 * and a level label. Tapping a tile opens a product list, a seller order list, the score log or
 * the level ranking page under the web host. Product links filter only by status. Order links also
 * carry isSeller=1, which separates them from the buyer row's lists. Every click uses the activity
 * passed to the constructor.
 */
package cn.fendedex.zuhao.activity.home.ucenter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fendedex.base.AppContext;
import cn.fendedex.zuhao.R;
import cn.fendedex.zuhao.activity.BaseActivity;
import cn.fendedex.zuhao.activity.home.adapter.HomeItem;
import cn.fendedex.zuhao.activity.home.adapter.MyRecyclerViewHolder;
import cn.fendedex.zuhao.util.UrlNavigator;
import cn.fendedex.zuhao.vo.model.home.UcenterModel;

public class ViewHolderOrderSeller extends MyRecyclerViewHolder {


    @BindView(R.id.tv_level)
    TextView tv_level;

    @BindView(R.id.tv_hzxy)
    TextView tv_hzxy;

    @BindView(R.id.msg_dcl)
    TextView msg_dcl;

    @BindView(R.id.msg_zcz_seller)
    TextView msg_zcz_seller;

    BaseActivity activity;
    public ViewHolderOrderSeller(View itemView, BaseActivity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
    }

    @Override
    public void bindData(HomeItem item) {
        UcenterModel model = item.getData();
        if (model != null) {
            tv_hzxy.setText("号主信誉：" + model.reputation_score);
            // Same badge rule as the buyer row: 1 to 99 shows the number, anything over 99 shows
            // "99+", and zero or below hides the badge.
            setCountText(msg_dcl, model.selluser_solving_order_count);
            setCountText(msg_zcz_seller, model.selluser_arbitrating_order_count);
            // Only levels 1 and 2 have their own labels. Level 0, negative values and any larger
            // value fall to the default label, so a new level shows the default label until a case
            // is added for it.
            switch (model.sell_level) {
                case 1:
                    tv_level.setText("等级：银牌号主");
                    break;
                case 2:
                    tv_level.setText("等级：金牌号主");
                    break;
                default:
                    tv_level.setText("等级：普通号主");
                    break;
            }
        }
    }

    private void setCountText(TextView view, int num) {
        if (num > 0 ) {
            view.setText(num > 99 ? "99+" : ("" + num));
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.seller_product_renting)
    public void onclick_productRenting(){
        String url = AppContext.getWebHost() + "user/myproducts?status=7";
        UrlNavigator.openUrl(activity, url );
    }

    @OnClick(R.id.seller_product_offshelf)
    public void onclick_productOffshelf(){
        String url = AppContext.getWebHost() + "user/myproducts?status=8";
        UrlNavigator.openUrl(activity, url );
    }

    @OnClick(R.id.seller_product_reviewing)
    public void onclick_productReviewing(){
        String url = AppContext.getWebHost() + "user/myproducts?status=3";
        UrlNavigator.openUrl(activity, url );
    }

    @OnClick(R.id.seller_product_all)
    public void onclick_productAll(){
        // This is the only product link without a status filter.
        String url = AppContext.getWebHost() + "user/myproducts";
        UrlNavigator.openUrl(activity, url );
    }



    @OnClick(R.id.seller_order_pending)
    public void onclick_orderPending(){
        // The seller order tiles differ only in status; the all-orders tile drops status but keeps
        // isSeller=1.
        String url = AppContext.getWebHost() + "user/myorders?status=888&isSeller=1";
        UrlNavigator.openUrl(activity, url );
    }

    @OnClick(R.id.seller_order_renting)
    public void onclick_orderRenting(){
        String url = AppContext.getWebHost() + "user/myorders?status=2&isSeller=1";
        UrlNavigator.openUrl(activity, url );
    }

    @OnClick(R.id.seller_order_arbitrating)
    public void onclick_orderArbitrating(){
        String url = AppContext.getWebHost() + "user/myorders?status=999&isSeller=1";
        UrlNavigator.openUrl(activity, url );
    }

    @OnClick(R.id.seller_order_all)
    public void onclick_orderAll(){
        String url = AppContext.getWebHost() + "user/myorders?isSeller=1";
        UrlNavigator.openUrl(activity, url );
    }


    @OnClick(R.id.seller_score_log)
    public void onclick_scoreLog(){
        String url = AppContext.getWebHost() + "user/scoreLog?type=reputation_score";
        UrlNavigator.openUrl(activity, url );
    }



    @OnClick(R.id.seller_level)
        public void onclick_level(){
        // The #disablePullToRefresh fragment stays on the url handed to UrlNavigator; no other
        // link here has one.
        String url = AppContext.getWebHost() + "user/userLevelRankPage#disablePullToRefresh";
        UrlNavigator.openUrl(activity, url );
    }
}
