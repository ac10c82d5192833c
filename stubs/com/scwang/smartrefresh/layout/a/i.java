// Stand-in for SmartRefreshLayout's RefreshLayout (com.scwang.smartrefresh.layout.api): the layout as listeners see it.
package com.scwang.smartrefresh.layout.a;

public interface i {
    void l();
}
