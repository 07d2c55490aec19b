/*
 * Base class for every home-screen row holder. Subclasses implement bindData to fill their views
 * from a HomeItem, and each creation is logged with the subclass's simple name. onRecycle is an
 * empty hook that subclasses may override.
 */
package cn.fendedex.zuhao.activity.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

/**
 * 通用ViewHolder
 */
public abstract class MyRecyclerViewHolder extends RecyclerView.ViewHolder {

    public MyRecyclerViewHolder(View view) {
        super(view);

        Log.d(getClass().getSimpleName(), "new");
    }

    public abstract void bindData(HomeItem item);

    /**
     * 派生类可以根据需要重写此函数来回收资源
     */
    public void onRecycle() {

    }
}
