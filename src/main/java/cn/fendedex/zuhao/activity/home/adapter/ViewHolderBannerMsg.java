/*
 * Header row that combines the top banner carousel with a message icon and an unread-count badge.
 * bindData takes a HomeModel and copies its main_boards into the list shared with
 * HomeBannerViewFlowAdapter. It refreshes the ViewFlow, indicator and auto-advance the same way
 * ViewHolderBanner does, then sets the badge from the model's unread count. Tapping the icon opens
 * MessageActivity only after the activity's login check passes.
 */
package cn.fendedex.zuhao.activity.home.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fendedex.zuhao.R;
import cn.fendedex.zuhao.activity.BaseActivity;
import cn.fendedex.zuhao.activity.user.MessageActivity;
import cn.fendedex.zuhao.util.AppHelper;
import cn.fendedex.zuhao.vo.model.home.Board;
import cn.fendedex.zuhao.vo.model.home.HomeModel;
import cn.fendedex.zuhao.widget.viewflow.ViewFlow;

import java.util.ArrayList;
import java.util.List;

public class ViewHolderBannerMsg extends MyRecyclerViewHolder {
    @BindView(R.id.viewflow)
    ViewFlow viewflow;
    @BindView(R.id.indicator)
    RadioGroup indicator;
    @BindView(R.id.tv_msg_num)
    TextView tvMsgNum;

    HomeBannerViewFlowAdapter adapter;
    /**
     * The same list instance is given to the adapter, so refilling it here changes the banner
     * contents.
     */
    List<Board> boards = new ArrayList<>();
    BaseActivity activity;

    public ViewHolderBannerMsg(View itemView, BaseActivity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
    }

    @Override
    public void bindData(HomeItem item) {
        // Clearing first keeps boards from a previous bind from piling up alongside the new ones.
        boards.clear();
        HomeModel model = item.getData();
        boards.addAll(model.main_boards);

        // The adapter is created once. Later binds refill the shared boards list in place and
        // notify the adapter, so the flow shows the new contents.
        if (adapter == null) {
            adapter = new HomeBannerViewFlowAdapter(activity, boards);
            viewflow.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // The side buffer is sized to the board count on every bind.
        viewflow.setmSideBuffer(boards.size());
        viewflow.setOnViewSwitchListener((view, position) -> {
            // Passes the virtual position modulo the board count to check. For example, with 3
            // boards, position 5 checks 2.
            indicator.check(position % boards.size());
        });

        AppHelper.buildIndicator(indicator, boards.size(), activity);

        // With more than one board, setSelection(0) restarts the flow at the first page on each
        // rebind before auto-advance begins.
        if (boards.size() > 1) {
            viewflow.setSelection(0);
            viewflow.setTimeSpan(6000);
            viewflow.startAutoFlow();
        } else {
            viewflow.stopAutoFlow();
        }

        int unReadMsgCount = model._temp_unReadMsgCount;
        // Zero or a negative count hides the badge. Counts from 1 to 99 are shown as they are, and
        // larger counts are capped, so 150 shows "99+".
        if (unReadMsgCount > 0) {
            tvMsgNum.setText(unReadMsgCount > 99 ? "99+" : "" + unReadMsgCount);
            tvMsgNum.setVisibility(View.VISIBLE);
        } else {
            tvMsgNum.setVisibility(View.GONE);
        }
    }


    @OnClick(R.id.iv_msg)
    public void onclick_msg() {
        // When loginCheck returns false, nothing is started here.
        if (activity.loginCheck()) {
            Intent myIntent = new Intent(activity, MessageActivity.class);
            activity.startActivity(myIntent);
        }
    }
}
