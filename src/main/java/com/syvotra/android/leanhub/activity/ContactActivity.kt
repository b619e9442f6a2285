/*
 * Shows a contact page whose rows either copy their text to the clipboard, start a phone dial, or
 * do nothing when tapped. A call tap stores the number in phoneNumber, then asks
 * permissionCallback for CALL_PHONE. If the permission is already held, the number is dialled at
 * once. Otherwise the system is asked, either directly or after a confirm dialog. The system's
 * answer reaches the activity's onRequestPermissionsResult, which passes it to the callback object
 * and on to EasyPermissions. EasyPermissions then calls onPermissionsGranted, which dials the
 * stored number, so phoneNumber is the state shared between the tap and that later result.
 */
package com.syvotra.android.leanhub.activity

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.android.leanhub.base.LeanHubActivity
import com.android.leanhub.ui.LeanHubConfirm
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.layout.ActivityUtils
import com.eg.common.ui.bar.StatusBarUtils
import com.eg.common.ui.dialog.IConfirmListener
import com.eg.common.ui.helper.EventHelper
import com.ej.common.ToastUtils
import pub.devrel.easypermissions.EasyPermissions

@Route(path = "/page/contact")
class ContactActivity : LeanHubActivity() {
    /**
     * Holds the last number tapped so the later permission result can dial it. While it is null,
     * onPermissionGranted does nothing.
     */
    private var phoneNumber: String? = null

    /**
     * Puts the row's shown text on the clipboard under the label "LeanHub" and then shows a toast.
     */
    private val copyAction: (String) -> Unit = { text ->
        val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cmb.setPrimaryClip(ClipData.newPlainText("LeanHub", text))
        ToastUtils.toast(getString(R.string.tip_done_copy))
    }

    /**
     * The number must be stored before the request, because a permission that is already granted
     * dials straight away and reads phoneNumber during this same call.
     */
    private val callAction: (String) -> Unit = { phone ->
        phoneNumber = phone
        permissionCallback.requestPermission("android.permission.CALL_PHONE")
    }

    /**
     * Used for the row that shows the app name, so a tap there has no effect.
     */
    private val ignoreAction: (String) -> Unit = {}

    /**
     * Granted already: dials at once. Declined before: the rationale dialog first. Otherwise the
     * system asks; its answer comes back through onRequestPermissionsResult.
     */
    private val permissionCallback = object : EasyPermissions.PermissionCallbacks {
        // Gives the outer activity to EasyPermissions, and to the companion dialog for its
        // fragment manager.
        val context: AppCompatActivity
            get() = this@ContactActivity

        fun requestPermission(perm: String) {
            when {
                EasyPermissions.hasPermissions(context, perm) -> onPermissionGranted()
                EasyPermissions.somePermissionDenied(context, perm) -> onShowRationale()
                else -> EasyPermissions.requestPermissions(context, "", 200, perm)
            }
        }

        fun onShowRationale() {
            ContactActivity.showCallPermissionDialog(this@ContactActivity)
        }

        fun onPermissionGranted() {
            phoneNumber?.let {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, for example "tel:" followed by the stored number.
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$it"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }

        override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
            onPermissionGranted()
        }

        override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        }

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            // EasyPermissions reads the grant results and calls back onPermissionsGranted or
            // onPermissionsDenied on this object.
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
        }
    }

    /**
     * The system delivers permission results to the activity and not to the callback object, so
     * this override must pass them on.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionCallback.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun getPageName(): String = "lianxiwomen"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact)
        ActivityUtils.run { setToolbar(R.string.module_contact) }
        StatusBarUtils.setTransparent(this)
        StatusBarUtils.setTranslucent(this, 0)

        // Each row's shown text is also the value its action receives. The phone rows pass 0 as
        // descRes, which clears their secondary line.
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

    private fun bindContactItem(view: View, titleRes: Int, descRes: Int, desc: String, action: (String) -> Unit) {
        view.findViewById<TextView>(R.id.title).setText(titleRes)
        // The safe call skips rows whose layout has no vDesc view, while title and desc must
        // exist.
        view.findViewById<TextView>(R.id.vDesc)?.text = if (descRes == 0) null else getString(descRes)
        view.findViewById<TextView>(R.id.desc).text = desc
        // desc is captured when the row is bound, so later text changes do not change what a tap
        // copies or dials.
        val listener = View.OnClickListener { action.invoke(desc) }
        // Ignore repeated taps within 300 ms
        EventHelper.interceptOnClick(view, 300, listener)
    }

    companion object {
        /**
         * Shown when the permission was declined before. Cancel does nothing, and OK asks the
         * system again with code 200.
         */
        private fun showCallPermissionDialog(activity: ContactActivity) {
            LeanHubConfirm().apply {
                setAlertInfo(activity.getString(R.string.permission_phone))
                setLeft(activity.getString(R.string.btn_canncel), false)
                isCancelable = false
                setRight(activity.getString(R.string.btn_ok), true)
                isCancelable = false
                setConfirmListener(object : IConfirmListener {
                    override fun onLeftClicked() {}

                    override fun onRightClicked() {
                        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CALL_PHONE), 200)
                    }
                })
                show(activity.permissionCallback.context.supportFragmentManager, "file-base-selector")
            }
        }
    }
}
