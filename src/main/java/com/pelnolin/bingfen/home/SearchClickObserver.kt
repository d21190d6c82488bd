/*
 * On any change, schedules a SearchClickRunnable to run 100 ms later on the current thread's
 * Looper.
 */
package com.pelnolin.bingfen.home

import android.os.Handler
import androidx.lifecycle.Observer

class SearchClickObserver<T>(val homeFragment: HomeFragmentV160): Observer<Any?>{

    override fun onChanged(t: Any?) {
        Handler().postDelayed(SearchClickRunnable(this),100.toLong())
    }
}
