/*
 * Detects shaking from the accelerometer. The constructor registers this listener at game rate,
 * and each reading at least 100 ms after the last accepted one is compared with the previous
 * reading. A scaled change rate of 5000 or more calls onShake, and stop unregisters the listener.
 */
package com.sina.anime.control;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 手机晃动检测类
 */
public class SensorManagerHelper implements SensorEventListener {
    private Context context;
    private SensorManager sensorManager;
    private Sensor sensor;
    private OnShakeListener onShakeListener;

    // 加速度阈值设定，当达到这个阈值的时候就判定为晃动。
    private final int SPEED_SHRESHOLD = 5000;
    // 设置更新频率
    private final int UPTATE_INTERVAL_TIME = 100;
    /**
     * Time of the last accepted reading; because it starts at 0, the first reading always passes
     * the interval check.
     */
    private long lastUpdateTime;
    // 定义三轴坐标的上次位置
    private float lastX;
    private float lastY;
    private float lastZ;

    /**
     * Registration starts here, so readings arrive as soon as the object is built.
     */
    public SensorManagerHelper(Context context) {
        this.context = context;
        start();
    }

    /**
     * 设置接口回调方法，该方法为实例化类调用
     *
     * @param onShakeListener
     */
    public void setOnShakeListener(OnShakeListener onShakeListener) {
        this.onShakeListener = onShakeListener;
    }

    public void start() {
        // 获得传感器管理器
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            // 获得加速传感器
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        // 注册
        if (sensor != null) {
            // Nothing is registered when the device has no sensor service or no accelerometer.
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /**
     * 停止检测
     */
    public void stop() {
        // Removes this listener from every sensor it was registered for.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // 获得当前时间的毫秒数
        long currentTime = System.currentTimeMillis();

        // 计算间隔毫秒数
        long timeInterval = (currentTime - lastUpdateTime);

        // 如果间隔小于100毫秒则跳出
        if (timeInterval < UPTATE_INTERVAL_TIME) {
            return;
        }

        // 更新最后时间
        lastUpdateTime = currentTime;

        // 传感器信息改变时执行该方法
        float[] values = event.values;

        // 当前坐标
        float x = values[0];
        float y = values[1];
        float z = values[2];

        // 三轴坐标与上次坐标差值
        // 辅助计算变量
        float deltaX = x - lastX;
        // The first accepted reading is compared with zero on every axis.
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;

        // 上次坐标
        lastX = x;
        lastY = y;
        lastZ = z;

        // 根据时间间隔计算出来的移动速度
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;

        // 判断是否达到晃动阈值
        if (speed >= SPEED_SHRESHOLD) {
            // A 100 ms interval with a change of 50 along one axis gives 50 / 100 * 10000 = 5000,
            // just enough to count as a shake.
            onShakeListener.onShake();
        }
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // 传感器精度改变时执行该方法(此例中为空实现)
    }

    /**
     * 接口回调方法
     */
    public interface OnShakeListener {
        void onShake();

    }

}
