/*
 * Turns accelerometer readings into a screen angle in degrees and reports portrait or one of two
 * landscape states to an optional listener. startWatch registers the sensor callback, which
 * computes the angle and passes it to onOrientationChanged. That method maps angle windows to a
 * state, calls the listener and stores the state in mLastOrientation, so the next call can tell
 * whether the state changed. stopWatch or destroy unregisters the callback.
 */
package com.ej.common.screen

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.OrientationEventListener.ORIENTATION_UNKNOWN
import com.ej.common.LogAgent
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.roundToInt

/**
 * 设备屏幕方向监听监视类
 *
 */
class OrientationWatchDog(private val context: Context) {

    private enum class Orientation {
        Port, LandForward, LandReverse
    }

    interface OnOrientationListener {
        fun changedToPortrait(fromLand: Boolean)
        fun changedToLandForwardScape(fromPort: Boolean)
        fun changedToLandReverseScape(fromPort: Boolean)
    }

    private var _DATA_X = 0
    private val _DATA_Y = 1
    private val _DATA_Z = 2

    /**
     * Null until the first report, so the first listener call always receives true.
     */
    private var mLastOrientation: Orientation? = null

    private var mOrientationListener: OnOrientationListener? = null

    private val mSensorEventListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent?) {
            var orientation = ORIENTATION_UNKNOWN
            val X = -event!!.values[_DATA_X]
            val Y = -event.values[_DATA_Y]
            val Z = -event.values[_DATA_Z]
            // Only readings with small z gravity are used; otherwise orientation stays
            // ORIENTATION_UNKNOWN and onOrientationChanged ignores it.
            if (abs(Z) <= 1) {
                val magnitude = X * X + Y * Y
                if (magnitude * 4 >= Z * Z) {
                    val oneEightyOverPi = 57.29577957855f
                    // The in-plane gravity angle is converted from radians to degrees, and
                    // orientation is 90 minus it, wrapped into 0 to 359. For values (0, 9.8, 0):
                    // X=0, Y=-9.8, angle 90, orientation 0. For (9.8, 0, 0): angle 180, giving
                    // -90, wrapped to 270.
                    val angle = atan2((-Y).toDouble(), X.toDouble()).toFloat() * oneEightyOverPi
                    orientation = 90 - angle.roundToInt()
                    while (orientation >= 360) {
                        orientation -= 360
                    }
                    while (orientation < 0) {
                        orientation += 360
                    }
                }
            }
            onOrientationChanged(orientation)
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
    }

    /**
     * Looked up again on every access rather than cached.
     */
    private val mSensorManager: SensorManager?
        get() = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager

    private val mSensor: Sensor?
        get() = mSensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

    private fun onOrientationChanged(orientation: Int) {
        if (orientation == ORIENTATION_UNKNOWN) {
            return
        }
        // Only narrow windows select a state: 75–105 and 255–285 count as landscape, and 0–15 and
        // 345–360 as portrait. Angles in between call nothing and keep the previous state.
        val isLand = (75 <= orientation && 105 >= orientation) || (255 <= orientation && 285 >= orientation)
        val isPort = (orientation >= 0 && 15 >= orientation) || (345 <= orientation && 360 >= orientation)

        // The listener is called on every qualifying event, not only on change; its Boolean is
        // true only when the stored state differs. Here 75–105 reports reverse landscape and
        // 255–285 forward landscape.
        if (isLand) {
            if (60 <= orientation && 120 >= orientation) {
                LogAgent.d(TAG, "ToLandForward")
                mOrientationListener?.changedToLandReverseScape(mLastOrientation != Orientation.LandReverse)
                mLastOrientation = Orientation.LandReverse
            } else if (240 <= orientation && 300 >= orientation) {
                LogAgent.d(TAG, "ToLandReverse")
                mOrientationListener?.changedToLandForwardScape(mLastOrientation != Orientation.LandForward)
                mLastOrientation = Orientation.LandForward
            }
        } else if (isPort) {
            LogAgent.d(TAG, "ToPort")
            mOrientationListener?.changedToPortrait(mLastOrientation != Orientation.Port)
            mLastOrientation = Orientation.Port
        }
    }

    fun startWatch() {
        LogAgent.e(TAG, "startWatch")
        mSensorManager?.registerListener(mSensorEventListener, mSensor, SensorManager.SENSOR_DELAY_GAME)
    }

    fun stopWatch() {
        LogAgent.e(TAG, "stopWatch")
        mSensorManager?.unregisterListener(mSensorEventListener)
    }

    fun destroy() {
        LogAgent.e(TAG, "onDestroy")
        stopWatch()
    }

    fun setOnOrientationListener(l: OnOrientationListener?) {
        mOrientationListener = l
    }

    companion object {
        private const val TAG = "OrientationWatchDog"
    }
}
