// Stand-in for SmartRefreshLayout 1.x (com.scwang, not served): OnLoadMoreListener, told when the user pulls up
// at the end of the list to load more.
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface b {
    void a(RefreshLayout refreshLayout);
}
