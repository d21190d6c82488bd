/*
 * Routes events for HomeActivity: RefreshUserInfoEvent refreshes user info, and IsBackToUp
 * schedules a clipboard read one second later.
 */
package com.pelnolin.bingfen

import android.os.Handler

import androidx.lifecycle.Observer

import com.pelnolin.bingfen.base.IsBackToUp
import com.pelnolin.bingfen.mine.RefreshUserInfoEvent

class EventObserver(val activity: HomeActivity) : Observer<Any> {
    override fun onChanged(t: Any?) {
        if (t is RefreshUserInfoEvent) {
            activity.refreshUserInfo()
        } else if (t is IsBackToUp) {
            // A no-argument Handler binds to the current thread's Looper.
            val handler = Handler()
            handler.postDelayed(ClipboardContentRunnable(this), 1000)
        }
    }

}
