/*
 * Row of three tabs above the game list, with no data to bind. Each tab's click handler styles the
 * tapped tab as active and the other two as inactive, then tells HomeFragment which index (0, 1 or
 * 2) was selected.
 */
package cn.fendedex.zuhao.activity.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fendedex.base.AppContext;
import cn.fendedex.zuhao.R;
import cn.fendedex.zuhao.activity.BaseActivity;
import cn.fendedex.zuhao.activity.home.HomeFragment;

public class ViewHolderGameTitle extends MyRecyclerViewHolder {
    @BindView(R.id.tab1)
    TextView tab1;
    @BindView(R.id.tab2)
    TextView tab2;
    @BindView(R.id.tab3)
    TextView tab3;

    BaseActivity activity;
    HomeFragment fragment;


    public ViewHolderGameTitle(View itemView, BaseActivity activity, HomeFragment fragment) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void bindData(HomeItem item) {

    }

    @OnClick(R.id.tab1)
    public void onclick_tab1() {
        setTabState(tab1, true);
        setTabState(tab2, false);
        setTabState(tab3, false);
        fragment.selectTab(0);
    }

    @OnClick(R.id.tab2)
    public void onclick_tab2() {
        setTabState(tab1, false);
        setTabState(tab2, true);
        setTabState(tab3, false);
        fragment.selectTab(1);
    }

    @OnClick(R.id.tab3)
    public void onclick_tab3() {
        setTabState(tab1, false);
        setTabState(tab2, false);
        setTabState(tab3, true);
        fragment.selectTab(2);
    }

    /**
     * An active tab gets red text and the underline drawable as its background. An inactive tab
     * gets grey text and a transparent background.
     */
    private void setTabState(TextView tab, boolean isActive) {
        if (isActive) {
            tab.setTextColor(0xFFFF5555);
            tab.setBackgroundResource(R.drawable.home_underline_tab_bg);
        } else {
            tab.setTextColor(0xFF555555);
            tab.setBackgroundColor(0x00000000);
        }
        // Padding is set again after the background changes, because a new background drawable can
        // replace the view's padding. It stays 10dp horizontal and zero vertical.
        tab.setPadding(AppContext.dpToPx(10), 0, AppContext.dpToPx(10), 0);
    }
}
