/*
 * Formats a count of seconds as zero-padded hour, minute and second fields joined by " : ".
 * getAllStr passes the same total to each of the three field formatters, and each one derives its
 * own part from it.
 */
package com.pelnolin.bingfen.utils

object DateTransformUtil {

    private val HOUR_28 = 60 * 60
    private val MINUTE_28 = 60

    /**
     * 显示小时
     */
    fun getHour(second: Long): String {
        var HourStr = "00"
        if (second >= HOUR_28) {
            // Hours are not wrapped, so 360000 seconds gives "100".
            val Hour = second / HOUR_28
            HourStr = if (Hour < 10) {
                "0$Hour"
            } else {
                Hour.toString()
            }
        }
        return HourStr
    }


    /**
     * 显示分钟
     */
    fun getMinute(second: Long): String {
        var MinuteStr = "00"
        if (second >= MINUTE_28) {
            val minute = second / MINUTE_28
            if (minute < 10) {
                MinuteStr = "0$minute"
            } else if (minute < 60) {
                MinuteStr = minute.toString()
            } else if (minute > 60) {
                // Past an hour, the minutes come from the remainder within the hour: 3725 seconds
                // gives 62 minutes, then getMinute(125) yields "02".
                MinuteStr = getMinute(second % 3600)
            }
        }
        return MinuteStr

    }

    /**
     * 显示秒
     */
    fun getSecond(second: Long): String {
        var secondStr = "00"
        if (second > 0) {
            // Only the seconds within the current minute are shown, so 125 gives 5, padded to
            // "05".
            val second_num = (second % 60).toInt()
            if (second_num < 10) {
                secondStr = "0$second_num"
            } else {
                secondStr = second_num.toString()
            }
        }
        return secondStr

    }


    /**
     * 显示时间
     */
    fun getAllStr(second: Long): String {
        val HourStr = getHour(second)
        val MinuteStr = getMinute(second)
        val secondStr = getSecond(second)
        return "$HourStr : $MinuteStr : $secondStr"
    }


}
