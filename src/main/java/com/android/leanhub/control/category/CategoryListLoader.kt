/*
 * Loads one level of the category tree into a cache from CategoryCacheManager, keyed by the
 * parent's itemId or "0" for the root level. load asks the cache's TurnPageHolder whether a fetch
 * is needed, requests the children by pid, refills the cache and passes its show list to the
 * caller tagged with that id.
 */
package com.android.leanhub.control.category

import com.android.leanhub.api.video.CategoriesResp
import com.android.leanhub.base.BaseExecutor
import com.android.leanhub.base.TurnPageHolder
import com.android.leanhub.base.cache.CategoryCacheManager
import com.android.leanhub.biz.args.ListCallbackArgs
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.data.video.CategoryBean
import com.android.leanhub.rpc.RequestBean
import com.eg.common.ui.adapter.ItemBean

class CategoryListLoader : BaseExecutor() {
    
    /**
     * Returns without calling callback when parent has no children, so the caller gets no list in
     * that case.
     */
    fun load(holder: ListHolder, parent: CategoryBean?, callback: (List<ItemBean>, ListCallbackArgs) -> Unit) {
        // parent不为空但没有子目录，则不再继续搜索
        if (parent != null && !parent.hasChild) {
            return
        }
        val parentId = parent?.itemId ?: "0"
        val categoryCache = CategoryCacheManager.INSTANCE.getCache(parentId)
        // The cast requires the cache's pager to be a TurnPageHolder.
        val pager = categoryCache.pager() as TurnPageHolder
        val ready = pager.hasNextPage(holder) {
            // 回调缓存中的列表数据
            val callbackArgs = ListCallbackArgs(holder).apply {
                template = parentId
            }
            callback(categoryCache.showListData, callbackArgs)
        }
        if (!ready) {
            return
        }
        val request = RequestBean<CategoriesResp>()
        request.inputData = StringBuffer().apply {
            addParams(this, "pid", parentId)
        }
        request.apiName = "/video/api/v1/video/categories"
        request.method = RequestBean.RequestMethod.GET
        request.clsResponse = CategoriesResp::class.java
        // On refresh the old children are dropped before parsing. Entries for which
        // CategoryBean.parse returns null are skipped, and the show list is rebuilt only when a
        // response body is present.
        requestCatching(request, null) { requestUUID, responseBean: CategoriesResp? ->
            if (holder.isRefreshOperate) {
                categoryCache.clearData()
            }
            responseBean?.let {
                for (c in it.categories) {
                    val videoEntry = CategoryBean.parse(c)
                    if (videoEntry != null) {
                        categoryCache.addData(videoEntry)
                    }
                }
                pager.parse(null, 0)
                categoryCache.buildShowList()
            }
        }
        // Runs once requestCatching returns and reports whatever the cache's show list holds at
        // that point, with parentId as template.
        val callbackArgs = ListCallbackArgs(holder).apply {
            template = parentId
        }
        callback(categoryCache.showListData, callbackArgs)
    }

}
