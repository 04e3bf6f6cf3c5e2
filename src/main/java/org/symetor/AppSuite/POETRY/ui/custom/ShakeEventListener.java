package org.symetor.AppSuite.POETRY.ui.custom;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Reports a shake when an accelerometer reading exceeds gravity by SHAKE_THRESHOLD; the readings
 * of the same shake that follow within SHAKE_INTERVAL are not reported again.
 */
public class ShakeEventListener implements SensorEventListener {
	private static final float SHAKE_THRESHOLD = 5f;
	private static final long SHAKE_INTERVAL = 1000;

	private OnShakeListener onShakeListener;
	private long lastShake = -SHAKE_INTERVAL;

	public void setOnShakeListener(OnShakeListener listener) {
		onShakeListener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		double force = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
		long now = SystemClock.uptimeMillis();
		if (force > SHAKE_THRESHOLD && now - lastShake >= SHAKE_INTERVAL) {
			lastShake = now;
			if (onShakeListener != null) {
				onShakeListener.onShake();
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public interface OnShakeListener {
		void onShake();
	}
}
