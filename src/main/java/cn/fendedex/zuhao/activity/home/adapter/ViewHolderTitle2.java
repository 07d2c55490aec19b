/*
 * Shows a section title: bindData sets the HomeItem's string payload as the text, without
 * ViewHolderTitle's split-view logic.
 */
package cn.fendedex.zuhao.activity.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fendedex.zuhao.R;
import cn.fendedex.zuhao.activity.BaseActivity;

public class ViewHolderTitle2 extends MyRecyclerViewHolder {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    BaseActivity activity;

    public ViewHolderTitle2(View itemView, BaseActivity mActivity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = mActivity;
    }

    @Override
    public void bindData(HomeItem item) {
        // The payload must be a String; any other type fails with a ClassCastException at this
        // assignment.
        String title = item.getData();
        tvTitle.setText(title);
    }
}
