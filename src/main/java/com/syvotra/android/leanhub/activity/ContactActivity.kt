package com.syvotra.android.leanhub.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.alipay.sdk.app.PayResultActivity
import com.syvotra.android.leanhub.R
import common.app.page.ui.dialog.DialogClickCallback
import common.app.page.ui.titlebar.TopBarHelper
import common.base.ui.activity.BaseActivity
import common.toolkit.android.core.context.ContextUtils
import com.syvotra.android.leanhub.activity.PermissionCallback
import common.widget.ui.kit.dialog.confirm.ConfirmDialog
import common.widget.ui.kit.util.ClickConsumer
import common.widget.ui.kit.util.StatusBarUtil
import common.widget.ui.kit.util.ViewClickOnSubscribe
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

@Route(path = "/page/contact")
class ContactActivity : BaseActivity() {
    private var phoneNumber: String? = null

    private val copyAction: (String) -> Unit = { text ->
        val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cmb.setPrimaryClip(ClipData.newPlainText("LeanHub", text))
        ContextUtils.showToast(getString(R.string.tip_done_copy))
    }

    /**
     * The number is stored before the permission request because onPermissionGranted reads
     * phoneNumber, not this argument; a later tap replaces it, so the dialer gets the last number
     * tapped.
     */
    private val callAction: (String) -> Unit = { phone ->
        phoneNumber = phone
        permissionCallback.requestPermission("android.permission.CALL_PHONE")
    }

    /**
     * Lets the official-account row take taps while doing nothing.
     */
    private val ignoreAction: (String) -> Unit = {}

    private val permissionCallback = object : PermissionCallback {
        override val context: AppCompatActivity
            get() = this@ContactActivity

        override fun onShowRationale() {
            ContactActivity.showCallPermissionDialog(this@ContactActivity)
        }

        override fun onPermissionGranted() {
            // Nothing starts if no call row has been tapped, since phoneNumber is still null.
            phoneNumber?.let {
                ContextUtils.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$it"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }

        override fun onPermissionDenied(perms: List<String>, onceDeclined: List<String>) {
        }
    }

    override fun getPageTag(): String = "lianxiwomen"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact)
        TopBarHelper.setTopBar(this, R.string.module_contact)
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setColor(this, 0)

        bindContactItem(findViewById(R.id.email), R.string.title_contact_email, R.string.action_copy,
            getString(R.string.url_email), copyAction)
        bindContactItem(findViewById(R.id.phone), R.string.title_contact_phone, 0,
            getString(R.string.url_phone), callAction)
        bindContactItem(findViewById(R.id.business), R.string.title_contact_business_phone, 0,
            getString(R.string.url_business), callAction)
        bindContactItem(findViewById(R.id.wx), R.string.title_contact_wechat, R.string.action_copy,
            getString(R.string.url_wx), copyAction)
        bindContactItem(findViewById(R.id.wx_pub), R.string.title_contact_officia_account,
            R.string.title_contact_officia_account_desc, getString(R.string.app_name), ignoreAction)
    }

    /**
     * Fills one contact row: title, optional secondary text, and the value that the tap action
     * receives.
     */
    private fun bindContactItem(view: View, titleRes: Int, descRes: Int, desc: String, action: (String) -> Unit) {
        view.findViewById<TextView>(R.id.title).setText(titleRes)
        // The ?. skips rows whose layout has no vDesc; a descRes of 0 means no resource and clears
        // the text.
        view.findViewById<TextView>(R.id.vDesc)?.text = if (descRes == 0) null else getString(descRes)
        view.findViewById<TextView>(R.id.desc).text = desc
        // The action gets the displayed string itself, so copying or dialling uses exactly what
        // the row shows.
        val listener = View.OnClickListener { action.invoke(desc) }
        // Ignore repeated taps within 300 ms
        Observable.create(ViewClickOnSubscribe(view))
            .throttleFirst(300L, TimeUnit.MILLISECONDS)
            .subscribe(ClickConsumer(listener))
    }

    companion object {
        /**
         * Shown when a rationale is needed; it cannot be cancelled, so the user must answer
         * through the buttons.
         */
        private fun showCallPermissionDialog(activity: ContactActivity) {
            ConfirmDialog().apply {
                info = PayResultActivity.b.c(R.string.permission_phone)
                cancelText = PayResultActivity.b.c(R.string.btn_canncel)
                cancelable = false
                confirmText = PayResultActivity.b.c(R.string.btn_ok)
                cancelable = false
                clickCallback = DialogClickCallback(activity)
                show(activity.permissionCallback.context.supportFragmentManager, "file-base-selector")
            }
        }
    }
}
