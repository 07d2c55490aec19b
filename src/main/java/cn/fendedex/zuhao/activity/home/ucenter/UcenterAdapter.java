/*
 * A RecyclerView adapter for the user-center list. Each HomeItem's type selects which holder and
 * layout is created, and binding passes the whole item to that holder's bindData. The list is kept
 * by reference, so the caller changes it in place and notifies the adapter. The activity goes to
 * every holder it creates, and the order tab and logout holders also receive the fragment.
 */
package cn.fendedex.zuhao.activity.home.ucenter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.fendedex.zuhao.R;
import cn.fendedex.zuhao.activity.BaseActivity;
import cn.fendedex.zuhao.activity.home.UserCenterFragment;
import cn.fendedex.zuhao.activity.home.adapter.HomeItem;
import cn.fendedex.zuhao.activity.home.adapter.MyRecyclerViewHolder;
import cn.fendedex.zuhao.activity.home.adapter.ViewHolderBanner;

import java.util.List;

public class UcenterAdapter extends RecyclerView.Adapter {

    /**
     * These values must match the types stored in the items, because getItemViewType returns the
     * item's type and createHolder switches on it.
     */
    public static final int TYPE_HEAD = 0;
    public static final int TYPE_ORDER_TAB = 1;
    public static final int TYPE_ORDER_BUYER = 2;
    public static final int TYPE_ORDER_SELLER = 3;
    public static final int TYPE_MONEY = 4;
    public static final int TYPE_BANNER = 5;
    public static final int TYPE_SERVICE = 6;
    public static final int TYPE_LOGOUT = 7;

    /**
     * Held by reference, so getItemCount and binding always read the caller's current contents.
     */
    private List<HomeItem> items;
    private LayoutInflater inflater;
    private BaseActivity activity;
    private UserCenterFragment fragment;

    public UcenterAdapter(BaseActivity activity, List<HomeItem> items, UserCenterFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        this.items = items;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * The holder receives the whole HomeItem and reads the data it expects from it.
     */
    public void bindHolder(MyRecyclerViewHolder holder, int position) {
        HomeItem item = items.get(position);
        holder.bindData(item);
        // Logs the holder's class name on every bind.
        Log.d(holder.getClass().getSimpleName(), "onBind");
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // 创建ViewHolder
    public MyRecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
        MyRecyclerViewHolder holder = null;
        // If the type matches none of the cases, holder stays null and null is returned.
        switch (viewType) {
            case TYPE_HEAD:
                // Passing the parent with false gives the view the parent's layout params but
                // leaves attaching it to RecyclerView.
                holder = new ViewHolderHead(inflater.inflate(R.layout.item_ucenter_head, parent, false), activity);
                break;
            case TYPE_ORDER_TAB:
                // The order tab holder also gets the fragment, unlike most holders here.
                holder = new ViewHolderOrderTab(inflater.inflate(R.layout.item_ucenter_order_tab, parent, false), activity, fragment);
                break;
            case TYPE_ORDER_BUYER:
                holder = new ViewHolderOrderBuyer(inflater.inflate(R.layout.item_ucenter_order_buyer, parent, false), activity);
                break;
            case TYPE_ORDER_SELLER:
                holder = new ViewHolderOrderSeller(inflater.inflate(R.layout.item_ucenter_order_seller, parent, false), activity);
                break;
            case TYPE_MONEY:
                holder = new ViewHolderMoney(inflater.inflate(R.layout.item_ucenter_money, parent, false), activity);
                break;
            case TYPE_BANNER:
                // The banner holder comes from the home adapter package but uses the user-center
                // banner layout.
                holder = new ViewHolderBanner(inflater.inflate(R.layout.item_ucenter_banner, parent, false), activity);
                break;
            case TYPE_SERVICE:
                holder = new ViewHolderService(inflater.inflate(R.layout.item_ucenter_service, parent, false), activity);
                break;
            case TYPE_LOGOUT:
                // The logout holder needs the fragment so it can tell it to log out after the
                // request succeeds.
                holder = new ViewHolderLogout(inflater.inflate(R.layout.item_ucenter_logout, parent, false), activity, fragment);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on createHolder returning only MyRecyclerViewHolder subclasses.
        bindHolder((MyRecyclerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
