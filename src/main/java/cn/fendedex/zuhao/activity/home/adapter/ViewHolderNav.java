/*
 * Shows a navigation entry. bindData keeps the Nav payload, sets its title and loads its image
 * from a local drawable id. A root click opens the Nav's target URL through UrlNavigator.
 */
package cn.fendedex.zuhao.activity.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fendedex.zuhao.R;
import cn.fendedex.zuhao.activity.BaseActivity;
import cn.fendedex.zuhao.util.UrlNavigator;
import cn.fendedex.zuhao.vo.model.home.Nav;

import com.facebook.drawee.view.SimpleDraweeView;

public class ViewHolderNav extends MyRecyclerViewHolder {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.sdv_img)
    SimpleDraweeView sdvImg;
    Nav nav;


    BaseActivity activity;

    public ViewHolderNav(View itemView, BaseActivity mActivity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = mActivity;
    }

    @Override
    public void bindData(HomeItem item) {
        nav = item.getData();
        if (nav != null) {
            tvTitle.setText(nav.title);
            // pic_id is passed as a resource id, not a URL, so it must name a drawable bundled
            // with the app.
            sdvImg.setImageResource(nav.pic_id);
        }
    }

    @OnClick(R.id.layout_root)
    public void onclick_root() {
        if (nav != null)
            UrlNavigator.openUrl(activity, nav.target_url);
    }
}
