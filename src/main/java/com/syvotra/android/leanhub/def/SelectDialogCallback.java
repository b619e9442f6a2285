/*
 * Callback for a chosen item, given a callback string, the item and its index.
 */
package com.syvotra.android.leanhub.def;

import com.eg.common.ui.adapter.ItemBean;

public interface SelectDialogCallback {
    boolean onSelected(String callback,ItemBean item, int index);
}
