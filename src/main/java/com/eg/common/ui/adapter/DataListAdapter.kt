/*
 * Gives a list adapter a vertical or horizontal linear layout and keeps two optional footer items,
 * a loading item and a no-more item, which it tracks by reference inside dataSource. Bulk adds
 * first strip both footers from the list. After that, enableLoading or showNoMoreItem puts them
 * back at the end, so a footer never stays among new rows. The no-more footer appears only after
 * enableNoMore(true). Each footer change ends with notifyAfterCheck.
 */
package com.eg.common.ui.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class DataListAdapter(creator: ItemHolderCreator) : RecyclerAdapter(creator) {

    private var enableNoMore = false

    /**
     * This returns 0 both when the recycler is null and when its layout manager is not a
     * LinearLayoutManager, so that result looks the same as the first item being visible.
     */
    fun findFirstVisibleItemPosition(recycler: RecyclerView?): Int {
        return (recycler?.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
    }

    fun findLastVisibleItemPosition(recycler: RecyclerView?): Int {
        return (recycler?.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: 0
    }
    fun setListLayout(recycler: RecyclerView?, maxCacheSize:Int = 10 , useViewPool:Boolean = false){
        recycler?.also {
            recycler.layoutManager = LinearLayoutManager(
                recycler.context,
                LinearLayoutManager.VERTICAL, false
            )
            recycler.setHasFixedSize(true)
            recycler.setItemViewCacheSize(maxCacheSize)
            if (useViewPool) {
                recycler.setRecycledViewPool(recyclerViewPool)
            }
        }
    }
    fun setHorizontalLayout(recycler: RecyclerView?, useViewPool:Boolean = false){
        recycler?.also {
            recycler.layoutManager = LinearLayoutManager(
                recycler.context,
                LinearLayoutManager.HORIZONTAL, false
            )
            recycler.setHasFixedSize(true)
            recycler.setItemViewCacheSize(10)
            if (useViewPool) {
                recycler.setRecycledViewPool(recyclerViewPool)
            }
        }
    }


    private var loading: ItemBean?= null
    /**
     * The new loading item takes the old one's place only if the old one was actually in
     * dataSource, and it is then appended at the end rather than at the old index. Otherwise it is
     * only stored for a later enableLoading call.
     */
    fun addLoadingItem(loading:ItemBean){
        var add = false
        this.loading?.let {
            add = dataSource.remove(it)
        }
        if(add){
            dataSource.add(loading)
            notifyAfterCheck()
        }
        this.loading = loading
    }
    private var noMore: ItemBean?= null
    /**
     * This is the same replacement rule as addLoadingItem: the new no-more item is appended and
     * notified only when the old one was present.
     */
    fun addNoMoreItem(noMore:ItemBean){
        var add = false
        this.noMore?.let {
            add = dataSource.remove(it)
        }
        if(add){
            dataSource.add(noMore)
            notifyAfterCheck()
        }
        this.noMore = noMore
    }
    fun addHeaderItem(item:ItemBean){
        return dataSource.addHeaderItem(item)
    }
    /**
     * Here count is the size of the last list the differ applied, headers included, not the
     * pending edits. The no-more item is dropped only when loading is being turned off, nothing is
     * displayed, and no-more display is enabled. The loading item is removed and re-appended so it
     * always ends up last, and runCatching swallows any exception from these edits.
     */
    fun enableLoading(enable:Boolean){
        dataSource.apply {
            runCatching {
                noMore?.let {
                    if(enable.not() && count == 0 && enableNoMore){
                        remove(it)
                    }
                }
                loading?.let {
                    remove(it)
                    if(enable){
                        add(it)
                    }
                }
            }
        }
        notifyAfterCheck()
    }
    fun enableNoMore(enable:Boolean){
        enableNoMore = enable
    }


    /**
     * Both footers are removed before delegating, so they are not left above or among the newly
     * added elements; they are not restored here.
     */
    override fun addAll(elements: Collection<ItemBean>, needClear: Boolean) {
        removeNoMoreAndLoading()
        super.addAll(elements, needClear)
    }
    private fun removeNoMoreAndLoading(){
        dataSource.apply {
            runCatching {
                loading?.let {
                    remove(it)
                }
                noMore?.let {
                    remove(it)
                }
            }
        }
    }
    /**
     * For example, null or an empty list leads to the no-more footer being shown, while a
     * non-empty list leaves both footers off.
     */
    fun clearAndAll(elements: Collection<ItemBean>?){
        if(elements != null){
            addAll(elements,true)
            if(elements.isEmpty()){
                showNoMoreItem()
            }
        }else{
            showNoMoreItem()
        }
    }

    /**
     * The loading item is always taken out. The no-more item is moved to the end when enableNoMore
     * is true, and otherwise it is only removed.
     */
    private fun showNoMoreItem(){
        dataSource.apply {
            runCatching {
                val loadingItem = loading
                if (loadingItem != null) {
                    dataSource.remove(loadingItem)
                }
                val item = noMore
                if (item != null) {
                    remove(item)
                    if (enableNoMore) {
                        add(item)
                    }
                }
            }
        }
        notifyAfterCheck()
    }

}
