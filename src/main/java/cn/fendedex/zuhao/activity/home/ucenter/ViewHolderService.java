/*
 * Shows the title of one service entry and opens its target_url when the row is tapped.
 */
package cn.fendedex.zuhao.activity.home.ucenter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fendedex.zuhao.R;
import cn.fendedex.zuhao.activity.BaseActivity;
import cn.fendedex.zuhao.activity.home.adapter.HomeItem;
import cn.fendedex.zuhao.activity.home.adapter.MyRecyclerViewHolder;
import cn.fendedex.zuhao.util.UrlNavigator;
import cn.fendedex.zuhao.vo.model.home.Nav;

public class ViewHolderService extends MyRecyclerViewHolder{

    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Kept from the last bindData so the click handler knows which entry to open; a bind with null
     * data sets it to null.
     */
    Nav nav;
    BaseActivity activity;
    public ViewHolderService(View itemView, BaseActivity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
    }

    @Override
    public void bindData(HomeItem item) {
        nav = item.getData();
        if (nav != null) {
            tvTitle.setText(nav.title);
        }
    }


    @OnClick(R.id.service_item)
    public void onclick_root(){
        // If no entry is bound, the tap does nothing.
        if (nav != null) {
            UrlNavigator.openUrl(activity, nav.target_url);
            }
    }
}
