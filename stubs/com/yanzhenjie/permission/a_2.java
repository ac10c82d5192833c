// Stand-in for AndPermission's result callback under its short name (com.yanzhenjie.permission.a_2).
package com.yanzhenjie.permission;

import java.util.List;

public interface a_2 {
    void a(List<String> permissions);
}
