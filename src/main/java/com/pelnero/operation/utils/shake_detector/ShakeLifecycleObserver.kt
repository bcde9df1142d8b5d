/*
 * Ties shake detection to a lifecycle. onCreate attaches the listener, onResume registers the
 * detector for accelerometer events at UI rate, and onPause unregisters it. Events therefore
 * arrive only between resume and pause. The start, stop and destroy callbacks only call super.
 */
package com.pelnero.operation.utils.shake_detector

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager

import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import jc.ShakeDetector

class ShakeLifecycleObserver(mContext: Context, private val mListener: ShakeDetector.Listener) : DefaultLifecycleObserver {

    /**
     * Both values are null when the service or sensor is missing, and the ?. calls then do
     * nothing.
     */
    private val sensorManager = ContextCompat.getSystemService(mContext, SensorManager::class.java)
    private var mAccelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    private var mShakeDetector: ShakeDetector? = ShakeDetector()

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        mShakeDetector?.setListener(mListener)
    }

    override fun onPause(owner: LifecycleOwner) {
        // Unregistering here stops sensor updates while the owner is paused.
        sensorManager?.unregisterListener(mShakeDetector)
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        sensorManager?.registerListener(mShakeDetector, mAccelerometer,
                SensorManager.SENSOR_DELAY_UI)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }
}
