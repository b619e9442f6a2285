/*
 * Holds one navigation bar item's views and settings and redraws them when selection or badge
 * count changes. A subclass builds the views in onViewCreate and assigns itemIcon, itemText and
 * itemBadge. The rending methods then read the text, icon resources, badge count and the two text
 * colours stored through the setters.
 */
package com.eg.common.ui.bar

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 * 导航条目支持
 */
abstract class BaseNavigationHolder {


    /** ui组件 **/
    var itemIcon: ImageView? = null
        protected set // 图标
    var itemText: TextView? = null
        protected set // 文字
    var itemBadge: TextView? = null
        protected set

    /** 资源配置 **/
    @DrawableRes
    var iconSelected: Int = 0 // 选中图标
    @DrawableRes
    var iconUnSelected: Int = 0// 未选中图标
    var text: String? = null // 标题
    var badgeNum: Int = 0  // 红点数量
        protected set

    /** 颜色配置 **/
    @ColorInt
    private var mTextSelectedColor: Int = 0 // 选中文字颜色
    @ColorInt
    private var mTextUnSelectedColor: Int = 0 // 未选中文字颜色


    /**
     * The rending methods act only on views a subclass has assigned here; any view left null is
     * skipped without error.
     */
    abstract fun onViewCreate(inflater: LayoutInflater, parent: ViewGroup?): View?


    /**
     * 渲染文字
     * select:是否被选中
     */
    fun rendingItemText(select: Boolean) {
        val text: String? = text
        // Null or empty text hides the label, and colours are set only while text is shown.
        if (TextUtils.isEmpty(text)) {
            itemText?.visibility = View.GONE
        } else {
            itemText?.text = text
            itemText?.visibility = View.VISIBLE
            if (select) {
                itemText?.setTextColor(mTextSelectedColor)
            } else {
                itemText?.setTextColor(mTextUnSelectedColor)
            }
        }
    }

    /**
     * 渲染图标
     * select:是否被选中
     */
    open fun rendingItemIcon(select: Boolean) {
        if (select) {
            itemIcon?.setImageResource(iconSelected)
        } else {
            itemIcon?.setImageResource(iconUnSelected)
        }
    }

    /**
     * 刷新红点
     */
    @SuppressLint("SetTextI18n")
    fun rendingItemBadge() {
        itemBadge?.run {
            if (badgeNum > 0) {
                // Counts from 1 to 98 show as digits, and 99 or more show 99+; for example, 42
                // stays 42 and 150 becomes 99+.
                if (badgeNum < 99) text = badgeNum.toString() else text = "99+"
                visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the badge's space in the layout when the count is zero or
                // negative.
                visibility = View.INVISIBLE
            }
        }

    }

    fun setTextSelectedColor(@ColorInt textSelectedColor: Int) {
        this.mTextSelectedColor = textSelectedColor
    }


    fun setTextUnSelectedColor(@ColorInt textUnSelectedColor: Int) {
        this.mTextUnSelectedColor = textUnSelectedColor
    }


}
