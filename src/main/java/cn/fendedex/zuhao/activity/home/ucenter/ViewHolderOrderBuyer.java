/*
 * Binds the buyer summary row: the player credit score, badges for refunding and arbitrating order
 * counts, and a flag view. Each tapped tile opens a buyer order list or the score log under the
 * web host. Every order link carries isSeller=0, which keeps these lists apart from the seller
 * row's lists.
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

public class ViewHolderOrderBuyer extends MyRecyclerViewHolder {


    @BindView(R.id.tv_wjxy)
    TextView tv_wjxy;

    @BindView(R.id.tv_bwm)
    TextView tv_bwm;

    @BindView(R.id.msg_tkz)
    TextView msg_tkz;

    @BindView(R.id.msg_zcz)
    TextView msg_zcz;

    BaseActivity activity;
    public ViewHolderOrderBuyer(View itemView, BaseActivity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
    }

    @Override
    public void bindData(HomeItem item) {
        UcenterModel model = item.getData();
        if (model != null) {
            tv_wjxy.setText("玩家信誉：" + model.play_score);
            setCountText(msg_tkz, model.buyuser_refunding_order_count);
            setCountText(msg_zcz, model.buyuser_arbitrating_order_count);
            // tv_bwm is shown only when uncivilized_rent_user is true. Otherwise GONE hides it, so
            // it takes no space.
            tv_bwm.setVisibility(model.uncivilized_rent_user ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Caps the badge at two digits: 5 shows "5" and 150 shows "99+". A count of zero or below
     * hides the badge instead of showing 0.
     */
    private void setCountText(TextView view, int num) {
        if (num > 0 ) {
            view.setText(num > 99 ? "99+" : ("" + num));
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.buyer_order_unpaid)
    public void onclick_orderUnpaid(){
        // The buyer order tiles differ only in the status query value, which is passed through
        // unchanged.
        String url = AppContext.getWebHost() + "user/myorders?status=0&isSeller=0";
        UrlNavigator.openUrl(activity, url );
    }

    @OnClick(R.id.buyer_order_renting)
    public void onclick_orderRenting(){
        String url = AppContext.getWebHost() + "user/myorders?status=2&isSeller=0";
        UrlNavigator.openUrl(activity, url );
    }

    @OnClick(R.id.buyer_order_refunding)
    public void onclick_orderRefunding(){
        String url = AppContext.getWebHost() + "user/myorders?status=8&isSeller=0";
        UrlNavigator.openUrl(activity, url );
    }

    @OnClick(R.id.buyer_order_arbitrating)
    public void onclick_orderArbitrating(){
        String url = AppContext.getWebHost() + "user/myorders?status=999&isSeller=0";
        UrlNavigator.openUrl(activity, url );
    }

    @OnClick(R.id.buyer_order_all)
    public void onclick_orderAll(){
        // This is the only buyer order link without a status filter.
        String url = AppContext.getWebHost() + "user/myorders?isSeller=0";
        UrlNavigator.openUrl(activity, url );
    }


    @OnClick(R.id.buyer_score_log)
    public void onclick_scoreLog(){
        // The type value names play_score, the field that bindData shows in tv_wjxy; the seller
        // row uses reputation_score in the same way.
        String url = AppContext.getWebHost() + "user/scoreLog?type=play_score";
        UrlNavigator.openUrl(activity, url );
    }


}
