/*
 * Verification code entry screen that shows the phone code and number from arguments and mirrors
 * an EditText into four digit TextViews. Once four characters are typed, it reports the code to
 * loginListener. A main-looper Handler drives a countdown starting at 60, one message per second,
 * each carrying the seconds left. When the countdown ends, the resend button appears; tapping it
 * asks loginListener to send a code and restarts the count. Pending countdown messages are dropped
 * in onStop and clearCode.
 */
package com.syvotra.android.leanhub.fragment.user

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.android.leanhub.base.LeanHubFragment
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.activity.LoginActivity
import com.eg.common.ui.helper.EventHelper
import com.ej.common.helper.SoftKeyBoardHelper
import java.util.ArrayList

class LoginCodeFragment : LeanHubFragment() {

    var loginListener: LoginActivity.ILoginListener? = null
    private var phoneCode: String? = null
    private var phone:String? = null
    /**
     * Digit boxes in display order; the list is cleared in onViewCreated so a recreated view does
     * not append to boxes from an old one.
     */
    private var codeList: ArrayList<TextView> = ArrayList()
    private var editText:EditText? = null

    private var countDown: TextView?  = null
    private var reSend:View? = null

    override fun getPageName(): String {
        return "shouyehaoshuru"
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_login_code
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        codeList.clear()
        phoneCode = arguments?.getString("phoneCode")
        phone = arguments?.getString("phone")
        val phoneView = view.findViewById<TextView>(R.id.phone)
        phoneView.text = "$phoneCode $phone"

        EventHelper.interceptOnClick(view.findViewById<View>(R.id.left_top_icon)) {
            loginListener?.onBack(false)
        }

        codeList.add(view.findViewById<TextView>(R.id.code_0))
        codeList.add(view.findViewById<TextView>(R.id.code_1))
        codeList.add(view.findViewById<TextView>(R.id.code_2))
        codeList.add(view.findViewById<TextView>(R.id.code_3))

        editText = view.findViewById<EditText>(R.id.edit_text_view)
        countDown = view.findViewById<TextView>(R.id.count_down)
        reSend = view.findViewById<View>(R.id.sms_re_send)
        editText?.let { setEditTextListener(it, phoneCode, phone) }

        // Clearing the text fires afterTextChanged, which blanks all four boxes; any pending
        // countdown is also cancelled.
        clearCode()
    }

    /**
     * Each start refocuses the input, shows the keyboard and restarts the countdown at 60. If no
     * EditText was found, the activity's back action runs instead.
     */
    override fun onStart() {
        super.onStart()
        editText?.let {
            it.requestFocus()

            SoftKeyBoardHelper.showOrHiddenInputMethod(it)

            reSend?.let { button ->
                EventHelper.interceptOnClick(button) {
                    loginListener?.onSendCode(phoneCode,phone)
                    smsCountDown(60)
                }
            }
            smsCountDown(60)
        } ?: run {
            requireActivity().onBackPressed()
        }
    }

    override fun onStop() {
        super.onStop()
        codeHandler.removeMessages(MSG)
    }

    fun clearCode() {
        editText?.text?.clear()
        codeHandler.removeMessages(MSG)
    }

    /**
     * Runs on the main looper so the countdown can touch views; msg.obj holds the seconds left as
     * an Int.
     */
    private val codeHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val count = msg.obj as Int
            smsCountDown(count)
        }
    }
    /**
     * The value counts seconds, given the 1000 ms delay and the "s" suffix. smsCountDown(60) shows
     * "60s" and posts 59, and so on down to "1s", which posts 0. At 0 the count hides and resend
     * shows. Removing MSG first keeps only one chain running when resend is tapped mid-count.
     */
    private fun smsCountDown(maxMillisInFuture:Int) {
        codeHandler.removeMessages(MSG)
        if (maxMillisInFuture>0){
            reSend?.visibility = View.GONE
            countDown?.visibility= View.VISIBLE
            countDown?.text = "${maxMillisInFuture}s"

            val msg = codeHandler.obtainMessage(MSG)
            msg.obj = maxMillisInFuture-1
            codeHandler.sendMessageDelayed(msg, 1000)
        }else {
            reSend?.visibility = View.VISIBLE
            countDown?.visibility= View.GONE
        }
    }

    private fun invalidContent() {
    }

    private fun setEditTextListener(editText: EditText,phoneCode:String?,phone:String?) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Reads the fragment's editText rather than the editable. For "123", boxes 0-2 fill
            // and box 3 blanks. For "1234", all four fill and onVerifyCodeInputComplete fires; it
            // fires again on any later change while the length stays at or above 4.
            override fun afterTextChanged(editable: Editable) {
                val inputContent = this@LoginCodeFragment.editText?.text.toString()
                if (inputContent.length >= MAX) {
                    loginListener?.onVerifyCodeInputComplete(phoneCode, phone,inputContent)
                } else {
                    invalidContent()
                }
                for (i in 0 until MAX) {
                    if (i < inputContent.length) {
                        codeList[i].text = inputContent[i].toString()
                    } else {
                        codeList[i].text = ""
                    }
                }
            }
        })
    }

    companion object{
        private const val MSG = 10086
        /**
         * Code length and number of digit boxes; codeList must hold at least this many views or
         * the loop indexes past its end.
         */
        private const val MAX = 4
    }
}
