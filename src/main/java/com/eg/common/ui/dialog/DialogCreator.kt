/*
 * Hands out one DialogConfirm and one DialogLoading per activity, cached in weak-keyed maps on a
 * private singleton. The first request for an activity creates the dialog and attaches a lifecycle
 * observer that calls remove on ON_DESTROY, so a later request from a new activity instance gets a
 * fresh dialog rather than one tied to a destroyed activity.
 */
package com.eg.common.ui.dialog

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import java.util.WeakHashMap

class DialogCreator private constructor() {


    //保存Activity
    private val cacheConfirm = WeakHashMap<AppCompatActivity, DialogConfirm>()
    private val cacheLoading = WeakHashMap<AppCompatActivity, DialogLoading>()

    companion object {

        private val instance = DialogCreator()

        fun createConfirm(context: AppCompatActivity): DialogConfirm {
            val dialog: DialogConfirm
            if (!instance.cacheConfirm.containsKey(context)) {
                dialog = DialogConfirm(context)
                instance.cacheConfirm[context] = dialog
                releaseOnDestroy(context)
            } else {
                // If the key is present but its value is null, a new dialog is cached, but no
                // further observer is attached.
                dialog = instance.cacheConfirm[context]
                        ?: DialogConfirm(context).also { instance.cacheConfirm[context] = it }
            }

            return dialog
        }


        fun createLoading(context: AppCompatActivity): DialogLoading {
            val dialog: DialogLoading
            if (!instance.cacheLoading.containsKey(context)) {
                dialog = DialogLoading(context)
                instance.cacheLoading[context] = dialog
                releaseOnDestroy(context)
            } else {
                dialog = instance.cacheLoading[context]
                        ?: DialogLoading(context).also { instance.cacheLoading[context] = it }
            }

            return dialog
        }

        // Called once for each cache a given activity enters, so an activity with both dialogs
        // gets two observers; the first ON_DESTROY remove clears both entries and the second finds
        // nothing to remove.
        private fun releaseOnDestroy(context: AppCompatActivity) {
            context.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) remove(context)
                }
            })
        }

        fun remove(context: AppCompatActivity) {
            if (instance.cacheConfirm.containsKey(context)) {
                instance.cacheConfirm.remove(context)
            }

            if (instance.cacheLoading.containsKey(context)) {
                instance.cacheLoading.remove(context)
            }

        }
    }


}
