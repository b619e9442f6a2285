/*
 * Serves a list of fragments to a pager through FragmentStatePagerAdapter, where only the current
 * fragment is resumed. When isCycle is true and the list is not empty, it reports
 * Integer.MAX_VALUE pages and folds every position modulo realCount, so paging seems to wrap
 * around endlessly. For example, with 3 fragments, position 7 maps to fragment 7 % 3 = 1.
 */
package com.eg.common.ui.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import java.util.LinkedList

open class FragmentAdapter(
        fm: FragmentManager,
        private val isCycle:Boolean = false) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val dataList = LinkedList<Fragment>()

    fun add(item:Fragment) {
        dataList.add(item)
        notifyDataSetChanged()
    }
    /**
     * A null list throws because of the non-null assertion.
     */
    fun add(list: List<Fragment>?) {
        dataList.addAll(list!!)
        notifyDataSetChanged()
    }
    /**
     * No notifyDataSetChanged is called here, so the pager keeps its old count until the next
     * notification.
     */
    fun clear() {
        dataList.clear()
    }

    override fun getItem(position: Int): Fragment {
        return if(isCycle) {
            dataList[position % realCount]
        }else{
            dataList[position]
        }
    }

    val realCount get() = dataList.size

    override fun getCount(): Int {
        return if(isCycle && realCount > 0) {
            Integer.MAX_VALUE
        }else{
            realCount
        }
    }

    /**
     * Folding the positions keeps the superclass's per-position fragment and saved-state slots
     * between 0 and realCount - 1.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return super.instantiateItem(container, if(isCycle) {position % realCount} else {position})
    }
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        super.destroyItem(container, if(isCycle) {position % realCount} else {position}, obj)
    }
}
