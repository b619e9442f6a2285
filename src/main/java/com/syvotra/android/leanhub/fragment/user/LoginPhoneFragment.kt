/*
 * Collects a country code and phone number for login, then passes both to the login listener so it
 * can send a verification code. The text watcher switches the next button between its active and
 * disabled icons as the field becomes non-empty or empty. A click on next only calls onSendCode
 * when the field holds exactly 11 characters. All views are looked up in onViewCreated, so the
 * focus and keyboard work in onStart depends on that lookup having run.
 */
package com.syvotra.android.leanhub.fragment.user

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText

import com.android.leanhub.base.LeanHubFragment
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.activity.LoginActivity
import com.eg.common.ui.helper.EventHelper
import com.ej.common.helper.SoftKeyBoardHelper
import com.ej.common.router.Router

class LoginPhoneFragment : LeanHubFragment() {

    private var phoneCode: Spinner? = null
    private var phone: AppCompatEditText? = null
    private var nextBtn: ImageView? = null
    private var nextIcon: View? = null
    private var user: TextView? = null
    private var secret: TextView? = null

    /**
     * Set by the host; while it is null, the back and send-code clicks do nothing.
     */
    var loginListener: LoginActivity.ILoginListener? = null

    /**
     * Opens the user agreement through the web page route, passing its localized title as the name
     * and its page address as the url.
     */
    private val gotoUser: (View) -> Unit = {
        Router("/page/web")
            .addParams("name", getString(R.string.lgoin_user_protocal))
            .addParams("url", "http://203.0.113.10/contract/user.html")
            .navigation()
    }

    private val gotoSecret: (View) -> Unit = {
        Router("/page/web")
            .addParams("name", getString(R.string.login_secret_protocal))
            .addParams("url", "http://203.0.113.10/contract/privacy.html")
            .navigation()
    }

    private val textChanged = object: TextWatcher{
        override fun afterTextChanged(s: Editable?) {
            // This only changes the icons: the click handler still checks the length, so one typed
            // character shows the active icon without allowing a send.
            if (s != null && s.isNotEmpty()){
                showNext()
            }else{
                resetNext()
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    override fun getPageName(): String {
        return "yanshengmashuru"
    }

    override fun getLayoutId(): Int = R.layout.fragment_login_phone

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The top-left icon asks the listener to go back, passing true.
        EventHelper.interceptOnClick(view.findViewById(R.id.left_top_icon)) {
            loginListener?.onBack(true)
        }
        phoneCode = view.findViewById(R.id.phone_code)
        phone = view.findViewById(R.id.phone)
        nextBtn = view.findViewById(R.id.login_btn)
        nextIcon = view.findViewById(R.id.login_icon)
        user = view.findViewById(R.id.p_user)
        secret = view.findViewById(R.id.p_secret)

        // Puts each agreement title inside 《》 brackets.
        user?.text = "《${getString(R.string.lgoin_user_protocal)}》"
        secret?.text = "《${getString(R.string.login_secret_protocal)}》"

        phone?.addTextChangedListener(textChanged)

        nextBtn?.let {
            EventHelper.interceptOnClick(it) {
                // A null field, or for example 10 characters, sets the error on the field and
                // returns before the listener is called.
                if (phone?.text?.length != 11){
                    phone?.error = getString(R.string.lgoin_phone_error)
                    return@interceptOnClick
                }
                // With no item selected, Kotlin's nullable toString gives the text "null".
                val phoneStr = phoneCode?.selectedItem.toString()
                val phoneNum = phone?.text.toString()
                loginListener?.onSendCode(phoneStr , phoneNum)
            }
        }
        user?.let {
            EventHelper.interceptOnClick(it, gotoUser)
        }
        secret?.let {
            EventHelper.interceptOnClick(it, gotoSecret)
        }
        // Loads the codes from R.array.phone_code and uses one row layout for both the closed
        // spinner and its drop-down.
        val adapter = ArrayAdapter.createFromResource(
            requireContext(), R.array.phone_code, R.layout.item_phone_code)
        adapter.setDropDownViewResource(R.layout.item_phone_code)
        phoneCode?.adapter = adapter
    }

    /**
     * Runs each time the fragment starts, so the phone field takes focus and the keyboard helper
     * is called again on every return.
     */
    override fun onStart() {
        super.onStart()
        phone?.let {
            it.requestFocus()
            SoftKeyBoardHelper.showOrHiddenInputMethod(it)
        }
    }

    private fun showNext(){
        nextBtn?.setImageResource(R.drawable.login_icon_next)
        nextIcon?.visibility = View.VISIBLE
    }
    private fun resetNext(){
        nextBtn?.setImageResource(R.drawable.login_icon_next_forbid)
        nextIcon?.visibility = View.GONE
    }
}
