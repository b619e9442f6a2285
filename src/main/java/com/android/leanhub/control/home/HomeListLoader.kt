/*
 * Loads the home video feed one page at a time and delivers it from the shared home cache. load
 * first asks the cache's pager whether another page exists and returns early if not; otherwise it
 * posts a form request that carries the pager's cursor as "last". The response handler parses the
 * videos into the cache, replacing and persisting them on a first or refresh load and appending
 * them otherwise, then rebuilds the display list and advances the cursor. The caller receives
 * cache.showListData rather than the raw response, between onStart and onFinish.
 */
package com.android.leanhub.control.home

import com.android.leanhub.api.video.HomeListResp
import com.android.leanhub.base.BaseExecutor
import com.android.leanhub.base.TurnPageHolder
import com.android.leanhub.biz.args.ListCallbackArgs
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.data.video.VideoBean
import com.android.leanhub.rpc.RequestBean
import com.eg.common.ui.adapter.ItemBean

class HomeListLoader : BaseExecutor() {

    fun load(holder: ListHolder, callback: (List<ItemBean>, ListCallbackArgs) -> Unit) {

        val cache = HomeVideoCache.INSTANCE
        val pager = cache.pager() as TurnPageHolder
        // The block given to hasNextPage reports the cached list under the cache's template; when
        // hasNextPage returns false, no request is made and onStart and onFinish are skipped.
        if (!pager.hasNextPage(holder) {
                val listArgs = ListCallbackArgs(holder)
                listArgs.template = cache.cacheName
                callback(cache.showListData, listArgs)
            }) return

        onStart(holder.listener)
        // 组织请求参数
        val requestBean = RequestBean<HomeListResp>()
        val params = StringBuffer()
        addParams(params, "last", pager.turnPageArgs)
        requestBean.inputData = params
        requestBean.apiName = "/video/api/v1/video/index"
        requestBean.contentType = "application/x-www-form-urlencoded"
        requestBean.clsResponse = HomeListResp::class.java

        requestCatching(
            requestBean,
            holder.listener
        ) { _: String?, respBean: HomeListResp? ->
            if (respBean != null) {
                // 解析到缓存数据资源
                val list: MutableList<VideoBean> = ArrayList()
                for (video in respBean.videos) {
                    val videoBean = VideoBean.parse(video)
                    if (videoBean != null) {
                        list.add(videoBean)
                    }
                }
                // 判断是否为刷新操作的加载，后面添加增量数据
                if (holder.end == 0 || holder.isRefreshOperate) {
                    cache.clearData()
                    cache.addData(list)
                    cache.saveHomeList()
                } else {
                    cache.addData(list)
                }
                cache.buildShowList()
                // 记录最新读取数据游标
                if (list.isNotEmpty()) {
                    // An empty page leaves the cursor untouched, so the next load sends the same
                    // "last" value again.
                    pager.parse(list[list.size - 1].tag, list.size)
                    // 取最后一个数据tag作为加载下一页的参数计算并保存
                }
            }
        }
        val listArgs = ListCallbackArgs(holder)
        listArgs.template = cache.cacheName
        val listState = listArgs.listHolder
        // 视频页面如果读取的不是缓存数据则认为是刷新操作
        listState.isRefreshOperate = listState.isRefreshOperate || holder.end == 0
        callback(cache.showListData, listArgs)
        onFinish(holder.listener)
    }

}
