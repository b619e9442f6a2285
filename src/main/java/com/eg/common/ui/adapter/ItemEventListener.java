/*
 * Callback contract for list item events, receiving action name, item position and data.
 */
package com.eg.common.ui.adapter;

/**
 * 列表事件
 */
public interface ItemEventListener {
    String ActionClick = "on-click";
    String ActionLongClick = "on-long-click";
    boolean onEvent(String action, int position, Object data);
}
