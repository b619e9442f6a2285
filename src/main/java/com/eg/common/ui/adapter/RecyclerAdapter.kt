/*
 * Connects a RecyclerView to a DataSource of ItemBeans and builds holders through an
 * ItemHolderCreator. A single EventDelegate gives every holder access to this adapter's listeners
 * and template group. Callers fill the data through addAll, then notifyAfterCheck hands the change
 * and the optional notify callback to the data source. dispose detaches the adapter from its
 * RecyclerView and drops the data and listeners.
 */
package com.eg.common.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ej.common.LogAgent

open class RecyclerAdapter(private val creator: ItemHolderCreator) : RecyclerView.Adapter<ItemHolder>() {

    private var itemEventListener: ItemEventListener? = null

    private var itemRefreshListener: ItemRefreshListener? = null

    private var notifyCallback: Runnable? = null

    internal val tag = "RecyclerAdapter"

    protected val dataSource: DataSource = DataSource(this)

    val recyclerViewPool: RecyclerView.RecycledViewPool
        get() = creator.getRecyclerViewPool()

    /**
     * Listeners are read through this delegate on each call, so a setter used after holders exist
     * still reaches them.
     */
    private val delegate: ItemHolder.EventDelegate = object : ItemHolder.EventDelegate {

        override fun getAdapter(): RecyclerAdapter {
            return this@RecyclerAdapter
        }

        override fun getEventListener(): ItemEventListener? {
            return itemEventListener
        }

        override fun getTemplateGroup(): String? {
            return this@RecyclerAdapter.templateGroup
        }

        override fun getRefreshListener(): ItemRefreshListener? {
            return itemRefreshListener
        }

    }

    /**
     * The JVM name for the property setter is changed so that it does not clash with the explicit
     * setTemplateGroup function below.
     */
    @set:JvmName("assignTemplateGroup")
    var templateGroup: String? = null

    fun setTemplateGroup(group: String?) {
        templateGroup = group
    }

    fun setNotifyCallback(callback: Runnable?) {
        this.notifyCallback = callback
    }

    fun setItemEventListener(listener: ItemEventListener?) {
        this.itemEventListener = listener
    }

    fun setItemEventListener(event: (action: String, position: Int, data: Any?) -> Boolean) {
        val listener = object : ItemEventListener {
            override fun onEvent(action: String, position: Int, data: Any?): Boolean {
                return event(action, position, data)
            }
        }
        itemEventListener = listener
    }

    fun setItemRefreshListener(listener: ItemRefreshListener) {
        this.itemRefreshListener = listener
    }

    fun setItemRefreshListener(event: (position: Int, data: Any?) -> Unit) {
        val listener = object : ItemRefreshListener {
            override fun onRefresh(position: Int, data: Any?) {
                event(position, data)
            }
        }
        itemRefreshListener = listener
    }

    fun notifyAfterCheck() {
        dataSource.submitChanged(notifyCallback)
    }

    fun getItem(position: Int): ItemBean? {
        // Out-of-range positions return null instead of reaching the data source; for example,
        // with 3 items, positions -1 and 3 both give null.
        return if (position < 0 || itemCount <= position) {
            null
        } else {
            dataSource.get(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        LogAgent.d(tag, "create view holder${viewType}")
        val holder = creator.createHolder(viewType, parent)
        holder.initEvent(delegate)
        return holder
    }

    override fun getItemViewType(position: Int): Int {
        // The same item can report different view types under different template groups.
        return dataSource.get(position).getItemType(templateGroup)
    }

    override fun getItemCount(): Int {
        return dataSource.count
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        // Bind failures are logged rather than thrown, which leaves the row showing whatever it
        // last held.
        try {
            val data = dataSource.get(position)
            holder.bindData(data, position)
        } catch (e: Exception) {
            LogAgent.e(tag, e)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        LogAgent.d(tag, "view holder detached from recycler view")
    }

    override fun onViewAttachedToWindow(holder: ItemHolder) {
        super.onViewAttachedToWindow(holder)
        LogAgent.d(tag, "view holder detached attached to windows")
    }

    override fun onViewRecycled(holder: ItemHolder) {
        super.onViewRecycled(holder)
        holder.onRecycled()
        LogAgent.d(tag, "view holder recycled")
    }

    override fun onViewDetachedFromWindow(holder: ItemHolder) {
        super.onViewDetachedFromWindow(holder)
        LogAgent.d(tag, "view holder detached from windows")
    }

    open fun addAll(elements: Collection<ItemBean>, needClear: Boolean = false) {
        // A failure while clearing or adding is swallowed, yet the data source is still told to
        // submit its changes.
        runCatching {
            if (needClear) {
                dataSource.clear()
            }
            dataSource.addAll(elements)
        }
        notifyAfterCheck()
    }

    fun dispose(recyclerView: RecyclerView?) {
        // The adapter is unhooked from the view before its data is cleared and submitted with no
        // callback.
        recyclerView?.adapter = null
        dataSource.clear()
        dataSource.clearHeader()
        dataSource.submitChanged(null)
        itemEventListener = null
        itemRefreshListener = null
        notifyCallback = null
    }
}
