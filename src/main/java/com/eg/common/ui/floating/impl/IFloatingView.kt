/*
 * Lets a floating view set or drop its content and join or leave an activity.
 */
package com.eg.common.ui.floating.impl

import android.app.Activity
import android.view.View

interface IFloatingView {

    fun add(view: View)

    fun remove()

    fun attach(activity: Activity)

    fun detach(activity: Activity)
}
