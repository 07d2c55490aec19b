/*
 * Adapter that always reports one row and inflates item_empty for it, giving the list a single
 * empty-state view. MessageActivity installs it when the first page has no messages and swaps
 * MessageAdapter back in when data arrives. The row carries no data, so binding does nothing.
 */
package cn.fendedex.zuhao.activity.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fendedex.zuhao.R;

public class EmptyRecyclerAdapter extends RecyclerView.Adapter{
    private LayoutInflater inflater;

    public EmptyRecyclerAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public EmptyViewHolder createEmptyViewHolder(ViewGroup parent, int viewtype) {
        View view = inflater.inflate(R.layout.item_empty, parent, false);
        return new EmptyViewHolder(view);
    }

    public void bindEmptyViewHolder(EmptyViewHolder viewHolder, int position) {

    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 1, so the placeholder shows no matter what data exists elsewhere.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates EmptyViewHolder.
        bindEmptyViewHolder((EmptyViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createEmptyViewHolder(parent, viewType);
    }
}
