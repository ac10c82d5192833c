/*
 * Single-method callback that hands an edited text's new contents to its owner after each change.
 */
package com.dorleno.indon.uangcash.callback;

import android.text.Editable;

public interface EditableCallback {
    void afterTextChanged(Editable editable);
}
