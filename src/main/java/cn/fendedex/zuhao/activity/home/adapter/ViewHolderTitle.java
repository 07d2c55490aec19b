/*
 * Shows a section title string from the HomeItem. The split view is shown only for two specific
 * title strings and hidden for every other title.
 */
package cn.fendedex.zuhao.activity.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fendedex.zuhao.R;
import cn.fendedex.zuhao.activity.BaseActivity;

public class ViewHolderTitle extends MyRecyclerViewHolder {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.split)
    View vSplit;

    BaseActivity activity;

    public ViewHolderTitle(View itemView, BaseActivity mActivity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = mActivity;
    }

    @Override
    public void bindData(HomeItem item) {
        String title = item.getData();
        tvTitle.setText(title);
        // Writing the comparison as constant.equals(title) keeps a null title from throwing and
        // sends it to the hidden branch.
        if ("热门手游".equals(title) || "热门端游".equals(title)) {
            vSplit.setVisibility(View.VISIBLE);
        } else {
            vSplit.setVisibility(View.GONE);
        }
    }
}
