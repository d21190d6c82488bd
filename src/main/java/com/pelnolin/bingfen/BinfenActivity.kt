/*
 * Runs a three-page introductory pager that leads into HomeActivity, plus two one-key phone login
 * routes that save the returned user and open the home screen. Reaching the last page schedules
 * message 1 on handler three seconds later, and leaving that page cancels it. Both skip controls
 * cancel the message and navigate at once. Every pager exit goes through startMy, which starts
 * HomeActivity and finishes this activity. onDestroy removes any pending message so startMy cannot
 * run after the activity is gone.
 */
package com.pelnolin.bingfen

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.base.BaseHttpService
import com.pelnolin.bingfen.base.MyApplication
import com.pelnolin.bingfen.home.adapter.SplPagerAdapter
import com.pelnolin.bingfen.home.bean.UserInfo
import com.pelnolin.bingfen.login.bean.PostLogin
import com.pelnolin.bingfen.service.Userservice
import com.pelnolin.bingfen.utils.DimenUtil
import com.pelnolin.bingfen.utils.XToastUtils
import com.google.gson.Gson
import com.gyf.barlibrary.ImmersionBar
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.xuexiang.xutil.data.SPUtils
import kotlinx.android.synthetic.main.activity_binfen.*

class BinfenActivity :BaseActivity() {

    companion object{
        /**
         * Starts the guide with a plain intent that carries no extras.
         */
        fun start(context: Context){
            val intent= Intent(context,BinfenActivity::class.java)
            context.startActivity(intent)
        }
    }

    // The only message this handler acts on is what = 1, the delayed auto-advance from the last
    // page; any other code falls through to the default Handler behaviour.
    @SuppressLint("HandlerLeak")
    val handler=object: Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 ->startMy()

                else -> super.handleMessage(msg)
            }
        }
    }

    override fun initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this)
            mImmersionBar.statusBarDarkFont(false,0.2f)
            .fullScreen(false)
            .init()
    }


    override fun initView() {
        //页面初始化
        setHasOnekeyLogin(true)
        // Pages are added in display order, so positions 0, 1 and 2 map to start1, start2 and
        // start3; onPageSelected relies on position 2 being the last page.
        val pages=ArrayList<View>()
        val page1=layoutInflater.inflate(R.layout.start1, null, false)
        pages.add(page1)
        val page2=layoutInflater.inflate(R.layout.start2, null, false)
        pages.add(page2)
        val page3=layoutInflater.inflate(R.layout.start3, null, false)
        // Only the third page has this skip control; message 1 is removed first so the pending
        // auto-advance cannot start HomeActivity a second time.
        page3.findViewById<RelativeLayout>(R.id.rl_skip).setOnClickListener {
            handler.removeMessages(1)
                startMy()
        }
        pages.add(page3)
        vp.adapter=SplPagerAdapter(pages)
        vp.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {


            }

            override fun onPageSelected(position: Int) {

                // Example: swiping from page 1 to page 2 queues the auto-advance for 3000 ms and
                // hides sb_jump. Swiping back to page 1 before it fires removes the message and
                // shows sb_jump again.
                if(position==2){
                    handler.sendEmptyMessageDelayed(1,3000)
                    sb_jump.visibility=View.GONE
                }else{
                    handler.removeMessages(1)
                    sb_jump.visibility=View.VISIBLE
                    // v_bg uses shape_fd4e96_12 only on position 0 and shape_f28633_12 on position
                    // 1.
                    if(position==0){
                        v_bg.setBackgroundResource(R.drawable.shape_fd4e96_12)
                    }else{
                        v_bg.setBackgroundResource(R.drawable.shape_f28633_12)
                    }

                }
            }

        })
        sb_jump.setOnClickListener {
            handler.removeMessages(1)
            startMy()
        }
    }

    override fun onRequestData() {
        //数据加载
        MyApplication.setAppVersions(DimenUtil.getAppVersionName(this,packageName))//获取版本号

    }

    private fun startMy(){
        HomeActivity.start(this)
        finish()
    }

    override fun onDestroy() {
        handler.removeMessages(1)
        super.onDestroy()
    }

    // Exchanges the one-key login token through Userservice. On success the JSON is parsed into
    // UserInfo and saved as userInfo in the binfen preferences, and its id is bound to
    // SensorsData. HomeActivity is then started and the auth page closed; this activity is not
    // finished here.
    fun onekeyLogins(token: String, mPhoneNumberAuthHelper: PhoneNumberAuthHelper?){
        Userservice().onekeyLogin(token,object : BaseHttpService.LoginCallback{
            override fun callSuccess(json: String?) {
                var userInfo=Gson().fromJson(json,UserInfo::class.java)
                SPUtils.putObject(SPUtils.getSharedPreferences("binfen"),"userInfo",userInfo)
                SensorsDataAPI.sharedInstance().login(userInfo.id)
                HomeActivity.start(this@BinfenActivity)
                mPhoneNumberAuthHelper?.quitLoginPage();
            }
            // A toast appears only for a non-empty message; the no-argument callFail below does
            // nothing.
            override fun callFail(message: String?) {
                if(!message.isNullOrEmpty()){
                    XToastUtils.error(message)
                }
            }
            override fun callFail() {
            }

        })
    }

    // Reaches the same outcome as onekeyLogins but through the view model's LiveData. The token is
    // sent with the SensorsData anonymous id as the device id. Success means the response code
    // string equals "200"; any other code shows the response message as an error toast.
    private fun getResultWithToken(token: String, mAlicomAuthHelper: PhoneNumberAuthHelper?){
        val deviceId= SensorsDataAPI.sharedInstance().anonymousId
        binfenViewModel.onekeyLoginGetNum(PostLogin(token,deviceId)).observe(this,
            Observer {
                if(it.code=="200"){
                    SPUtils.putObject(SPUtils.getSharedPreferences("binfen"),"userInfo",it.data)
                    SensorsDataAPI.sharedInstance().login(it.data.id)
                    HomeActivity.start(this)
                    mAlicomAuthHelper?.quitLoginPage();
                }else{
                    XToastUtils.error(it.message)
                }

            })
    }

    override fun getLayoutId(): Int = R.layout.activity_binfen
}
