/*
 * Infers whether the soft keyboard is showing from changes in the window's visible height, and
 * reports those changes to one listener. setListener builds an instance whose constructor attaches
 * a global layout listener to the activity's decor view. The view's observer then keeps the
 * instance alive, so no caller has to hold on to it. On each layout pass, the visible frame height
 * in pixels is compared with the last recorded height.
 */
package com.ej.common.helper

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

class SoftKeyBoardHelper private constructor(activity: Activity) {

    interface OnSoftKeyBoardChangeListener {
        fun keyBoardShow(height: Int)
        fun keyBoardHide(height: Int)
    }

    private var onSoftKeyBoardChangeListener: OnSoftKeyBoardChangeListener? = null


    private val rootView: View
    /**
     * Zero means no baseline has been recorded yet. The value is updated only on the first layout
     * and on changes larger than 200 pixels.
     */
    private var rootViewVisibleHeight: Int = 0// 纪录根视图的显示高度

    companion object {
        /**
         * Each call creates a separate instance with its own layout listener on the decor view.
         */
        fun setListener(activity: Activity, onSoftKeyBoardChangeListener: OnSoftKeyBoardChangeListener) {
           val softKeyBoardListener = SoftKeyBoardHelper(activity)
            softKeyBoardListener.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener
        }

        // 隐藏输入法
        fun hiddenInputMethod(v: View) {
            val imm: InputMethodManager = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(v, InputMethodManager.SHOW_FORCED)
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
        fun showOrHiddenInputMethod(v:View){
            val imm = v.context
                .getSystemService(Context.INPUT_METHOD_SERVICE)as
                    InputMethodManager
            // Toggles the keyboard: it is shown if hidden and hidden if shown.
            imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED)
        }
    }

    init {
        val window = activity.window
        rootView = window.decorView
        rootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val r = Rect()
                rootView.getWindowVisibleDisplayFrame(r)

                val visibleHeight = r.height()

                // The first layout pass only records the baseline, so no event is sent for it.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight
                    return
                }

                //根视图显示高度没有变化，可以不通知布局变化
                if (rootViewVisibleHeight == visibleHeight) {
                    return
                }

                // 根视图显示高度变小超过200，可以看作为键盘显示了
                if (rootViewVisibleHeight - visibleHeight > 200) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener!!.keyBoardShow(rootViewVisibleHeight - visibleHeight)
                    }
                    rootViewVisibleHeight = visibleHeight
                    return
                }

                // 根视图显示高度变大超过200，可以看作为键盘隐藏了
                if (visibleHeight - rootViewVisibleHeight > 200) {
                    if (onSoftKeyBoardChangeListener != null)
                        onSoftKeyBoardChangeListener!!.keyBoardHide(visibleHeight - rootViewVisibleHeight)
                    rootViewVisibleHeight = visibleHeight
                    return
                }
            }
        })
    }

}
