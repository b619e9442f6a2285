/*
 * Base class for the selectors: it fixes the start, permission and result flow and leaves the
 * permission check, the launch and the result parsing to subclasses. Each subclass matches its own
 * request code from the companion in processResult.
 */
package com.eg.common.ui.selector

import android.app.Activity
import android.content.Intent
import com.ej.common.LogAgent
import java.net.URISyntaxException

abstract class PhoneFileOperator  protected constructor(listener: OnFileSelectListener) {

    protected var listener: OnFileSelectListener
    protected val TAG:String="MultiImageSelector"

    companion object{
        const val CameraRequestCode = 343
        const val PickerRequestCode = 333
        const val FileRequestCode= 353

        const val CameraPerCode = 344
        const val PhotoPerCode = 334
        const val FilePerCode = 354
    }

    /**
     * A grant, whatever its request code or permissions, reruns execute; both arguments are
     * ignored.
     */
    fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        execute()
    }

    fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        listener.onFail("no permissions")
    }

    var id: Int=0

    init {
        this.listener = listener
    }

    /**
     * Launches at once if permission is already held; otherwise the launch waits for
     * onPermissionsGranted.
     */
    fun start(){
        if(checkAndRequestPermissions())
            execute()
    }

    /**
     * Collects paths into a fresh list and reports them to the listener only when processResult
     * returns true; a URISyntaxException is logged and nothing is reported.
     */
    fun onSelectedResult(requestCode:Int,resultCode:Int,data:Intent?){
        try{
            var list = ArrayList<String>()
            val success = processResult(requestCode,resultCode,data,list)
            if(success){
                onSuccess(list)
            }
        }catch (ex:URISyntaxException){
            LogAgent.e(TAG,ex)
        }
    }

    protected abstract fun checkAndRequestPermissions():Boolean

    protected abstract fun execute()

    protected abstract fun processResult(requestCode:Int,resultCode:Int,data:Intent?,list:MutableList<String>?):Boolean

    private fun onSuccess( result: MutableList<String>) {
        listener!!.onSuccess(this, result)
    }

    /**
     * 图片选择回调接口
     */
    interface OnFileSelectListener {

        fun onSuccess(sender: Any?, list: List<String>?)

        fun onFail( message: String?)

        fun onStartActivityForResult(intent: Intent?, requestCode: Int)

        val formContext: Activity
    }


}
