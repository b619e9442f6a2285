/*
 * Paging contract: asks whether another page exists, and clears the pager.
 */
package com.eg.common.ui.cache;

public interface IPager {
    boolean hasNextPage();
    void clear();
}
