/*
 * Drives the home screen's RecyclerView from a list of HomeItem rows, each carrying an integer
 * type from the TYPE_ constants. RecyclerView asks getItemViewType for a row's type and passes it
 * to onCreateViewHolder, which delegates to createHolder to inflate the matching layout and wrap
 * it in a MyRecyclerViewHolder subclass. onBindViewHolder then hands the row's HomeItem to that
 * holder's bindData. The activity, fragment and handler given to the constructor are passed on
 * only to the holders that take them. The item list is stored as given, not copied, so changes to
 * it show once the adapter is notified.
 */
package cn.fendedex.zuhao.activity.home.adapter;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.fendedex.zuhao.R;
import cn.fendedex.zuhao.activity.BaseActivity;
import cn.fendedex.zuhao.activity.home.HomeFragment;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType and switched on in createHolder. RecyclerView
     * pools holders per type, so each code must stay distinct.
     */
    public static final int TYPE_BANNER_MSG = 0;
    public static final int TYPE_NAV = 1;
    public static final int TYPE_NOTICE = 2;
    public static final int TYPE_TITLE = 3;
    public static final int TYPE_HOT_LEFT = 4;
    public static final int TYPE_HOT_RIGHT = 5;
    public static final int TYPE_MORE = 6;
    public static final int TYPE_BANNER_VIP = 7;
    public static final int TYPE_VIP = 8;
    public static final int TYPE_GAME_PRO = 9;
    public static final int TYPE_GAME_PRO_ALT = 10;
    public static final int TYPE_TITLE2 = 11;
    public static final int TYPE_ANNO = 12;
    public static final int TYPE_NEWCOMER = 13;
    public static final int TYPE_USER_COUPON = 14;
    public static final int TYPE_NOTICE_ANNO = 15;
    public static final int TYPE_GAME_TITLE = 16;
    public static final int TYPE_GAME = 17;
    public static final int TYPE_GAME_MORE = 18;
    public static final int TYPE_BOTTOM_TEMP = 20;

    /**
     * Built once from the activity in the constructor and reused for every inflate in
     * createHolder.
     */
    private LayoutInflater inflater;
    private BaseActivity activity;
    /**
     * Passed only to ViewHolderGameTitle, whose tab clicks call back into the fragment.
     */
    HomeFragment fragment;
    /**
     * Passed only to the two notice holders, TYPE_NOTICE and TYPE_NOTICE_ANNO.
     */
    private Handler handler;
    /**
     * Rows in display order. A position indexes straight into this list for both the view type and
     * the bound data, so the list and the adapter's notifications must agree.
     */
    private List<HomeItem> items;


    public HomeAdapter(BaseActivity activity, HomeFragment fragment, Handler handler, List<HomeItem> items) {
        this.activity = activity;
        this.fragment = fragment;
        this.handler = handler;
        this.items = items;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder builds only MyRecyclerViewHolder subclasses.
        bindItem((MyRecyclerViewHolder) holder, position);
    }

    /**
     * Hands the row's HomeItem to the holder and logs each bind under the holder's simple class
     * name.
     */
    public void bindItem(MyRecyclerViewHolder holder, int position) {
        holder.bindData(items.get(position));
        Log.d(holder.getClass().getSimpleName(), "onBind");
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the item itself, so whoever builds the list decides which
        // holder each row gets.
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Maps a type code to a layout and holder class. Every inflate passes parent with attachToRoot
     * false, so the parent's layout params apply while RecyclerView does the attaching.
     */
    public MyRecyclerViewHolder createHolder(ViewGroup parent, int type) {
        MyRecyclerViewHolder holder = null;
        switch (type) {
            case HomeAdapter.TYPE_BANNER_MSG:
                holder = new ViewHolderBannerMsg(inflater.inflate(R.layout.item_home_banner_msg, parent, false), activity);
                break;
            // The two product types share one layout and one holder class.
            case HomeAdapter.TYPE_GAME_PRO:
            case HomeAdapter.TYPE_GAME_PRO_ALT:
                holder = new ViewHolderGamePro(inflater.inflate(R.layout.item_home_game_pro, parent, false), activity);
                break;
            case HomeAdapter.TYPE_GAME_TITLE:
                holder = new ViewHolderGameTitle(inflater.inflate(R.layout.item_home_game_title, parent, false), activity, fragment);
                break;
            case HomeAdapter.TYPE_GAME:
                holder = new ViewHolderGame(inflater.inflate(R.layout.item_home_game, parent, false), activity);
                break;
            case HomeAdapter.TYPE_GAME_MORE:
                holder = new ViewHolderGameMore(inflater.inflate(R.layout.item_home_game_more, parent, false), activity);
                break;
            case HomeAdapter.TYPE_BANNER_VIP:
                holder = new ViewHolderBanner(inflater.inflate(R.layout.item_home_banner_vip, parent, false), activity);
                break;
            case HomeAdapter.TYPE_VIP:
                holder = new ViewHolderVip(inflater.inflate(R.layout.item_home_vip, parent, false), activity);
                break;
            case HomeAdapter.TYPE_TITLE2:
                holder = new ViewHolderTitle2(inflater.inflate(R.layout.item_home_title2, parent, false), activity);
                break;
            case HomeAdapter.TYPE_ANNO:
                holder = new ViewHolderAnno(inflater.inflate(R.layout.item_home_anno, parent, false), activity);
                break;
            case HomeAdapter.TYPE_NEWCOMER:
                holder = new ViewHolderNewComer(inflater.inflate(R.layout.item_home_newcomer, parent, false), activity);
                break;
            case HomeAdapter.TYPE_USER_COUPON:
                holder = new ViewHolderUserCoupon(inflater.inflate(R.layout.item_home_user_coupon, parent, false), activity);
                break;
            case HomeAdapter.TYPE_NOTICE_ANNO:
                // The notice and notice-announcement types inflate the same layout but use
                // different holder classes, and both receive the handler.
                holder = new ViewHolderNoticeAnno(inflater.inflate(R.layout.item_home_notice, parent, false), activity, handler);
                break;
            case HomeAdapter.TYPE_NOTICE:
                holder = new ViewHolderNotice(inflater.inflate(R.layout.item_home_notice, parent, false), activity, handler);
                break;
            case HomeAdapter.TYPE_NAV:
                holder = new ViewHolderNav(inflater.inflate(R.layout.item_home_nav, parent, false), activity);
                break;
            // The left and right hot-game types use the same holder class with mirrored layouts.
            case HomeAdapter.TYPE_HOT_LEFT:
                holder = new ViewHolderHotGame(inflater.inflate(R.layout.item_home_hot_left, parent, false), activity);
                break;
            case HomeAdapter.TYPE_HOT_RIGHT:
                holder = new ViewHolderHotGame(inflater.inflate(R.layout.item_home_hot_right, parent, false), activity);
                break;
            case HomeAdapter.TYPE_MORE:
                holder = new ViewHolderMore(inflater.inflate(R.layout.item_home_more, parent, false), activity);
                break;
            case HomeAdapter.TYPE_BOTTOM_TEMP:
                holder = new ViewHolderBottomTemp(inflater.inflate(R.layout.item_home_bottom_temp, parent, false), activity);
                break;
        }
        return holder;
    }
}
