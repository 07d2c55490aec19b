/** Stand-in for the SmartRefreshLayout 1.0.x SDK, which can't be had here: called when a pull-down starts a refresh. */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
