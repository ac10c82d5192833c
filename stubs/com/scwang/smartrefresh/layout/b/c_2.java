// Stand-in for SmartRefreshLayout's SpinnerStyle (com.scwang.smartrefresh.layout.constant).
package com.scwang.smartrefresh.layout.b;

public enum c_2 {
    Translate
}
