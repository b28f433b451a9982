/*
 * Collects readings from every ambient temperature sensor the device reports and logs the latest
 * value of each on demand. The constructor registers this object as listener for all such sensors,
 * and onSensorChanged stores each sensor's newest value under its name. logTemperature prints the
 * stored map, and stop unregisters the listener from all sensors at once.
 */
package com.renrirex.feature.common.scan.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.renrirex.xm.log.XLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 温度监控：监听设备上的温度传感器，调试时随帧信息一起打印
 */
public class TemperatureMonitor implements SensorEventListener {
    private static final String TAG = "TemperatureMonitor";

    private final SensorManager sensorManager;
    /**
     * 传感器名 -> 最近一次读数（摄氏度）
     */
    private final Map<String, Float> sensorReadings = new HashMap<>();

    public TemperatureMonitor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Without a sensor service nothing is registered, and stop() then skips unregistering too.
        if (sensorManager == null) {
            return;
        }
        List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_AMBIENT_TEMPERATURE);
        for (Sensor sensor : sensors) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void logTemperature() {
        synchronized (sensorReadings) {
            for (Map.Entry<String, Float> entry : sensorReadings.entrySet()) {
                XLog.d(TAG, entry.getKey() + ": " + entry.getValue() + "℃");
            }
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        synchronized (sensorReadings) {
            // The callback and the logger lock the same map, so logging from another thread never
            // iterates it mid-update; sensors that share a name overwrite one slot.
            sensorReadings.put(event.sensor.getName(), event.values[0]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
