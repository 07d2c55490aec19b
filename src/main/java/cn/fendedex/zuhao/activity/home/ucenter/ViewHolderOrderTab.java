/*
 * Binds the buyer/seller switch row. It shows a combined pending badge for seller orders. When a
 * tab is tapped, it restyles both tabs and tells UserCenterFragment which one was picked. The
 * fragment reference from the constructor is the only way that choice leaves this holder.
 */
package cn.fendedex.zuhao.activity.home.ucenter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fendedex.zuhao.R;
import cn.fendedex.zuhao.activity.BaseActivity;
import cn.fendedex.zuhao.activity.home.UserCenterFragment;
import cn.fendedex.zuhao.activity.home.adapter.HomeItem;
import cn.fendedex.zuhao.activity.home.adapter.MyRecyclerViewHolder;
import cn.fendedex.zuhao.vo.model.home.UcenterModel;

public class ViewHolderOrderTab extends MyRecyclerViewHolder {

    @BindView(R.id.tv_buyer)
    TextView tv_buyer;

    @BindView(R.id.tv_seller)
    TextView tv_seller;

    @BindView(R.id.msg_total_seller)
    TextView msg_total_seller;

    BaseActivity activity;
    UserCenterFragment fragment;
    public ViewHolderOrderTab(View itemView, BaseActivity activity, UserCenterFragment fragment) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void bindData(HomeItem item) {
        UcenterModel model = item.getData();
        if (model != null) {
            // The badge sums the solving and arbitrating seller order counts. For example, 60 plus
            // 50 gives 110, which shows as "99+" with the pending suffix; a sum of 0 hides the
            // badge.
            setCountText(msg_total_seller, model.selluser_solving_order_count + model.selluser_arbitrating_order_count);
        }
    }

    private void setCountText(TextView view, int num) {
        if (num > 0 ) {
            view.setText((num > 99 ? "99+" : ("" + num)) + "个待处理");
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Gives the buyer tab the highlight drawable and highlight colour, clears the seller tab's
     * background and sets its text to the plain colour, then passes false to the fragment. The
     * seller tap does the mirror image and passes true.
     */
    @OnClick(R.id.tv_buyer)
    public void onClick_buyer() {
        tv_buyer.setBackgroundResource(R.drawable.huangse_dibian_beijing);
        tv_buyer.setTextColor( 0xFFFF9900);
        tv_seller.setBackground(null);
        tv_seller.setTextColor( 0xFF333333);
        fragment.updatePromote(false);
    }

    @OnClick(R.id.tv_seller)
    public void onClick_seller() {
        tv_buyer.setBackground(null);
        tv_buyer.setTextColor( 0xFF333333);
        tv_seller.setBackgroundResource(R.drawable.huangse_dibian_beijing);
        tv_seller.setTextColor( 0xFFFF9900);
        fragment.updatePromote(true);
    }
}
