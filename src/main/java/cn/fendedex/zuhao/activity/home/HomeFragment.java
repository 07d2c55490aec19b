/*
 * Builds the home screen as a 12-column grid of typed items and loads its data from the home-page
 * API. Each load fills the shared items list through HomeItemBuilder, then tells HomeAdapter to
 * redraw. Pull-to-refresh runs the same load. A successful load may also open the newcomer-gift
 * dialog, at most once per calendar day, and the coupon dialog whenever coupons are returned. The
 * hosting activity pushes changes in through setUnreadCount and selectTab. A login started from
 * the gift dialog reports back through onActivityResult.
 */
package cn.fendedex.zuhao.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fendedex.base.AppContext;
import cn.fendedex.base.http.HttpService;
import cn.fendedex.base.http.base.callback.HttpCallback;
import cn.fendedex.base.util.logging.Logger;
import cn.fendedex.zuhao.R;
import cn.fendedex.zuhao.activity.BaseActivity;
import cn.fendedex.zuhao.activity.home.adapter.HomeAdapter;
import cn.fendedex.zuhao.activity.home.adapter.HomeItem;
import cn.fendedex.zuhao.activity.home.adapter.HomeItemBuilder;
import cn.fendedex.zuhao.activity.home.adapter.MyRecyclerViewHolder;
import cn.fendedex.zuhao.common.ApiActions;
import cn.fendedex.zuhao.util.PrefsHelper;
import cn.fendedex.zuhao.util.UrlNavigator;
import cn.fendedex.zuhao.util.UserSettings;
import cn.fendedex.zuhao.vo.model.home.HomeModel;
import cn.fendedex.zuhao.vo.param.UidParam;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeFragment extends Fragment {
    /**
     * Used by NewcomerGiftDialog, which starts login through this fragment, so the result arrives
     * in onActivityResult here.
     */
    public static final int REQUEST_CODE_LOGIN = 10001;

    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    HomeAdapter adapter;
    /**
     * Shared by reference with both HomeItemBuilder and HomeAdapter; the builder fills it and the
     * adapter reads it, so it must not be replaced by a new list.
     */
    List<HomeItem> items = new ArrayList<>();
    HomeModel homeModel;
    HomeItemBuilder itemProvider;
    /**
     * Remembered so that a reload rebuilds the items for the tab last passed to selectTab; it
     * starts at 0.
     */
    int tabIndex;
    TextView questionView;
    /**
     * Passed to the adapter so its holders can post work; onDestroyView clears it.
     */
    Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        refreshLayout = view.findViewById(R.id.smartRefreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        questionView = view.findViewById(R.id.tv_question);

        questionView.setOnClickListener(v-> {
            UrlNavigator.openUrl(((BaseActivity) getActivity()), "http://m.platform.example/announcement/detail-1927.html");
        });

        // The builder writes into the same items list the adapter displays.
        itemProvider = new HomeItemBuilder(items);

        // The 12 columns are divided evenly by the span sizes below: 3 gives four items per row, 6
        // gives two and 4 gives three.
        layoutManager = new GridLayoutManager(getActivity(), 12);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Any type not listed keeps the full 12 columns and takes a whole row.
                int spanSize = 12;
                // Reads the same list the adapter shows, so the index matches the adapter position.
                int itemType = items.get(position).getType();

                switch (itemType) {
                    case HomeAdapter.TYPE_NAV:
                    case HomeAdapter.TYPE_GAME:
                        spanSize = 3;
                        break;
                    case HomeAdapter.TYPE_HOT_LEFT:
                    case HomeAdapter.TYPE_HOT_RIGHT:
                        spanSize = 6;
                        break;
                    case HomeAdapter.TYPE_VIP:
                        spanSize = 4;
                        break;
                }

                return spanSize;
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        adapter = new HomeAdapter((BaseActivity) getActivity(), this, handler, items);
        recyclerView.setAdapter(adapter);
        // Each recycled holder is cast to MyRecyclerViewHolder, so every holder the adapter
        // creates must be of that type; onRecycle lets a holder release what it holds.
        recyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                MyRecyclerViewHolder h = (MyRecyclerViewHolder) holder;
                h.onRecycle();
            }
        });

        refreshLayout.setOnRefreshListener(refreshLayout -> loadHome());

        ((BaseActivity) getActivity()).showLoading();
        loadHome();
    }

    private void loadHome() {
        // Skips the request once detached, and the callbacks skip an answer that comes after a
        // detach, because they use getActivity() and the views.
        if (!isAdded()) return;

        UidParam param = new UidParam();
        param.setUid(UserSettings.getUid());

        HttpService httpService = new HttpService(new HttpCallback() {
            @Override
            public void onSuccess(int code, Object result, Object... reqParameters) throws Exception {
                // Returns before the loading overlay is removed, because getActivity() is null
                // once the fragment is detached.
                if (!isAdded()) return;
                ((BaseActivity) getActivity()).destroyLoading();

                // Only a pull-to-refresh leaves the header refreshing, so the first load skips
                // this step.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }

                homeModel = (HomeModel) result;
                // The unread count is held locally and copied onto each new model, so a fresh load
                // keeps the last known count.
                homeModel._temp_unReadMsgCount = UserSettings.getUnreadMsgCount();
                itemProvider.build(homeModel, tabIndex);
                adapter.notifyDataSetChanged();

                if (homeModel.is_newcomer && homeModel.newcomer_gift != null && homeModel.newcomer_gift.size() > 0) {
                    // The date is formatted in yyMMdd form and compared with the stored value. If
                    // the dialog showed on 240517, a later load on that day is refused, and the
                    // first load on 240518 shows it again.
                    String date = new SimpleDateFormat("yyMMdd").format(new Date());
                    PrefsHelper userPrefs = PrefsHelper.getInstance(getActivity());
                    String lastDate = userPrefs.getString("newcomer_dialog_last_show", "");

                    boolean showDialog;

                    if (date != null && !date.equals(lastDate)) {
                        showDialog = true;
                    } else {
                        Logger.info("HomeFragment", "NewcomerGiftDialog", "今天已经弹窗提示过了");
                        showDialog = false;
                    }

                    if (showDialog) {
                        NewcomerGiftDialog dialog = new NewcomerGiftDialog(((BaseActivity) getActivity()), HomeFragment.this, homeModel.newcomer_gift);
                        dialog.show();

                        // The date is stored only after the dialog is shown, so a day on which the
                        // gift check never passed does not use up that day's display.
                        userPrefs.putString("newcomer_dialog_last_show", date);
                    }
                }

                // Unlike the gift dialog, this one has no daily limit and shows after every
                // successful load that returns coupons.
                if (homeModel.userNotifyCoupons != null && homeModel.userNotifyCoupons.size() > 0) {
                    UserCouponDialog dialog = new UserCouponDialog(((BaseActivity) getActivity()), HomeFragment.this, homeModel.userNotifyCoupons);
                    dialog.show();
                }
            }

            @Override
            public void onError(int code, Exception e, Object... reqParameters) {
                if (!isAdded()) return;
                ((BaseActivity) getActivity()).destroyLoading();

                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }

                // On failure the items built earlier stay as they are.
                AppContext.showToast(e.getMessage());
            }
        });

        httpService.request(ApiActions.APP_HOME_PAGE, param, HomeModel.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_LOGIN) {
                // The gift dialog closed itself before login started, so null is passed and
                // nothing is left to dismiss.
                NewcomerGiftDialog.receiveGift(((BaseActivity) getActivity()), null);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops everything posted to the shared handler, so queued work from the adapter does not
        // run against views that no longer exist.
        handler.removeCallbacksAndMessages(null);
    }

    public void setUnreadCount(int num) {
        // Before the first successful load there is no model to hold the count, and the call is
        // ignored.
        if (homeModel != null) {
            homeModel._temp_unReadMsgCount = num;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The tab is stored before the rebuild, so later reloads keep this tab.
     */
    public void selectTab(int tabIndex) {
        this.tabIndex = tabIndex;

        itemProvider.build(homeModel, tabIndex);
        adapter.notifyDataSetChanged();
    }
}
