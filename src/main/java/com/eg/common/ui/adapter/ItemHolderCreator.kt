/*
 * Builds ItemHolders by view type and lazily owns one RecycledViewPool that the adapter exposes.
 */
package com.eg.common.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class ItemHolderCreator {

    private var mPool: RecyclerView.RecycledViewPool? = null

    fun getRecyclerViewPool(): RecyclerView.RecycledViewPool {
        // Created on first request and reused afterwards.
        return mPool ?: RecyclerView.RecycledViewPool().also { mPool = it }
    }

    abstract fun createHolder(itemType: Int, parent: ViewGroup): ItemHolder

}
