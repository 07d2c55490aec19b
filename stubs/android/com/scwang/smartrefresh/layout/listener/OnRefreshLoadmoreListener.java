/** Stand-in for the SmartRefreshLayout 1.0.x SDK, which can't be had here: refresh listener that also hears pull-up load-more. */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadmoreListener extends OnRefreshListener {
    void onLoadmore(RefreshLayout refreshLayout);
}
