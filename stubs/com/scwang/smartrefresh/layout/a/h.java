// Stand-in for SmartRefreshLayout's RefreshKernel (com.scwang.smartrefresh.layout.api): the layout side handed to a footer.
package com.scwang.smartrefresh.layout.a;

public interface h {
}
