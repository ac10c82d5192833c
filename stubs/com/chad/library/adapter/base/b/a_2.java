// Stand-in for BRVAH's MultiItemEntity (com.chad.library.adapter.base.entity): an item that tells its view type.
package com.chad.library.adapter.base.b;

public interface a_2 {
    int getItemType();
}
