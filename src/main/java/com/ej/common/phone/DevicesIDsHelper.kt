/*
 * Picks a vendor-specific helper from the upper-cased Build.MANUFACTURER and returns the OAID it
 * reports, or null when nothing matches. For unrecognised manufacturers it reads system properties
 * by reflection on android.os.SystemProperties. It uses them to detect FreeMe OS or SSUI builds,
 * both of which go to the ZTE helper. Reflection failures are swallowed in getProperty, so the OS
 * checks return false instead of throwing.
 */
package com.ej.common.phone

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.ej.common.phone.helpers.ASUSDeviceIDHelper
import com.ej.common.phone.helpers.HWDeviceIDHelper
import com.ej.common.phone.helpers.LenovoDeviceIDHelper
import com.ej.common.phone.helpers.MeizuDeviceIDHelper
import com.ej.common.phone.helpers.NubiaDeviceIDHelper
import com.ej.common.phone.helpers.OnePlusDeviceIDHelper
import com.ej.common.phone.helpers.OppoDeviceIDHelper
import com.ej.common.phone.helpers.SamsungDeviceIDHelper
import com.ej.common.phone.helpers.VivoDeviceIDHelper
import com.ej.common.phone.helpers.XiaomiDeviceIDHelper
import com.ej.common.phone.helpers.ZTEDeviceIDHelper
import java.lang.reflect.Method

class DevicesIDsHelper {
    companion object{
        /**
         * Matching uses the upper-cased manufacturer, so "Xiaomi" and "XIAOMI" take the same
         * branch. The nullable context is handed to the helper as is.
         */
        fun getOAID(context: Context?): String? {
            return when(Build.MANUFACTURER.uppercase()) {
                "LENOVO" ->  LenovoDeviceIDHelper(context).getIdRun()
                "MOTOLORA" ->  LenovoDeviceIDHelper(context).getIdRun()
                "MEIZU" ->  MeizuDeviceIDHelper(context).getMeizuID()
                "NUBIA" ->  NubiaDeviceIDHelper(context).getNubiaID()
                "SAMSUNG" -> SamsungDeviceIDHelper(context).sumsungID
                "VIVO" ->  VivoDeviceIDHelper(context).oaid
                "XIAOMI" ->  XiaomiDeviceIDHelper(context).oaid
                "BLACKSHARK" -> XiaomiDeviceIDHelper(context).oaid
                "ASUS" ->  ASUSDeviceIDHelper(context).id
                "HUAWEI" -> HWDeviceIDHelper(context).hwid
                "OPPO" -> OppoDeviceIDHelper(context).id
                "ONEPLUS" -> OnePlusDeviceIDHelper(context).id
                "ZTE" ->  ZTEDeviceIDHelper(context).id
                "FERRMEOS" ->  ZTEDeviceIDHelper(context).id
                "SSUI" ->  ZTEDeviceIDHelper(context).id
                else ->
                    if (isFreeMeOS()) {
                        ZTEDeviceIDHelper(context).id
                    } else if (isSSUIOS()) {
                        ZTEDeviceIDHelper(context).id
                    } else {
                        null
                    }
            }

        }

        /**
         * Returns null for a null name or on any exception. Otherwise it returns the property
         * value, which is "unknown" when the property is unset because that string is passed as
         * the default.
         */
        private fun getProperty(property: String?): String? {
            property ?:return null
            var res: String? = null
            try{
                val clazz = Class.forName("android.os.SystemProperties")
                val getItem: Method = clazz.getMethod("get", *arrayOf<Class<*>>(String::class.java, String::class.java))
                // get is static, so the receiver passed to invoke is ignored by reflection.
                val o = getItem?.invoke(clazz, property, "unknown")
                res = o as String
            }catch (e: Exception){
            }
            return res
        }

        fun isFreeMeOS():Boolean{
            val pro = getProperty("ro.build.freeme.label")
            return  if(TextUtils.isEmpty(pro)) false else "FREEMEOS".equals(pro,ignoreCase = true)
        }

        fun isSSUIOS():Boolean{
            val pro = getProperty("ro.ssui.product")
            // An unset ro.ssui.product comes back as "unknown" from getProperty, so any other
            // non-empty value counts as SSUI.
            return  if(TextUtils.isEmpty(pro)) false else !"unknown".equals(pro,ignoreCase = true)
        }
    }

}
