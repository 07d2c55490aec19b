/*
 * Holder for the bottom row type that only shows its inflated layout. It binds no data and does
 * not keep the activity it is given.
 */
package cn.fendedex.zuhao.activity.home.adapter;

import android.view.View;

import cn.fendedex.zuhao.activity.BaseActivity;

public class ViewHolderBottomTemp extends MyRecyclerViewHolder {

    public ViewHolderBottomTemp(View itemView, BaseActivity activity) {
        super(itemView);

    }

    @Override
    public void bindData(HomeItem item) {

    }
}
