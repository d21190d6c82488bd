/*
 * Shows an ad inside the layout's cl container through ADManageUtil and closes the screen when the
 * ad finishes, is skipped, is clicked or fails. The ad request is posted to a main-thread Handler
 * and runs 200 ms after initView.
 */
package com.pelnolin.bingfen

import android.os.Handler
import android.widget.LinearLayout
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.utils.ADManageUtil
import com.gyf.barlibrary.ImmersionBar

class ADPlayActivity : BaseActivity() {
    override fun initView() {
        Handler().postDelayed(Runnable {
            showCSJAD()
        },200)
    }

    private fun showCSJAD() {
        // Every listener callback except videoShow calls finish, so any reported outcome other
        // than the ad appearing returns to the previous screen.
        ADManageUtil.showCSJBackgroundAD(this,findViewById<LinearLayout>(R.id.cl), object : ADManageUtil.ADListener{
            override fun videoShow() {

            }
            override fun videoComplete() {
                finish()
            }
            override fun barclick() {
              finish()
            }

            override fun skipReward() {
                finish()
            }
            override fun skipBarClick() {
               finish()
            }
            override fun error() {
                finish()
            }

        })
    }

    override fun initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this)
        mImmersionBar.statusBarDarkFont(false, 0.2f)
            .fullScreen(false)
            .init()
    }
    override fun getLayoutId(): Int = R.layout.activity_adplay


}
