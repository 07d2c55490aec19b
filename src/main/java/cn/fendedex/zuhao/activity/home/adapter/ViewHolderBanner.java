/*
 * Binds a list of Board entries into a ViewFlow carousel with a RadioGroup indicator. Each bind
 * copies the item's boards into a list shared with HomeBannerViewFlowAdapter, then either creates
 * the adapter on the first bind or notifies it on later binds. It then rebuilds the indicator and
 * starts or stops auto-advance depending on how many boards there are.
 */
package cn.fendedex.zuhao.activity.home.adapter;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fendedex.zuhao.R;
import cn.fendedex.zuhao.activity.BaseActivity;
import cn.fendedex.zuhao.util.AppHelper;
import cn.fendedex.zuhao.vo.model.home.Board;
import cn.fendedex.zuhao.widget.viewflow.ViewFlow;

import java.util.ArrayList;
import java.util.List;

public class ViewHolderBanner extends MyRecyclerViewHolder {
    @BindView(R.id.viewflow)
    ViewFlow viewflow;
    @BindView(R.id.indicator)
    RadioGroup indicator;
    HomeBannerViewFlowAdapter adapter;
    /**
     * Owned by the holder and passed as the same instance to the adapter, so clear and addAll
     * change what the adapter shows.
     */
    List<Board> boards = new ArrayList<>();
    BaseActivity activity;

    public ViewHolderBanner(View itemView, BaseActivity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
    }

    @Override
    public void bindData(HomeItem item) {
        boards.clear();
        boards.addAll(item.getData());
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
            // boards, position 4 checks 1.
            indicator.check(position % boards.size());
        });

        AppHelper.buildIndicator(indicator, boards.size(), activity);

        // Auto-advance runs only with more than one board. With one board the adapter count is 1,
        // so there is nothing to advance to.
        if (boards.size() > 1) {
            viewflow.setSelection(0);
            viewflow.setTimeSpan(6000);
            viewflow.startAutoFlow();
        } else {
            viewflow.stopAutoFlow();
        }
    }
}
