/*
 * Renders the HomeItem list that MessageActivity fills, storing the list it is given rather than a
 * copy. Each item's type becomes its view type. TYPE_NORMAL gets a NormalMessageViewHolder
 * inflated from item_message. Binding hands the whole item to the holder's bindData, so the
 * adapter reflects whatever the activity last put in the list.
 */
package cn.fendedex.zuhao.activity.user.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.fendedex.zuhao.R;
import cn.fendedex.zuhao.activity.BaseActivity;
import cn.fendedex.zuhao.activity.home.adapter.HomeItem;
import cn.fendedex.zuhao.activity.home.adapter.MyRecyclerViewHolder;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter {
    /**
     * The same object as MessageActivity's `items`. Changes made there show up after
     * notifyDataSetChanged.
     */
    private List<HomeItem> items;
    private LayoutInflater inflater;
    private BaseActivity activity;

    /**
     * The type MessageActivity gives every message item, and the only one createMessageViewHolder
     * builds.
     */
    public static final int TYPE_NORMAL = 0; //正常显示item类型

    public MessageAdapter(BaseActivity activity, List<HomeItem> items){
        this.items = items;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    public MyRecyclerViewHolder createMessageViewHolder(ViewGroup parent, int viewtype) {
        if(viewtype == TYPE_NORMAL){
            return new NormalMessageViewHolder(inflater.inflate(R.layout.item_message, parent, false), activity);
        }
        return null;
    }

    public void bindViewHolder(MyRecyclerViewHolder viewHolder, int position) {
        viewHolder.bindData(items.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        // Reads the size live from the shared list, so the count follows the activity's edits.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((MyRecyclerViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMessageViewHolder(parent, viewType);
    }
}
