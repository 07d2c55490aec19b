/*
 * Binds a clickable content area that opens the URL string carried by the HomeItem. The layout is
 * found by id rather than through view binding.
 */
package cn.fendedex.zuhao.activity.home.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import cn.fendedex.zuhao.R;
import cn.fendedex.zuhao.activity.BaseActivity;
import cn.fendedex.zuhao.util.UrlNavigator;

public class ViewHolderNewComer extends MyRecyclerViewHolder {
    BaseActivity activity;
    RelativeLayout contentLayout;

    public ViewHolderNewComer(View itemView, BaseActivity mActivity) {
        super(itemView);
        this.activity = mActivity;
        contentLayout = itemView.findViewById(R.id.content);
    }

    @Override
    public void bindData(HomeItem item) {
        final String url = item.getData();
        // Each bind replaces the listener, so a click opens the most recently bound URL.
        contentLayout.setOnClickListener(view -> UrlNavigator.openUrl(activity, url));
    }

}
