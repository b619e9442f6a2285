/*
 * Bottom-anchored dialog for writing a comment. Video id, reply target and user name are read from
 * the fragment arguments. onStart styles the window, focuses the field and opens the keyboard.
 * Submitting non-empty text packs it into a CommentAddReq, hands it to inputCallback and closes
 * the dialog.
 */
package com.syvotra.android.leanhub.fragment.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.android.leanhub.api.video.CommentAddReq
import com.android.leanhub.base.LeanHubDialogFragment
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.def.InputDialogCallback
import com.eg.common.ui.helper.EventHelper
import com.ej.common.helper.SoftKeyBoardHelper

class InputCommentFragment : LeanHubDialogFragment() {

    /**
     * Bundle keys the caller must set in arguments. Each property below returns null when its key
     * is absent.
     */
    companion object {
        const val KeyVid = "vid"
        const val KeyCid = "cit"
        const val KeyName = "name"
    }

    private val videoId: String?
        get() = arguments?.getString(KeyVid)

    private val replyCid: String?
        get() = arguments?.getString(KeyCid)

    private val userName: String?
        get() = arguments?.getString(KeyName)

    /**
     * This is a plain field, so a fragment recreated by the fragment manager has it null.
     * Submissions then reach no one, but the dialog still closes.
     */
    var inputCallback: InputDialogCallback? = null

    override fun getLayoutId(): Int = R.layout.fragment_input_comment

    private var inputEdit: EditText? = null
    private var inputHint: TextView? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        inputEdit = view.findViewById(R.id.edit_input)

        inputHint = view.findViewById(R.id.comment_hint)

        EventHelper.interceptOnClick(view.findViewById<View>(R.id.input_submit)) {
            onSubmit()
        }
    }

    override fun onStart() {
        // The window settings below are applied before super.onStart, which shows the dialog.
        setStyle(
            DialogFragment.STYLE_NORMAL,
            android.R.style.Theme_Black_NoTitleBar
        )

        setCancelable(true)

        with(dialog) {
            this?.setCanceledOnTouchOutside(true)

            this?.window?.let { window ->

                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window.setDimAmount(0.00f)

                val dm = DisplayMetrics()

                val display =
                    activity?.windowManager?.defaultDisplay
                display?.getMetrics(dm)

                val params = window.attributes

                // Full width at the bottom, with the height wrapping the input row.
                params?.gravity = Gravity.BOTTOM
                params?.width = ViewGroup.LayoutParams.MATCH_PARENT
                params?.height = ViewGroup.LayoutParams.WRAP_CONTENT

                window.attributes = params
            }
        }

        super.onStart()

        // Runs after super.onStart, so the keyboard is requested once the dialog is showing.
        inputEdit?.run {
            requestFocus()

            SoftKeyBoardHelper.showOrHiddenInputMethod(this)
        }

        val name = userName

        // Without a name, the layout's own hint text stays as it is.
        if(name != null){
            inputHint?.text = "${getString(R.string.hint_comment_to)} " + name
        }
    }

    private fun onSubmit() {

        // The return inside run leaves onSubmit itself because run is inline, which is why empty
        // text skips the dismiss.
        inputEdit?.run {

            // 内容为空时不提交也不关闭
            if(text.isEmpty()){
                return
            }

            val data = CommentAddReq()

            data.content = text.toString()

            data.vid = videoId

            // When no reply target was given, pid is null.
            data.pid = replyCid

            inputCallback?.onCommentSubmit(data)

        }

        // Also reached when the input view is null, which closes the dialog without sending
        // anything.
        dismissAllowingStateLoss()
    }

}
