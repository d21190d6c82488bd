/*
 * Counts steps from the step detector sensor into the step total held in MyApplication, mirrors
 * that total to the "stepInfo" preferences, and zeroes both once the formatted date changes.
 * onCreate queues a self-repeating handler message that checks the date every minute and then
 * registers the sensor listener. onStartCommand promotes the service to the foreground on API 26
 * and above. onDestroy ends the handler loop and unregisters the listener. The listener and the
 * date check share MyApplication.mSetpCount and mCurrentDate.
 */
package com.pelnolin.bingfen.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Message
import androidx.annotation.RequiresApi
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.MyApplication
import com.pelnolin.bingfen.webview.JolnWebActivity
import com.xuexiang.xutil.data.SPUtils
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Counts the device's steps into the shared step count, keeps that count tied to the current day
 * and, on API 26+, runs as a foreground service with a notification.
 */
class StepService : Service() {

    // The step detector reports one event a step; each adds to today's count, stored as the day check stores it.
    private val mStepListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            // The in-memory count is the source of truth; the preference string is rewritten from
            // it after each step.
            MyApplication.mSetpCount++
            SPUtils.putString(SPUtils.getSharedPreferences("stepInfo"), "step", MyApplication.mSetpCount.toString())
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
    }

    override fun onCreate() {
        super.onCreate()
        // This only queues the message; the first date check runs after onCreate returns and then
        // repeats every minute.
        mHandler.sendEmptyMessage(0)
        // A device without a step detector counts nothing.
        val sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR)?.let {
            sensorManager.registerListener(mStepListener, it, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    override fun onBind(intent: Intent?): IBinder? {

        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Below API 26 no channel or notification is created, and the service runs as an ordinary
        // started service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
        return super.onStartCommand(intent, flags, startId)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel() {
        /*** 创建Channel */
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // This channel id must equal the one passed to setChannelId below, or the notification
        // would point at a channel that does not exist.
        val channel = NotificationChannel("cn.quanerex.quanyika", "缤纷礼", NotificationManager.IMPORTANCE_DEFAULT)
                .apply {
                    description = "正在记录您的步行步数，可以兑换缤纷币哦~"
                }
        notificationManager.createNotificationChannel(channel);
        //创建Intent
        val context: Context = this
        val intent = Intent(context, JolnWebActivity::class.java)
        intent.putExtra("url", "https://h5.example/walkMakeMoney")
        intent.putExtra("id", "");
        intent.putExtra("icon", "");
        intent.putExtra("name", "");
        // NEW_TASK is needed because the activity is launched from a service context rather than
        // from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        //添加FLAG_ACTIVITY_NEW_TASK FLAG_ACTIVITY_CLEAR_TOP可以实现打开activity时清空其上的activity
        val pendingIntent: PendingIntent = PendingIntent.getActivity(context, 0, intent, 0)
        //Notification通知栏显示内容的设置
        val noti = Notification.Builder(context)
                .setContentTitle("缤纷礼")//标题的设置
                .setContentText("快来走路赚取缤纷币吧")//内容的设置
                .setSmallIcon(R.mipmap.ic_launcher)//左侧小图标的设置
                .setChannelId("cn.quanerex.quanyika")//渠道就是最上面的channelId
                .setContentIntent(pendingIntent)//开启通知跳转的intent
                .setAutoCancel(true)
                .build()
        /*** 开启前台服务 */
        startForeground(1, noti);
    }

    /**
     * Handler() with no looper binds to the looper of the thread that creates it, here the
     * service's main thread.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            //判断日期是否是同一天
            val sdf = SimpleDateFormat("yyyy-MM-dd")//设置日期格式
            // The date is compared as a yyyy-MM-dd string. The reset therefore happens at the
            // first check after local midnight, up to 60 seconds late, and steps taken in that gap
            // are zeroed along with the old day's steps.
            val beforeDate = sdf.format(Date())// Date()为获取当前系统时间
            if (beforeDate != MyApplication.mCurrentDate) {
                MyApplication.mSetpCount = 0
                val mSettings = SPUtils.getSharedPreferences("stepInfo")
                SPUtils.putString(mSettings, "step", "0")
                MyApplication.mCurrentDate = beforeDate
            }
            // Rescheduling inside the handler keeps the check running every 60000 ms until
            // onDestroy clears the queue.
            sendEmptyMessageDelayed(0, 60000)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the queue ends the minute loop, which would otherwise keep rescheduling itself
        // after the service is destroyed.
        mHandler.removeCallbacksAndMessages(null)
        (getSystemService(SENSOR_SERVICE) as SensorManager).unregisterListener(mStepListener)
    }
}
