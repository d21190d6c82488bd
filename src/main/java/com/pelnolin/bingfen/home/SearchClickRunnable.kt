package com.pelnolin.bingfen.home

import androidx.constraintlayout.widget.ConstraintLayout
import com.pelnolin.bingfen.R

class SearchClickRunnable(val observer: SearchClickObserver<*>):Runnable {
    override fun run() {
        // Simulates a tap on the search bar. If the fragment view no longer exists, nothing
        // happens.
        observer.homeFragment.view?.findViewById<ConstraintLayout>(R.id.main_search_layout)?.performClick()
    }
}
