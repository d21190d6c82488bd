package com.pelnolin.bingfen.home

import androidx.constraintlayout.widget.ConstraintLayout
import com.pelnolin.bingfen.R

class SearchClickRunnable(val observer: SearchClickObserver<*>):Runnable {
    override fun run() {
        // Simulates a tap on the search bar. The fragment view must still exist here, or the !!
        // throws.
        observer.homeFragment.view!!.findViewById<ConstraintLayout>(R.id.main_search_layout).performClick()
    }
}
