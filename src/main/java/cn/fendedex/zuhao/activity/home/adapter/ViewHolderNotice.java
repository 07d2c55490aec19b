/*
 * Runs a RecentInfo ticker in a ViewSwitcher. bindData cancels any pending step, then does one of
 * two things: it writes a single entry into the current child, or it installs slide animations and
 * starts autoScrollTask, which steps through the list every 5000 ms on the caller's Handler.
 * currentIndex carries over between binds, and onRecycle stops the task when the holder is
 * recycled.
 */
package cn.fendedex.zuhao.activity.home.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fendedex.zuhao.R;
import cn.fendedex.zuhao.activity.BaseActivity;
import cn.fendedex.zuhao.vo.model.home.RecentInfo;

import java.util.List;

public class ViewHolderNotice extends MyRecyclerViewHolder {

    @BindView(R.id.viewSwitcher)
    ViewSwitcher viewSwitcher;

    List<RecentInfo> recentInfos;

    BaseActivity activity;
    Handler handler;
    LayoutInflater inflater;

    /**
     * Counts the steps taken so far. Each run shows entry currentIndex modulo the list size, and
     * bindData does not reset the count.
     */
    int currentIndex = 0;

    /**
     * Each run slides in the other child and fills it. With 3 entries, currentIndex 0, 1, 2, 3
     * shows entries 0, 1, 2, 0. The task re-posts itself until onRecycle or a rebind removes it.
     */
    Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // showNext comes first so that showRecentInfo fills the child that is now current and
            // sliding in.
            viewSwitcher.showNext();
            RecentInfo recentInfo = recentInfos.get(currentIndex % recentInfos.size());
            showRecentInfo(recentInfo);
            currentIndex++;
            handler.postDelayed(this, 5000);
        }
    };

    public ViewHolderNotice(View itemView, BaseActivity mActivity, Handler handler) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = mActivity;
        this.handler = handler;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public void bindData(HomeItem item) {
        // A rebind drops the task an earlier bind queued: one chain runs, and none for an empty list.
        handler.removeCallbacks(autoScrollTask);
        recentInfos = item.getData();
        if (recentInfos == null || recentInfos.size() == 0) {
            return;
        }

        if (recentInfos.size() > 1) {
            // Both animations move only vertically. The incoming child starts one own height below
            // and ends at the parent's top, and the outgoing child rises by one parent height.
            TranslateAnimation inAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f);

            TranslateAnimation outAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_PARENT, -1.0f);

            inAnim.setDuration(300);
            // setFillAfter holds the incoming child at its end position after the 300 ms slide.
            inAnim.setFillAfter(true);
            outAnim.setDuration(300);

            viewSwitcher.setInAnimation(inAnim);
            viewSwitcher.setOutAnimation(outAnim);

            // setFactory inflates the switcher's two children, so it runs only while the switcher
            // is empty. On a filled switcher it would add views beyond the two that ViewSwitcher
            // accepts.
            if (viewSwitcher.getChildCount() < 1)
                viewSwitcher.setFactory(() -> inflater.inflate(R.layout.item_home_notice_child, null));

            startAutoScroll();
        } else {
            if (viewSwitcher.getChildCount() < 1)
                viewSwitcher.setFactory(() -> inflater.inflate(R.layout.item_home_notice_child, null));

            showRecentInfo(recentInfos.get(0));
        }
    }

    private void showRecentInfo(RecentInfo info) {
        View currentView = viewSwitcher.getCurrentView();
        TextView titleView = currentView.findViewById(R.id.txt_title);
        TextView contentView = currentView.findViewById(R.id.txt_content);
        titleView.setText(info.product_type_name);
        contentView.setText(info.description);
    }

    /**
     * With currentIndex 0, the first run is posted at once so that entry 0 shows immediately.
     * After earlier steps, the next one waits 5000 ms.
     */
    public void startAutoScroll() {
        if (currentIndex > 0)
            handler.postDelayed(autoScrollTask, 5000);
        else
            handler.post(autoScrollTask);
    }


    @Override
    public void onRecycle() {
        if (handler != null)
            handler.removeCallbacks(autoScrollTask);
    }
}
