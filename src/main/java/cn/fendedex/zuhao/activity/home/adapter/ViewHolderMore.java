/*
 * Shows a "more" row. bindData copies the More payload's title into the view and keeps its target
 * URL, which a root click then opens through UrlNavigator with the stored activity.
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
import cn.fendedex.zuhao.vo.model.home.More;

public class ViewHolderMore extends MyRecyclerViewHolder {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    String targetUrl;
    BaseActivity activity;

    public ViewHolderMore(View itemView, BaseActivity mActivity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = mActivity;
    }

    @Override
    public void bindData(HomeItem item) {
        // The payload must be a non-null More, because its fields are read without a check.
        More more = item.getData();
        tvTitle.setText(more.title);
        targetUrl = more.target_url;
    }

    @OnClick(R.id.layout_root)
    public void onclick_root() {
        UrlNavigator.openUrl(activity, targetUrl);
    }
}
