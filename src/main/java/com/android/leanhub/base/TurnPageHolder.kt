/*
 * Decides for a cached list whether cached data should be shown and whether another page should be
 * loaded, and keeps the paging argument from the last response. hasNextPage(holder, callback)
 * computes a bit set of operations from the visible range and the cache, runs the callback when
 * the Callback bit is set, then answers from the direction bits and the no-more-data flags. parse
 * then stores the returned argument, marks a direction exhausted when it came back empty and
 * resets the set to None, so the two calls are meant to alternate.
 */
package com.android.leanhub.base

import com.android.leanhub.biz.args.ListHolder
import com.eg.common.ui.cache.IPager
import com.eg.common.ui.cache.ListDataCache

/**
 * 计算下次翻页点
 *
 * @param cache
 * @param canTurnBefore 是否可以向前翻页
 */
open class TurnPageHolder(
    protected val cache: ListDataCache<*>, private val canTurnBefore: Boolean = false
) : IPager {

    private var mNoAfterData: Boolean = false
    private var mNoBeforeData: Boolean = false
    private var nextOp = TurnOperation.None.value

    var turnPageArgs: String? = null
        private set

    protected enum class TurnOperation(val value: Int) {
        /**
         * Values are distinct powers of two so they can be combined with or and tested with and;
         * Callback or TurnAfter gives 6.
         */
        None(1), Callback(2), TurnAfter(4), TurnBefore(8)
    }

    override fun clear() {
        mNoAfterData = false
        mNoBeforeData = false
        nextOp = TurnOperation.None.value
        turnPageArgs = null
    }

    /**
     * 判断是否可以下一页
     *
     */
    override fun hasNextPage(): Boolean {
        // Infix and binds tighter than ==, so this tests the TurnAfter bit; a set bit still
        // answers false once the last forward page came back empty.
        if (nextOp and TurnOperation.TurnAfter.value == TurnOperation.TurnAfter.value) {
            if (!mNoAfterData) return true
        }
        if (canTurnBefore) if (nextOp and TurnOperation.TurnBefore.value == TurnOperation.TurnBefore.value) {
            if (!mNoBeforeData) return true
        }
        return false
    }

    /**
     * 计算下个分页参数
     */
    fun hasNextPage(holder: ListHolder, callback: () -> Unit): Boolean {
        mathNexOperate(holder)
        if (getNeedCallBack()) callback()
        return hasNextPage()
    }

    /**
     * 解析本页返回结果
     */
    fun parse(args: String?, returnSize: Int) {
        turnPageArgs = args
        if (nextOp and TurnOperation.TurnAfter.value == TurnOperation.TurnAfter.value) {
            // An empty page marks that direction exhausted until a refresh, clear, or a later
            // non-empty page in the same direction.
            mNoAfterData = returnSize == 0
        }
        if (canTurnBefore) if (nextOp and TurnOperation.TurnBefore.value == TurnOperation.TurnBefore.value) {
            mNoBeforeData = returnSize == 0
        }
        nextOp = TurnOperation.None.value
    }

    private fun getNeedCallBack(): Boolean = nextOp and TurnOperation.Callback.value == TurnOperation.Callback.value

    private fun mathNexOperate(holder: ListHolder) {
        nextOp = getNextOperate(holder.start, holder.end)
        // A refresh replaces the computed set, which drops any Callback bit so the callback is not
        // run, and resets the flag so hasNextPage returns true.
        if (holder.isRefreshOperate) {  // 如果是刷新动作
            // 直接创造可以向下翻的条件
            nextOp = TurnOperation.TurnAfter.value
            mNoAfterData = false
        }
    }

    /** 计算下一步的操作 */
    protected open fun getNextOperate(start: Int, end: Int): Int {
        // On first use the disk cache is read; if it yields items, the show list is built and both
        // the callback and a forward load are requested.
        if (cache.currentCount == 0) { // 第一次进入
            cache.readDiskCache()
            if (cache.currentCount > 0) { // 如果磁盘中有数据
                cache.buildShowList()
                return TurnOperation.Callback.value or TurnOperation.TurnAfter.value
            }
        }
        if (cache.currentCount == 0) { // 磁盘中无数据
            return TurnOperation.TurnAfter.value
        }
        // end <= 0 means nothing is displayed yet although the cache has items, so only the
        // callback is requested, after building the show list if it is empty.
        if (end <= 0 && cache.currentCount > 0) { //磁盘中有数据，但是没有回调出列表
            if (cache.showListData.size == 0) cache.buildShowList()
            return TurnOperation.Callback.value
        }
        // Loads forward when the last visible position is within two of the cached count; with 20
        // items, end 18 triggers TurnAfter but end 17 does not.
        if (cache.currentCount - end <= 2) {
            return TurnOperation.TurnAfter.value
        }
        if (canTurnBefore) {
            // When backward paging is enabled, it starts once the first visible position is 5 or
            // less.
            if (start <= 5) {
                return TurnOperation.TurnBefore.value
            }
        }
        return TurnOperation.None.value
    }
}
