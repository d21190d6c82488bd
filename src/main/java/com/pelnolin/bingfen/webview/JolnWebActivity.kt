/*
 * Hosts a JsWebFragment that shows a web page, passing it the url, id, icon, name and title flag
 * taken from the launching Intent. A VIEW intent builds the url from its data uri's url, name and
 * isNeed query parameters, and is dropped unless JsWebFragment.isOwnPage accepts the result. Any
 * other intent supplies the url as an extra. Users who are not logged in are sent to login unless
 * the url is one of two exempt pages. initView adds the fragment on first launch, and onNewIntent
 * repeats the same steps but replaces it.
 */
package com.pelnolin.bingfen.webview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.base.BaseFragment
import com.pelnolin.bingfen.base.ResposeUtil
import com.gyf.barlibrary.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus

class JolnWebActivity : BaseActivity() {
    /**
     * Current page state, overwritten from each launch or new intent before it is handed to the
     * fragment.
     */
    var url: String = ""
    var id: String = ""
    var icon: String = ""
    var name: String = ""
    var showTitle: Boolean = true
    override fun initView() {
        if (Intent.ACTION_VIEW == intent.action) {
            val intent: Intent = intent
            val uri = intent.data
            if (uri != null) {
                if (uri.queryParameterNames.contains("url")) {
                    // The url parameter is read first because name and isNeed are appended onto
                    // whatever url holds at that point. Without it they are appended to the
                    // previous value, which is the empty default on first launch.
                    url = uri.getQueryParameter("url")
                }
                if (uri.queryParameterNames.contains("name")) {
                    val name = uri.getQueryParameter("name")
                    url = appendQuery(url, "name", name)
                }
                if (uri.queryParameterNames.contains("isNeed")){
                    var isNeed = uri.getQueryParameter("isNeed")
                    url = appendQuery(url, "isNeed", isNeed)
                }
            }
            // a deep link opens only the app's own pages
            if (!JsWebFragment.isOwnPage(url)) {
                finish()
                return
            }
        } else {
            url = intent.getStringExtra("url")
        }
      // agreement and privacy pages stay reachable without login
      if ((!ResposeUtil.isLogin()) &&!(url.equals("https://h5.app.example/useragreement") || url.equals("https://h5.app.example/userPrivacy"))){
          // Finishing and returning before the fragment is added means an activity opened while
          // logged out shows no page.
          ResposeUtil.goOnkeyLogin(this)
          finish()
          return
      }
        setHasOnekeyLogin(true)

        // Missing extras fall back to empty strings, and showTitle defaults to true unless
        // startNoTitle set it to false.
        id = intent.getStringExtra("id")?:""
        icon = intent.getStringExtra("icon")?:""
        name = intent.getStringExtra("name")?:""
        showTitle = intent.getBooleanExtra("showTitle", true)
        // add puts the first page into fragment_container, while onNewIntent uses replace so a
        // later page does not stack over it.
        supportFragmentManager.beginTransaction().add(
            R.id.fragment_container,
            JsWebFragment(url, id, icon, name, showTitle,this)
        ).commit()

    }

    override fun initImmersionBar() {
        this.mImmersionBar =
            ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white)
                .fullScreen(false)
        mImmersionBar.init()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (Intent.ACTION_VIEW == intent!!.action) {
            val uri = intent.data
            if (uri != null) {
                if (uri.queryParameterNames.contains("url")) {
                    url = uri.getQueryParameter("url")
                }
                if (uri.queryParameterNames.contains("name")) {
                    val name = uri.getQueryParameter("name")
                    url = appendQuery(url, "name", name)
                }
                if (uri.queryParameterNames.contains("isNeed")){
                    var isNeed = uri.getQueryParameter("isNeed")
                    url = appendQuery(url, "isNeed", isNeed)
                }
            }
            // Unlike initView, a rejected deep link here only returns, so the page already on
            // screen stays in place.
            if (!JsWebFragment.isOwnPage(url)) return
        } else {
            url = intent.getStringExtra("url")
        }
        if ((!ResposeUtil.isLogin()) && !(url.equals("https://h5.app.example/useragreement") || url.equals("https://h5.app.example/userPrivacy"))){
            ResposeUtil.goOnkeyLogin(this)
            finish()
            return
        }

        setHasOnekeyLogin(true)
        id = intent.getStringExtra("id")?:""
        icon = intent.getStringExtra("icon")?:""
        name = intent.getStringExtra("name")?:""
        showTitle = intent.getBooleanExtra("showTitle", true)
        // replace swaps out the current fragment, so only the newest page stays in the container.
        supportFragmentManager.beginTransaction().replace(
            R.id.fragment_container,
            JsWebFragment(url, id, icon, name, showTitle,this)
        ).commit()
    }
    /**
     * The top fragment gets the first chance at the key, and the default activity handling runs
     * only when it returns false or there is no fragment.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val activeFragment: BaseFragment? = getActiveFragment()
        var result: Boolean = false
        if (activeFragment != null) {
            result = activeFragment.onKeyDown(keyCode, event)
        }

        if (!result) {
            result = super.onKeyDown(keyCode, event)
        }

        return result
    }
    /**
     * Returns null while finishing. Otherwise it finds the fragment whose tag equals the name of
     * the top back stack entry and casts it to BaseFragment.
     */
    private fun getActiveFragment(): BaseFragment? {
        if(this.isFinishing){
            return null
        }else{
            val supportFramentManager = getSupportFragmentManager()
            val count = supportFramentManager.getBackStackEntryCount()
            if (count > 0) {
                val backEntry = supportFramentManager.getBackStackEntryAt(count - 1)
                val fragment = supportFramentManager.findFragmentByTag(backEntry.name)
                return fragment as BaseFragment
            } else {
                return null
            }

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_joln_web
    }

    /**
     * appendQueryParameter encodes the pair and joins it with ? or &. For example, base p?x=1, key
     * name and value a b give p?x=1&name=a%20b.
     */
    private fun appendQuery(base: String, key: String, value: String?): String {
        return Uri.parse(base).buildUpon().appendQueryParameter(key, value).build().toString()
    }

    override fun onPause() {
        super.onPause()
        // Hides the soft keyboard whenever the page leaves the foreground.
        hideInput()
    }

    fun hideInput() {
        // Destroys the bar built in initImmersionBar, but only when it exists and has parameters.
        if (null != mImmersionBar && null != mImmersionBar.barParams) {
            mImmersionBar.destroy()
        }
        val inputMethodManager: InputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // peekDecorView returns null while no window decor exists yet, and then there is no token
        // and nothing to hide.
        val view: View? = getWindow().peekDecorView()
        if (null != view) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0)
        }
    }


    override fun onBackPressed() {
        // The default back behaviour is not run here. Instead true is posted on the JsWebFragment
        // channel, so whatever observes that channel handles the back press, and the activity does
        // not finish on its own.
        LiveEventBus.get<Boolean>("JsWebFragment").post(true)

    }


    override fun finish() {
        super.finish()

    }

    companion object {
        /**
         * These extras are the keys that initView and onNewIntent read for a non-VIEW intent.
         * showTitle is left out, so it reads as true.
         */
        fun start(context: Context, url: String?,id:String,icon:String,name:String) {
            val starter = Intent(context, JolnWebActivity::class.java)
            starter.putExtra("url",url)
            starter.putExtra("id",id)
            starter.putExtra("icon",icon)
            starter.putExtra("name",name)
            context.startActivity(starter)
        }
        fun start(context: Context, url: String?) {
            val starter = Intent(context, JolnWebActivity::class.java)
            starter.putExtra("url",url)
            starter.putExtra("id","")
            starter.putExtra("icon","")
            starter.putExtra("name","")
            // FLAG_ACTIVITY_NEW_TASK lets Android start the activity from a context that is not an
            // Activity. CLEAR_TOP removes any activities above an existing instance of this one in
            // its task.
            starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(starter)
        }

        fun startNoTitle(context: Context, url: String?,id:String,icon:String,name:String) {
            val starter = Intent(context, JolnWebActivity::class.java)
            starter.putExtra("url",url)
            starter.putExtra("id",id)
            starter.putExtra("icon",icon)
            starter.putExtra("name",name)
            // A false showTitle is passed on by initView and onNewIntent to JsWebFragment.
            starter.putExtra("showTitle", false)
            context.startActivity(starter)
        }
        fun startNoTitle(context: Context, url: String?) {
            val starter = Intent(context, JolnWebActivity::class.java)
            starter.putExtra("url",url)
            starter.putExtra("id","")
            starter.putExtra("icon","")
            starter.putExtra("name","")
            starter.putExtra("showTitle", false)
            starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(starter)
        }
    }
}
