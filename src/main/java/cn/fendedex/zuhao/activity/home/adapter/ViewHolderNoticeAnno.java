/*
 * Cycles Anno announcements in a ViewSwitcher under a fixed heading and makes the shown child open
 * that entry's target URL. bindData clears any queued step, then either shows a lone entry
 * directly or installs slide animations and starts autoScrollTask. The task moves on every 5000 ms
 * through the caller's Handler. currentIndex persists across binds, and onRecycle stops the chain.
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
import cn.fendedex.zuhao.util.UrlNavigator;
import cn.fendedex.zuhao.vo.model.home.Anno;

import java.util.List;

public class ViewHolderNoticeAnno extends MyRecyclerViewHolder {

    @BindView(R.id.viewSwitcher)
    ViewSwitcher viewSwitcher;

    List<Anno> annos;

    BaseActivity activity;
    Handler handler;
    LayoutInflater inflater;

    /**
     * Counts the steps taken so far. Each step shows entry currentIndex modulo the list size, and
     * the value survives rebinds.
     */
    int currentIndex = 0;

    /**
     * With 2 entries, currentIndex 0, 1, 2 shows entries 0, 1, 0. The task re-posts itself until
     * onRecycle or a rebind removes it.
     */
    Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // Switching first means showAnno writes into the child now sliding in and leaves the
            // outgoing one untouched.
            viewSwitcher.showNext();
            Anno anno = annos.get(currentIndex % annos.size());
            showAnno(anno);
            currentIndex++;
            handler.postDelayed(this, 5000);
        }
    };

    public ViewHolderNoticeAnno(View itemView, BaseActivity mActivity, Handler handler) {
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
        annos = item.getData();
        if (annos == null || annos.size() == 0) {
            return;
        }

        // Only lists of two or more entries get animations. inAnim rises from one own height below
        // to the parent's top, and outAnim rises one parent height above it, both over 300 ms.
        if (annos.size() > 1) {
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
            inAnim.setFillAfter(true);
            outAnim.setDuration(300);

            viewSwitcher.setInAnimation(inAnim);
            viewSwitcher.setOutAnimation(outAnim);

            // The factory fills the empty switcher with its two children. Running it on a filled
            // switcher would exceed the two children that ViewSwitcher allows.
            if (viewSwitcher.getChildCount() < 1)
                viewSwitcher.setFactory(() -> inflater.inflate(R.layout.item_home_notice_child, null));

            startAutoScroll();
        } else {
            if (viewSwitcher.getChildCount() < 1)
                viewSwitcher.setFactory(() -> inflater.inflate(R.layout.item_home_notice_child, null));

            showAnno(annos.get(0));
        }
    }

    private void showAnno(Anno anno) {
        View currentView = viewSwitcher.getCurrentView();
        TextView titleView = currentView.findViewById(R.id.txt_title);
        TextView contentView = currentView.findViewById(R.id.txt_content);
        titleView.setText("活动公告");
        contentView.setText(anno.title);
        // The listener is reattached on each show, so the current child opens the URL of the entry
        // it displays.
        currentView.setOnClickListener(view -> UrlNavigator.openUrl(activity, anno.target_url));
    }

    /**
     * currentIndex 0 marks the first run, which is posted without delay so that entry 0 fills the
     * switcher at once. Otherwise the next step waits a full 5000 ms.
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
