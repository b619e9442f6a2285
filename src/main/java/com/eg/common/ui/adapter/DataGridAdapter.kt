/*
 * Sets up a grid or staggered-grid layout manager on a RecyclerView for this adapter, and can also
 * attach the shared recycled view pool from the base adapter. The fixed-column overload wraps the
 * column count in a GridMather where every item spans one column, and then uses the general path.
 * A null recycler makes each setup call do nothing.
 */
package com.eg.common.ui.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class DataGridAdapter(creator: ItemHolderCreator) : RecyclerAdapter(creator) {

    /**
     * With column = 3, each item gets span 1, so three items fill a row.
     */
    fun setGridLayout(recycler: RecyclerView?, column:Int, useViewPool:Boolean = false){
        setGridLayout(recycler,object : GridMather{
            override fun getColumnCount(): Int {
                return column
            }

            override fun getSpanSize(position: Int): Int {
                return 1
            }

        }, useViewPool)
    }
    /**
     * The column count is read once, when the manager is built, but getSpanSize is asked per
     * position at layout time. GridLayoutManager expects each span size to be no larger than that
     * column count.
     */
    fun setGridLayout(recycler: RecyclerView?,mather: GridMather,useViewPool:Boolean = false) {
        recycler?.let {
            val glm =  GridLayoutManager(recycler.context, mather.getColumnCount(), RecyclerView.VERTICAL, false)
            glm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return mather.getSpanSize(position)
                }
            }
            recycler.layoutManager = glm
            if (useViewPool) {
                recycler.setRecycledViewPool(recyclerViewPool)
            }
        }
    }

    fun setStaggeredGridLayout(recycler: RecyclerView?, column:Int, useViewPool:Boolean = false) {
        recycler?.let {
            recycler.layoutManager =
                StaggeredGridLayoutManager(column,
                    StaggeredGridLayoutManager.VERTICAL
                )
                recycler.setHasFixedSize(true) // 提高RecyclerView的性能，当可以确定数据改变不会改变布局大小和位置时使用。
            if (useViewPool) {
                recycler.setRecycledViewPool(recyclerViewPool)
            }
        }
    }

    /**
     * A null collection leaves the current items as they are; otherwise the elements go to addAll
     * with needClear set to true.
     */
    fun clearAndAll(elements: Collection<ItemBean>?){
        elements?.let {
            addAll(it,true)
        }
    }

    /**
     * Supplies the grid's span count and how many columns the item at each adapter position
     * occupies.
     */
    interface GridMather {
        fun getColumnCount():Int
        fun getSpanSize(position: Int):Int
    }
}
