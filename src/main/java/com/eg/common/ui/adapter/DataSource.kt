/*
 * Keeps header items and data items in two backing lists, and uses an AsyncListDiffer to turn
 * edits into RecyclerView change notifications. The mutators change only the backing lists.
 * Nothing reaches the adapter until submitChanged joins headers, then data, into a new list, diffs
 * it on the background executor, and forwards the inserts, removals, moves and changes to the
 * adapter on the main thread. count and get read the differ's last committed list, so they do not
 * show edits that have not been submitted yet.
 */
package com.eg.common.ui.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import com.ej.common.LogAgent
import com.ej.common.task.TaskType
import com.ej.common.task.ThreadQueue
import java.util.concurrent.Executor

class DataSource(adapter: RecyclerAdapter) {
    private val tag = "AdapterDataSource"
    private val topList = mutableListOf<ItemBean>()
    private val dataList = mutableListOf<ItemBean>()
    /**
     * Positions passed here are in the combined list, where headers come first, so they match
     * adapter positions directly.
     */
    private val updateCallback = object : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) {
            adapter.notifyItemRangeInserted(position, count)
            LogAgent.d(adapter.tag,"onInserted:$count")
        }

        override fun onRemoved(position: Int, count: Int) {
            adapter.notifyItemRangeRemoved(position, count)
            LogAgent.d(adapter.tag,"onRemoved:$count")
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            adapter.notifyItemMoved(fromPosition, toPosition)
            LogAgent.d(tag,"onMoved:$count")
        }

        override fun onChanged(position: Int, count: Int, payload: Any?) {
            adapter.notifyItemRangeChanged(position, count, payload)
            LogAgent.d(tag,"onChanged:$count")
        }

    }
    private val diffCallback = object : DiffUtil.ItemCallback<ItemBean>(){
        // An item with the same itemId counts as the same item even if it is a different object,
        // so it is updated or moved rather than removed and inserted again.
        override fun areItemsTheSame(oldItem: ItemBean, newItem: ItemBean): Boolean {
            val same = oldItem == newItem || oldItem.itemId == newItem.itemId
            LogAgent.d(tag,"same item:$same")
            return same
        }

        // The differ calls this only for pairs that passed areItemsTheSame. An equal item whose
        // needRefresh returns true for this adapter's hash code is still reported as changed and
        // is rebound through notifyItemRangeChanged.
        override fun areContentsTheSame(oldItem: ItemBean, newItem: ItemBean): Boolean {
            val same = oldItem == newItem && false == newItem.needRefresh(adapter.hashCode())
            LogAgent.d(tag,"same contents:$same")
            return same
        }

    }
    /**
     * Diff results are applied inline when the call is already on the main thread, and otherwise
     * they are handed to ThreadQueue.addUiTask. Diff work that starts on the main thread goes to a
     * background ThreadQueue task, and work that starts on any other thread runs right there on
     * that thread.
     */
    @SuppressLint("RestrictedApi")
    private val config = AsyncDifferConfig.Builder(diffCallback)
            .setMainThreadExecutor(object : Executor{
                override fun execute(runnable: Runnable) {
                    if(ThreadQueue.isMainThread()){
                        runnable.run()
                    }else{
                        ThreadQueue.addUiTask {
                            runnable.run()
                        }
                    }
                }
            })
            .setBackgroundThreadExecutor(object :Executor{
                override fun execute(runnable: Runnable) {
                    if(ThreadQueue.isMainThread()){
                        ThreadQueue.addTask(TaskType.Background) {
                            runnable.run()
                        }
                    }else{
                        runnable.run()
                    }
                    LogAgent.d(adapter.tag,"process data in background:${topList.size + dataList.size}")
                }

            })
            .build()
    private val mDiffer : AsyncListDiffer<ItemBean> = AsyncListDiffer<ItemBean>(updateCallback, config)

    /**
     * A fresh ArrayList is needed each time because AsyncListDiffer ignores a submit of the same
     * list instance it already holds. For example, with 2 headers and 5 data items, the headers
     * take positions 0 to 1 and the data takes 2 to 6. The runnable is passed to the differ as its
     * commit callback.
     */
    internal fun submitChanged(runnable:Runnable?){
        val tempList = ArrayList<ItemBean>()
        tempList.addAll(topList)
        tempList.addAll(dataList)
        mDiffer.submitList(tempList,runnable)
    }
    val count: Int
        get() = mDiffer.currentList.size

    operator fun get(index: Int): ItemBean {
        return mDiffer.currentList[index]
    }


    /**
     * Only data items are checked, so this can be true while headers are shown, and it reflects
     * edits that count does not show yet.
     */
    fun isEmpty(): Boolean {
        return dataList.isEmpty()
    }



    fun add(element: ItemBean): Boolean {
        return dataList.add(element)
    }

    /**
     * Indexes in add, set and removeAt refer to dataList alone, so an adapter position must have
     * the header count subtracted first.
     */
    fun add(index: Int, element: ItemBean) {
        dataList.add(index, element)
    }


    fun addAll(index: Int, elements: kotlin.collections.Collection<ItemBean>): Boolean {
        return dataList.addAll(index, elements)
    }


    fun addAll(elements: kotlin.collections.Collection<ItemBean>): Boolean {
        return dataList.addAll(elements)
    }

    fun clear() {
        dataList.clear()
    }


    fun remove(element: ItemBean): Boolean {
        return dataList.remove(element)
    }


    fun removeAll(elements: kotlin.collections.Collection<ItemBean>): Boolean {
        return dataList.removeAll(elements)
    }

    fun removeAt(index: Int): ItemBean {
        return dataList.removeAt(index)
    }

    fun retainAll(elements: kotlin.collections.Collection<ItemBean>): Boolean {
        return dataList.retainAll(elements)
    }

    operator fun set(index: Int, element: ItemBean): ItemBean {
        return dataList.set(index, element)
    }

    /**
     * Headers always come before every data item, whatever order the calls are made in.
     */
    fun addHeaderItem(element:ItemBean){
        topList.add(element)
    }

    fun removeHeaderItem(element:ItemBean){
        topList.remove(element)
    }

    fun clearHeader(){
        topList.clear()
    }

}
