/*
 * Row showing a title taken from a More payload. Tapping the root layout opens the target URL
 * stored at bind time.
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

public class ViewHolderGameMore extends MyRecyclerViewHolder {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Set in bindData and read by the click handler. Before the first bind it is null and is
     * passed on as it is.
     */
    String targetUrl;
    BaseActivity activity;

    public ViewHolderGameMore(View itemView, BaseActivity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
    }

    @Override
    public void bindData(HomeItem item) {
        // There is no null check here, unlike the other holders, so the payload must be non-null.
        More more = item.getData();
        tvTitle.setText(more.title);
        targetUrl = more.target_url;
    }

    @OnClick(R.id.layout_root)
    public void onclick_root() {
        UrlNavigator.openUrl(activity, targetUrl);
    }
}
