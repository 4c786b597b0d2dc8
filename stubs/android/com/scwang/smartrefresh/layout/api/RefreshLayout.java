// Stand-in for SmartRefreshLayout 1.x (com.scwang, not served): the refresh layout as its listeners see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
