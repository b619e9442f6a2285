/*
 * Shows a contact page where each row gets a title, an optional right-side hint and a value
 * string, and tapping a row passes that value to one of the action lambdas. onCreate builds every
 * row through setItem: web rows open a browser, copy rows put the value on the clipboard, and
 * phone rows dial once CALL_PHONE is held. When the permission is missing, the number is parked in
 * phone, the request result goes through EasyPermissions, and onPermissionsGranted dials the
 * parked number.
 */
package com.syvotra.android.leanhub.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.annotation.StringRes
import com.alibaba.android.arouter.facade.annotation.Route

import com.android.leanhub.base.LeanHubActivity
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.layout.ActivityUtils
import com.eg.common.ui.bar.StatusBarUtils
import com.eg.common.ui.helper.EventHelper
import com.ej.common.ToastUtils
import com.ej.common.utils.PhoneUtils

import pub.devrel.easypermissions.EasyPermissions

@Route(path = AboutActivity.PATH)
class AboutActivity : LeanHubActivity(), EasyPermissions.PermissionCallbacks {

    private val gotoWeb: (String) -> Unit = {
        val si = Intent()
        si.action = Intent.ACTION_VIEW
        val content_url = Uri.parse("http://$it")
        si.data = content_url
        startActivity(si)
    }

    private val copyEvent: (String) -> Unit = {
        PhoneUtils.copyToClipboard(this, "LeanHub", it)
        ToastUtils.toast(getString(R.string.cp_success))
    }

    /**
     * Number waiting for the CALL_PHONE grant; it keeps the last requested value and is never
     * cleared, so a later grant dials it.
     */
    private var phone: String? = null
    private val callEvent: (String) -> Unit = {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CALL_PHONE)) {
            callPhone(it)
        } else {
            phone = it
            // onPermissionsGranted does not check request code 200, so any granted request in this
            // activity dials the stored number.
            EasyPermissions.requestPermissions(this, "", 200, Manifest.permission.CALL_PHONE)
        }
    }

    private val saveImage: (String) -> Unit = {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        ActivityUtils.run { setToolbar(null) }
        StatusBarUtils.setTranslucent(this, 0)

        setItem(findViewById(R.id.web), R.string.item_web, 0, R.string.url_web, gotoWeb)

        setItem(findViewById(R.id.email), R.string.item_email, R.string.click_copy, R.string.url_email, copyEvent)

        setItem(findViewById(R.id.phone), R.string.item_phone, 0, R.string.url_phone, callEvent)

        setItem(findViewById(R.id.business), R.string.item_business, 0, R.string.url_business, callEvent)

        setItem(findViewById(R.id.wx), R.string.item_wx, R.string.click_copy, R.string.url_wx, copyEvent)

        setItem(findViewById(R.id.wx_pub), R.string.item_wx_pub, R.string.save_qr, R.string.app_name, saveImage)
    }

    private fun setItem(view: View, @StringRes left: Int, @StringRes right: Int, @StringRes desc: Int, clickEvent: (String) -> Unit) {
        view.findViewById<TextView>(R.id.title).setText(left)
        // A right value of 0 means no hint; 0 is not a valid resource id and getString(0) would
        // throw, so the text is cleared instead.
        view.findViewById<TextView>(R.id.right_txt).text = if (right == 0) null else getString(right)
        view.findViewById<TextView>(R.id.desc).setText(desc)
        EventHelper.interceptOnClick(view) {
            // The value is resolved when the click happens, and the same string shown in desc is
            // what the action receives.
            clickEvent(getString(desc))
        }
    }

    private fun callPhone(desc: String) {
        val phone = Intent(Intent.ACTION_CALL)
        val data = Uri.parse("tel:$desc")
        phone.data = data
        startActivity(phone)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun getPageName(): String? {
        return "guanyuLeanhub"
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        phone?.let {
            callPhone(it)
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
    }

    companion object {
        const val PATH = "/page/about"
    }
}
