package com.pelnolin.bingfen.webview

import android.content.Context
import android.view.KeyEvent
import com.just.agentweb.AgentWeb
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.base.BaseFragment
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.Tencent

/**
 * Base of the fragments that show a web page through AgentWeb. The subclass creates mAgentWeb in
 * initView; this class passes the page lifecycle on to it, lets the back key go back in the page
 * history, and provides the WeChat and QQ entry points (those of the hosting BaseActivity, or
 * new ones when the host is another activity).
 */
abstract class BaseWebViewFragment : BaseFragment {

    constructor() : super()

    lateinit var mAgentWeb: AgentWeb
    var api: IWXAPI? = null
    var mTencent: Tencent? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val host = context as? BaseActivity
        api = host?.api ?: WXAPIFactory.createWXAPI(context, BaseActivity.WX_APP_ID, true)
        mTencent = host?.mTencent ?: Tencent.createInstance(BaseActivity.QQ_APP_ID, context.applicationContext)
    }

    override fun onResume() {
        if (this::mAgentWeb.isInitialized) mAgentWeb.webLifeCycle.onResume()
        super.onResume()
    }

    override fun onPause() {
        if (this::mAgentWeb.isInitialized) mAgentWeb.webLifeCycle.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        if (this::mAgentWeb.isInitialized) mAgentWeb.webLifeCycle.onDestroy()
        super.onDestroyView()
    }

    /** The back key goes back in the page history while there is one. */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return this::mAgentWeb.isInitialized && mAgentWeb.handleKeyEvent(keyCode, event)
    }
}
