/*
 * Shows one Anno row's title and opens its target URL through UrlNavigator when the root layout is
 * tapped. bindData keeps the Anno so the click handler can reach it later.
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
import cn.fendedex.zuhao.vo.model.home.Anno;

public class ViewHolderAnno extends MyRecyclerViewHolder {
    Anno anno;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    BaseActivity activity;


    public ViewHolderAnno(View itemView, BaseActivity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
    }

    @Override
    public void bindData(HomeItem item) {
        anno = item.getData();
        // A null payload leaves the old title on screen but still sets anno to null, so a later
        // tap does nothing.
        if (anno == null) {
            return;
        }

        tvTitle.setText(anno.title);
    }

    @OnClick(R.id.layout_root)
    public void onclick_root() {
        if (anno != null) {
            UrlNavigator.openUrl(activity, anno.target_url);
        }
    }
}
