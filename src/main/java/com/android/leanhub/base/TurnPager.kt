/*
 * Tracks paging state for one list cache and decides, before each load, whether to show cached
 * rows, fetch another page, or stop. A caller first runs mathNexOperate with the visible range,
 * which stores a bit mask in nextOp. getCallbackCacheData and isFinish then read that mask. Page
 * counts come from parsePage or checkPage, which derive currentPage from how many items the cache
 * already holds.
 */
package com.android.leanhub.base

import com.android.leanhub.api.common.PageBean
import com.eg.common.ui.cache.IPager
import com.eg.common.ui.cache.ListDataCache

open class TurnPager(protected val cache: ListDataCache<*>) : IPager {
    /**
     * These are bit flags combined with or: None is 1, Callback 2 and TurnPage 4, so Callback or
     * None gives 3.
     */
    enum class OperateType(val typeCode: Int) {
        None(0x00000001),
        Callback(0x00000001 shl 1),
        TurnPage(0x000000001 shl 2)
    }

    var totalCount = 0
        private set
    private var totalPage = 0
    internal var currentPage = 0
        //It base zero
        private set
    internal var pageSize = 20
    private var nextOp: Int = OperateType.Callback.typeCode
    internal var lastTags:String ? = null

    internal val hasMore: Boolean
        get() = totalPage > currentPage

    internal fun parsePage(page: PageBean?) {
        if (page != null) {
            totalCount = page.total
            pageSize = page.limit
            totalPage = page.total_page
        }
        // Floor division: 45 cached items with pageSize 20 give currentPage 2, while checkPage
        // would give 3 for the same count.
        currentPage = cache.currentCount / pageSize
    }

    internal fun parsePage(total: Int) {
        totalCount = total

        // This is ceiling division in two steps: total 45 with pageSize 20 gives 2, then the
        // remainder of 5 lifts it to 3.
        totalPage = total / pageSize

        totalPage = if (total % pageSize > 0) totalPage + 1 else totalPage

        currentPage = cache.currentCount / pageSize
    }

    internal fun checkPage(resultSize: Int) {
        // An empty or negative result size sets the total to what the cache already holds, so
        // hasNextPage turns false.
        if (resultSize <= 0) {
            totalCount = cache.currentCount
            totalPage = (totalCount + pageSize - 1) / pageSize
        }
        currentPage = if (cache.currentCount > 0) {
            if (cache.currentCount % pageSize > 0)
                cache.currentCount / pageSize + 1
            else
                cache.currentCount / pageSize
        } else {
            0
        }
    }

    protected open fun getNextOperate(start: Int, end: Int): Int {

        // With nothing in memory, rows from disk are tried first. If any load, they are shown and
        // a page is still fetched, giving Callback or TurnPage, which is 6.
        if (cache.currentCount == 0) {
            cache.readDiskCache()

            //查不到会退
            if (cache.currentCount > 0) {
                cache.buildShowList()
                return OperateType.Callback.typeCode or OperateType.TurnPage.typeCode
            }

        }

        if (cache.currentCount == 0) {// 第一次进入
            return OperateType.TurnPage.typeCode
        }

        if (end <= 0 && cache.currentCount > 0) {
            if (cache.showListData.size == 0)
                cache.buildShowList()

            return OperateType.Callback.typeCode or OperateType.None.typeCode
        }
        // More than two items past the visible end means no fetch yet: 20 cached with end 17 gives
        // None, while end 18 falls through to the next checks.
        if (cache.currentCount > 0 && cache.currentCount - end > 2)
            return OperateType.None.typeCode

        if (cache.currentCount > 0 && cache.currentCount == totalCount)
            return OperateType.None.typeCode

        return OperateType.TurnPage.typeCode
    }

    fun mathNexOperate(start: Int, end: Int) {
        nextOp = getNextOperate(start, end)
    }

    fun getCallbackCacheData(): Boolean {
        return if (OperateType.Callback.typeCode and nextOp == OperateType.Callback.typeCode && cache.currentCount > 0) {

            true
        } else {
            false
        }
    }

    open fun isFinish(isRefresh: Boolean): Boolean {

        if (isRefresh) {
            currentPage = 0
            return false
        }

        return if (OperateType.None.typeCode and nextOp == OperateType.None.typeCode) {
            true
        } else {
            false
        }
    }

    override fun clear() {
        currentPage = 0
    }

    override fun hasNextPage(): Boolean {
        return cache.currentCount < totalCount
    }
}
