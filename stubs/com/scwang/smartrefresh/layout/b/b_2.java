// Stand-in for SmartRefreshLayout's RefreshState (com.scwang.smartrefresh.layout.constant).
package com.scwang.smartrefresh.layout.b;

public enum b_2 {
    None, Refreshing, Loading
}
