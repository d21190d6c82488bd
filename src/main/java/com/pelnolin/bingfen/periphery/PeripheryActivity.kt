/*
 * Shows activity_periphery, and initView does nothing. onCreate sets the same layout that
 * getLayoutId returns.
 */
package com.pelnolin.bingfen.periphery

import android.os.Bundle

import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity

class PeripheryActivity : BaseActivity() {

    override fun initView() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_periphery)
    }

    override fun getLayoutId(): Int = R.layout.activity_periphery

}
