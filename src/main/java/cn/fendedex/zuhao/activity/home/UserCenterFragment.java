/*
 * Shows the user-center page as a single-column list that UcenterItemBuilder fills from the
 * user-center API. Data loads on resume only while the list is empty and a token exists, and also
 * on pull-to-refresh. After each load, checkLevelChange compares the seller level with the level
 * stored per user in the "level_change" preferences to decide on upgrade, downgrade or reach
 * notices. The hosting activity drives promote visibility, logout and the unread count through the
 * public methods.
 */
package cn.fendedex.zuhao.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fendedex.base.AppContext;
import cn.fendedex.base.http.HttpService;
import cn.fendedex.base.http.base.BaseParam;
import cn.fendedex.base.http.base.callback.HttpCallback;
import cn.fendedex.base.util.StringUtil;
import cn.fendedex.zuhao.R;
import cn.fendedex.zuhao.activity.BaseActivity;
import cn.fendedex.zuhao.activity.home.adapter.HomeItem;
import cn.fendedex.zuhao.activity.home.ucenter.LevelChangeDialog;
import cn.fendedex.zuhao.activity.home.ucenter.UcenterAdapter;
import cn.fendedex.zuhao.activity.home.ucenter.UcenterItemBuilder;
import cn.fendedex.zuhao.activity.login.LoginActivity;
import cn.fendedex.zuhao.common.ApiActions;
import cn.fendedex.zuhao.util.PrefsHelper;
import cn.fendedex.zuhao.util.UrlNavigator;
import cn.fendedex.zuhao.util.UserSettings;
import cn.fendedex.zuhao.vo.model.home.UcenterModel;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class UserCenterFragment extends Fragment {
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    UcenterAdapter adapter;
    /**
     * Shared by reference with UcenterItemBuilder and UcenterAdapter; logout clears it, which lets
     * the next resume reload.
     */
    List<HomeItem> items = new ArrayList<>();
    UcenterModel ucenterModel;
    UcenterItemBuilder itemProvider;
    /**
     * Kept so that every rebuild after a load uses the last value given to updatePromote.
     */
    boolean promoteEnabled;
    SimpleDraweeView promoteImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ucenter, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        refreshLayout = view.findViewById(R.id.smartRefreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        promoteImage = view.findViewById(R.id.sdv_img);

        // A tap before the first load does nothing, because no promote URL is known yet.
        promoteImage.setOnClickListener(v -> {
            if (ucenterModel != null) {
                UrlNavigator.openUrl(((BaseActivity) getActivity()), ucenterModel.promote_url);
            }
        });

        itemProvider = new UcenterItemBuilder(items);

        layoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new UcenterAdapter(((BaseActivity) getActivity()), items, this);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(refreshLayout -> loadData());
    }

    @Override
    public void onResume() {
        super.onResume();

        // getView is checked so the adapter and views from initViews exist. Loading only while
        // items is empty keeps later resumes from refetching, while a logged-out user with no
        // token gets no request.
        if (getView() != null) {
            if (items.size() == 0 && StringUtil.isNotEmpty(UserSettings.getToken())) {
                ((BaseActivity) getActivity()).showLoading();
                loadData();
            }
        }
    }

    private void loadData() {
        HttpService httpService = new HttpService(new HttpCallback() {
            @Override
            public void onSuccess(int code, Object result, Object... reqParameters) throws Exception {
                if (!isAdded()) return;
                ((BaseActivity) getActivity()).destroyLoading();

                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }

                ucenterModel = (UcenterModel) result;
                ucenterModel._temp_unReadMsgCount = UserSettings.getUnreadMsgCount();
                itemProvider.buildItems(ucenterModel, promoteEnabled);
                adapter.notifyDataSetChanged();

                // Runs only after a successful load, because it reads sell_level from the fresh
                // model.
                checkLevelChange();
            }

            @Override
            public void onError(int code, Exception e, Object... reqParameters) {
                if (!isAdded()) return;
                ((BaseActivity) getActivity()).destroyLoading();

                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }

                AppContext.showToast(e.getMessage());
            }
        });

        httpService.request(ApiActions.APP_USER_CENTER_PAGE, new BaseParam(), UcenterModel.class);
    }

    private void checkLevelChange() {
        PrefsHelper userPrefs = PrefsHelper.getInstance(getActivity(), "level_change");
        int uid = UserSettings.getUid();
        int storedUid = userPrefs.getInt("uid", 0);

        int oldLevel;

        // On the first check for a uid, the baseline is set to the current level with a last level
        // notice of now. No level dialog follows from that, and a reach notice can show at once
        // because its time is reset to 0.
        if (storedUid != uid) {
            userPrefs.putInt("uid", uid);
            userPrefs.putInt("level", ucenterModel.sell_level);
            userPrefs.putLong("lastNoticeReachTime", 0L);
            userPrefs.putLong("lastNoticeLevelTime", System.currentTimeMillis());
        }

        int curLevel = ucenterModel.sell_level;
        long lastNoticeReachTime = userPrefs.getLong("lastNoticeReachTime", 0L);
        long now = System.currentTimeMillis();

        //达标通知，15天弹一次
        if (ucenterModel.reach_sign_line && curLevel == 0 && now - lastNoticeReachTime > 1296000 * 1000) {
            new LevelChangeDialog(((BaseActivity) getActivity())).showContractOpportunity();
            userPrefs.putLong("lastNoticeReachTime", now);
        }

        // Read after any reset above, so a new uid compares the current level against itself.
        oldLevel = userPrefs.getInt("level", 0);

        long sinceLastLevelNotice = now - userPrefs.getLong("lastNoticeLevelTime", 0L);
        long sevenDays = 7 * 24 * 3600 * 1000L;

        // The stored level is updated only inside this branch, so a change found when the last
        // level notice is seven days old or more is not recorded and is compared again on the next
        // load.
        if (oldLevel != curLevel && sinceLastLevelNotice < sevenDays) {
            userPrefs.putInt("level", curLevel);
            userPrefs.putLong("lastNoticeLevelTime", now);

            // Upgrades show a dialog for levels 1 and 2; downgrades show one for levels 1 and 0;
            // any other pair only updates the stored values.
            if (oldLevel < curLevel) {
                if (curLevel == 1) {
                    new LevelChangeDialog(((BaseActivity) getActivity())).showSilverUpgrade();

                } else if (curLevel == 2) {
                    new LevelChangeDialog(((BaseActivity) getActivity())).showGoldUpgrade();
                }

            } else if (oldLevel > curLevel) {
                if (curLevel == 1) {
                    new LevelChangeDialog(((BaseActivity) getActivity())).showSilverAdjustment();

                } else if (curLevel == 0) {
                    new LevelChangeDialog(((BaseActivity) getActivity())).showNormalAdjustment();
                }
            }
        }
    }

    public void updatePromote(boolean enabled) {
        promoteEnabled = enabled;
        // Rebuilds even when no model has loaded yet, passing the current model as it is.
        itemProvider.buildItems(ucenterModel, promoteEnabled);
        adapter.notifyDataSetChanged();

        // The image shows only when promotion is enabled, a model is loaded and it has an icon;
        // any other case hides it.
        if (enabled && ucenterModel != null && StringUtil.isNotEmpty(ucenterModel.promote_icon)) {
            promoteImage.setImageURI(ucenterModel.promote_icon);
            promoteImage.setVisibility(View.VISIBLE);

        } else {
            promoteImage.setVisibility(View.GONE);
        }
    }

    public void logout() {
        // Clearing the items makes the list empty, so onResume loads again once a token exists
        // after login.
        items.clear();
        adapter.notifyDataSetChanged();

        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    public void setUnreadCount(int num) {
        // Before the first successful load there is no model, and the count is dropped.
        if (ucenterModel != null) {
            ucenterModel._temp_unReadMsgCount = num;
            adapter.notifyDataSetChanged();
        }
    }
}
