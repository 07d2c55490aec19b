/** Stand-in for the SmartRefreshLayout 1.0.x SDK, which can't be had here: what listeners can call on the layout. */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public interface RefreshLayout {
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener);

    boolean isRefreshing();

    boolean isLoading();

    /** Ends the refresh state now. */
    RefreshLayout finishRefresh();

    /** Ends the refresh state after delayMs. */
    RefreshLayout finishRefresh(int delayMs);

    RefreshLayout finishLoadmore();

    /** true: no more data, pull-up no longer starts a load-more. */
    RefreshLayout setLoadmoreFinished(boolean finished);
}
