/*
 * Loads the user's follow list in pages, in two sections, friends and followed, that
 * MineFollowCache merges into one show list. load either reloads both sections or finds the row at
 * holder.end in the merged list and pages the section that row belongs to. Each request goes
 * through the section's TurnPageHolder, and its response handler fills that section's cache and
 * rebuilds the show list. expand toggles a section header and loads that section's first page when
 * it opens. Callers always get the whole merged list back, never a single page.
 */
package com.android.leanhub.control.follow

import com.android.leanhub.api.user.FollowListResp
import com.android.leanhub.base.BaseExecutor
import com.android.leanhub.base.TurnPageHolder
import com.android.leanhub.biz.args.ListCallbackArgs
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.data.user.FollowTitleBean
import com.android.leanhub.data.user.UserBean
import com.android.leanhub.rpc.RequestBean
import com.eg.common.ui.adapter.ItemBean
import com.ej.common.LogAgent
import com.ej.net.biz.ICatchListener
import com.ej.net.biz.IRequestListener

class MimeFollowListLoader : BaseExecutor() {

    fun load(holder: ListHolder, callback: (List<ItemBean>, ListCallbackArgs) -> Unit) {
        val cache = MineFollowCache.INSTANCE
        // A refresh, or a holder at position 0, reloads both sections, friends first and then
        // followed; any later page goes through the branch below.
        if (holder.isRefreshOperate || holder.end == 0) {
            loadData(holder, MineFollowCache.FriendCacheName)
            loadData(holder, MineFollowCache.FollowCacheName)
        } else {
            var type = ""
            val cacheView = if (cache.friendHeader.isExpand) {//是否展开的好友列表
                cache.friendCache
            } else {
                cache.followedCache
            }
            if (cacheView.currentCount <= 0) {//查看该列表是否装载了数据：没有就拉取第一页
                loadFirstPage(cacheView.cacheName)
                cacheView.buildShowList()
            }
            //从展示队列中，获取上一页加载的数据，若是展开的项目则加载下一页数据
            MineFollowCache.INSTANCE.buildShowList()
            // The show list is rebuilt just above, so the index below points into the current
            // merged rows, headers and the hint row included.
            val list = cache.showListData
            val temp = ArrayList<ItemBean>()
            temp.addAll(list)
            // holder.end is read as a position in the merged list and is capped at its last row:
            // with 12 rows, end 5 picks row 5 and end 20 picks row 11.
            val index = if (list.size > holder.end) {
                holder.end
            } else {
                list.size - 1
            }
            val lastBean: ItemBean = temp[index]
            // The row at that position decides what to page: an expanded header pages its own
            // section, and a user row pages the section that its follow state places it in.
            if (lastBean is FollowTitleBean) {
                if (lastBean.isExpand) {
                    lastBean.dataType?.let { loadData(holder, it) }
                }
            } else if (lastBean is UserBean) {
                type = if (lastBean.isFollowMutual) {
                    MineFollowCache.FriendCacheName
                } else if (lastBean.isFollowed) {
                    MineFollowCache.FollowCacheName
                } else {
                    // A user who is neither mutual nor followed pages nothing.
                    ""
                }
                if (type.isNotEmpty()) {
                    loadData(holder, type)
                }
            }
        }

        // The callback gets the merged show list with an empty template, whether or not a request
        // was started.
        val data = cache.showListData
        val args = ListCallbackArgs(holder)
        args.template = ""
        callback(data, args)
        onFinish(holder.listener)
    }

    /**
     * Pages with a new ListHolder instead of the caller's and skips changedHolder, so the caller's
     * start and end are left as they were.
     */
    private fun loadFirstPage(t: String?) {
        val h = ListHolder()
        val loaded = loadData(h, t, null, null, MineFollowCache.API)
        if (loaded) {
            MineFollowCache.INSTANCE.buildShowList()
        }
    }

    /**
     * changedHolder first turns the holder's merged-list positions into positions inside the
     * chosen section.
     */
    private fun loadData(holder: ListHolder, type: String) {
        MineFollowCache.INSTANCE.changedHolder(holder, type)
        val loaded = loadData(holder, type, null, null, MineFollowCache.API)
        if (loaded) {
            MineFollowCache.INSTANCE.buildShowList()
        }
    }

    private fun loadData(holder: ListHolder, type: String?, uid: String?, query: String?, api: String): Boolean {
        // Any type other than the friend name, null included, goes to the followed section.
        val cache = if (type == MineFollowCache.FriendCacheName) {
            MineFollowCache.INSTANCE.friendCache
        } else {
            MineFollowCache.INSTANCE.followedCache
        }
        val pager = cache.pager() as TurnPageHolder
        // Returns false with no request when the pager reports no next page, so callers skip
        // rebuilding the show list.
        if (!pager.hasNextPage(holder) {}) {
            return false
        }
        onStart(holder.listener)
        val input = RequestBean<FollowListResp>()
        val buffer = StringBuffer()
        // The type parameter is 3 for friends, 2 for upper_follow_me and 1 for anything else, the
        // followed section included.
        val followType = when (type) {
            MineFollowCache.FriendCacheName -> {
                "3"
            }
            "upper_follow_me" -> {
                "2"
            }
            else -> {
                "1"
            }
        }
        addParams(buffer, "type", followType)
        addParams(buffer, "page", pager.turnPageArgs)
        addParams(buffer, "up_id", uid)
        addParams(buffer, "name", query)
        input.inputData = buffer
        input.apiName = api
        input.method = RequestBean.RequestMethod.GET
        input.clsResponse = FollowListResp::class.java
        // On a refresh or first page the handler clears the section first, so reloaded entries are
        // not added after the old ones. Entries that UserBean.parse rejects are dropped, and the
        // pager records the page and list size before the rows are rebuilt.
        requestCatching(input, holder.listener as ICatchListener?) { _, response: FollowListResp? ->
            if (holder.end == 0 || holder.isRefreshOperate) {
                cache.clearData()
            }
            response?.let { resp ->
                resp.list.forEach {
                    val bean = UserBean.parse(it)
                    bean?.let { e ->
                        cache.addData(e)
                    }
                }
                pager.parse(resp.page, resp.list.size)
                cache.buildShowList()
            }
        }
        onFinish(holder.listener)
        return true
    }

    /**
     * Collapsing a header only hides its rows, while expanding also loads that section's first
     * page. The rebuilt list goes to the callback with no holder.
     */
    fun expand(bean: FollowTitleBean, listener: IRequestListener?, callback: (List<ItemBean>, ListCallbackArgs) -> Unit) {
        val type = bean.dataType ?: return
        bean.isExpand = !bean.isExpand
        if (bean.isExpand) {
            onStart(listener)
            loadFirstPage(type)
            onFinish(listener)
        }
        bean.openRefresh()
        LogAgent.d("MimeFollowListLoader", "changed expand:$type")
        val cache = MineFollowCache.INSTANCE
        cache.buildShowList()
        val data = cache.showListData
        val args = ListCallbackArgs(null)
        args.template = ""
        callback(data, args)
        onFinish(listener)
    }
}
