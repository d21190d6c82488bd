package com.pelnolin.bingfen

import android.app.Activity
import android.app.Dialog
import android.app.Service
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.ContextWrapper
import android.content.IntentFilter
import android.database.Cursor
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.content.pm.ActivityInfo
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.os.Environment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProviders
import com.pelnolin.bingfen.base.BaseResult
import com.pelnolin.bingfen.viewmodel.BinfenViewModel
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.utils.JumpUtil
import com.pelnolin.bingfen.utils.ShareUtil
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.robolectric.RuntimeEnvironment
import android.content.pm.PackageManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import backend.BackendServer
import backend.Store
import com.pelnolin.bingfen.api.RetrofitClient
import okhttp3.OkHttpClient
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Drives the app as a user would, from its launcher, against the server replacement: follows the
 * activities it starts and finishes, taps, types, presses back, waits, answers permission requests,
 * and reads what the screen shows. Used by the start command (ScreenMain) and by the tests.
 */
class AppDriver {
    val store: Store = BackendServer.start()
    private val stack = ArrayList<ActivityController<out Activity>>()
    /** Every activity made, finished ones too: a finished screen can still start another. */
    private val created = ArrayList<Activity>()
    private var toastsSeen = 0
    /** The permission request the system shows (a later one while it shows is turned down at once), and its screen. */
    private var permissionRequest: Intent? = null
    private var permissionAsker: Activity? = null
    private val stopped = HashSet<ActivityController<out Activity>>()
    /** A screen started for a result: its asker and the intent it was started with. */
    private val askers = HashMap<Activity, Pair<Activity, Intent>>()
    /** The services running, by class: starting one again reaches the running one, as on a device. */
    private val services = HashMap<String, ServiceController<out Service>>()
    /** What the app handed to other apps (installer, browser, shops): action and data, newest last. */
    val outside = ArrayList<String>()
    private var outsideSeen = 0

    val activity: Activity get() = stack.last().get()

    /** No screen is left (back on the last one ends the app). */
    val ended: Boolean get() = stack.isEmpty()

    /** The dialog on top, if one shows. */
    val dialog: Dialog?
        get() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && owner(it.context) === activity }

    /** The web page on screen (the view that holds the page's 'Android' object), if one shows. */
    val webView: WebView?
        get() = all(activity.window.decorView).filterIsInstance<WebView>().firstOrNull { shadowOf(it).getJavascriptInterface("Android") != null }

    /** The popup window (e.g. a share panel) on top of the screen, if one shows. */
    val popup: PopupWindow?
        get() = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
            ?.takeIf { it.isShowing && owner(it.contentView.context) === activity }

    init {
        // Each driver is a new run of the app: the last run's screens end (their listeners on the
        // app's event bus with them) and its process-wide state starts over.
        last?.let { previous -> while (previous.stack.isNotEmpty()) previous.stack.removeAt(previous.stack.size - 1).pause().stop().destroy() }
        last?.services?.values?.forEach { it.destroy() }
        last = this
        HomeActivity.mHomeTabIndex = 0
        HomeActivity.isClipboardShow = false
        HomeActivity.isGuideDialogShow = false
        HomeActivity.isShowVersionUpdate = false
        com.alibaba.alibclogin.AlibcLogin.getInstance().userInfo.clear()   // nobody signed in to Taobao yet
    }

    fun launch(): AppDriver {
        installWeChat()
        // A new process holds no share panel: one an earlier test left showing stays in ShareUtil's static field.
        ShareUtil.popupWindow = null
        // The device's storage: about 2 GB free on the data partition.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 500_000, 500_000)
        // and a step detector
        if (sensors().getDefaultSensor(Sensor.TYPE_STEP_DETECTOR) == null) shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR))
        push(Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN)))
        settle()
        return this
    }

    /** A new user's way to the main screen: agree, allow, skip the intro. */
    fun toHome(): AppDriver = tap("#tv_agree").answerPermissions(true).tap("#sb_jump")

    /** A new user's way to the main screen, logged in by SMS as [phone], the guide and every popup closed. */
    fun loggedIn(phone: String): AppDriver {
        toHome().tap("跳过")
        while (dialog != null) back()
        smsLogin(phone)
        while (dialog != null) back()
        return this
    }

    /** Logs in by SMS through a login-gated link, typing the code the server sent. */
    fun smsLogin(phone: String): AppDriver {
        link("quanerex://setting")
        type("#et_phone_number", phone).tap("#cb").tap("获取验证码")
        return type("#et_verify_code", store.smsCode(phone)).tap("#btn_login")
    }

    /** Ends every screen and starts the launcher again; stored settings stay. */
    fun relaunch(): AppDriver {
        while (stack.isNotEmpty()) stack.removeAt(stack.size - 1).pause().stop().destroy()
        settle()
        return launch()
    }

    /** Taps the visible view whose text is [target], or whose id is "#name". */
    fun tap(target: String): AppDriver {
        var view: View = find(target) ?: error("nothing to tap: $target")
        // A touch goes to the innermost view that takes clicks, as on a device.
        while (!view.isClickable && !view.hasOnClickListeners() && view.parent is View && (view.parent as View) !== root()) view = view.parent as View
        view.performClick()
        settle()
        return this
    }

    fun type(target: String, text: String): AppDriver {
        val found = find(target)
        val view = found as? EditText ?: (found?.let { all(it) }?.firstOrNull { it is EditText } as? EditText)
            ?: error("no text field: $target")
        view.setText(text)
        settle()
        return this
    }

    fun back(): AppDriver {
        val d = dialog
        val p = popup
        if (d != null) d.onBackPressed() else if (p != null) p.dismiss() else activity.onBackPressed()
        settle()
        return this
    }

    /**
     * Taps a server-fed link (a banner, a tool, a popup) the way those lists do: through
     * JumpUtil.bannerClick with the link's url and configType.
     */
    fun link(url: String, configType: Int = 1): AppDriver {
        val screen = activity as FragmentActivity
        JumpUtil.bannerClick(url, configType, (screen as? BaseActivity)?.binfenViewModel, screen)
        settle()
        return this
    }

    /** Another app opens a deep link (e.g. quanerex://web?url=…&name=…): the system hands it to the screen that takes it. */
    fun open(url: String): AppDriver {
        val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val info = activity.packageManager.resolveActivity(intent, 0)?.activityInfo ?: error("no screen opens $url")
        startActivity(intent.setClassName(info.packageName, info.name))
        settle()
        return this
    }

    /**
     * The script of the web page on screen calls [method] of the page's 'Android' object with
     * [args], each converted to the method's parameter type; returns what the method returns
     * (Unit for none).
     */
    fun js(method: String, args: List<String>): Any? {
        val bridge = webView?.let { shadowOf(it).getJavascriptInterface("Android") } ?: error("no web page on screen")
        val call = bridge.javaClass.methods.firstOrNull {
            it.name == method && it.parameterCount == args.size && it.isAnnotationPresent(JavascriptInterface::class.java)
        } ?: error("the page's Android object has no $method taking ${args.size} arguments")
        val values = call.parameterTypes.zip(args).map { (type, arg) ->
            when (type.kotlin) {
                Long::class -> arg.toLong()
                Int::class -> arg.toInt()
                Double::class -> arg.toDouble()
                Boolean::class -> arg.toBoolean()
                else -> arg
            }
        }
        val result = call.invoke(bridge, *values.toTypedArray())
        settle()
        return if (call.returnType == Void.TYPE) Unit else result
    }

    /** What the server answers a call the app makes through the screen's own view model. */
    fun <T> answer(call: BinfenViewModel.() -> LiveData<BaseResult<T>>): BaseResult<T>? {
        var result: BaseResult<T>? = null
        ViewModelProviders.of(activity as FragmentActivity).get(BinfenViewModel::class.java).call()
            .observeForever { result = it }
        waitSeconds(1.0)
        return result
    }

    /** The device has the WeChat app, so the app's WeChat buttons go ahead. */
    private fun installWeChat() {
        val info = PackageInfo()
        info.packageName = WECHAT
        info.signatures = arrayOf(Signature(WECHAT_SIGNATURE))
        // Where WeChat takes pay requests, which WeChat's SDK reads from its meta-data.
        info.applicationInfo = android.content.pm.ApplicationInfo()
        info.applicationInfo.packageName = WECHAT
        info.applicationInfo.metaData = Bundle().apply {
            putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.base.stub.WXPayEntryActivity")
        }
        val packages = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        packages.installPackage(info)
        // Its launcher screen, which the app opens, and its provider, which takes mini-program launches.
        val launcher = ComponentName(WECHAT, "com.tencent.mm.ui.LauncherUI")
        packages.addActivityIfNotPresent(launcher)
        packages.addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        ShadowContentResolver.registerProviderInternal("com.tencent.mm.sdk.comm.provider", object : ContentProvider() {
            override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor? {
                outside.add("WECHAT ${uri.lastPathSegment} ${args?.drop(1)?.joinToString(" ")}")
                return null
            }
            override fun onCreate() = true
            override fun getType(uri: Uri): String? = null
            override fun insert(uri: Uri, values: ContentValues?): Uri? = null
            override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
            override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
        })
    }

    /**
     * The WeChat app's answer to the app's sign-in request: the user agreed, and WeChat hands
     * the app [code] through its WXEntryActivity, as WeChat's SDK does.
     */
    fun weChatAuthorises(code: String, transaction: String? = null): AppDriver {
        val resp = SendAuth.Resp()
        resp.errCode = BaseResp.ErrCode.ERR_OK
        resp.code = code
        resp.transaction = transaction
        val bundle = Bundle()
        resp.toBundle(bundle)
        val args = MMessageActV2.Args()
        args.targetPkgName = activity.packageName
        args.targetClassName = "cn.quanerex.quanyika.wxapi.WXEntryActivity"
        args.content = "weixin://sendresp?appid=" + BaseActivity.WX_APP_ID
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token")   // what marks an intent as WeChat's
        args.bundle = bundle
        MMessageActV2.send(activity.application, args)
        settle()
        return this
    }

    /** The user walks [steps] steps: the step detector reports one event a step to whoever listens to it. */
    fun walk(steps: Int): AppDriver {
        val detector = sensors().getDefaultSensor(Sensor.TYPE_STEP_DETECTOR)
        repeat(steps) { shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder(detector, floatArrayOf(1f)).build(), detector) }
        settle()
        return this
    }

    private fun sensors() = RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java)

    /** Lets [seconds] of time pass. */
    fun waitSeconds(seconds: Double): AppDriver {
        for (i in 0 until (seconds * 2).toLong()) {
            allowFrames(Duration.ofMillis(500))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            quiet()
        }
        settle()
        return this
    }

    /** Swipes the (first, or "#id") pager on screen to its next page. */
    fun swipe(target: String? = null): AppDriver {
        val pager = (if (target != null) find(target) else all(root()).firstOrNull { it is ViewPager }) as? ViewPager
            ?: error("no pager on screen")
        pager.currentItem = pager.currentItem + 1
        settle()
        return this
    }

    /** Copies text in another app and comes back a moment later: the app goes to the background and to the front again. */
    fun copyAndReturn(text: String): AppDriver {
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        clipboard.setPrimaryClip(ClipData.newPlainText("", text))
        return leaveFor(0.0)
    }

    /** The user leaves the app (another app on top) for a while and comes back to it. */
    fun leaveFor(seconds: Double): AppDriver {
        stack.last().pause().stop()
        allowFrames(Duration.ofMillis((seconds * 1000).toLong()))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((seconds * 1000).toLong()))
        stack.last().restart().resume()
        return waitSeconds(1.5)
    }

    /** Scrolls a list (by id, else the longest list on screen) to its last item, as a user flinging to the end. */
    fun scroll(target: String? = null): AppDriver {
        val list = (if (target != null) find(target) else all(root()).filter { it is RecyclerView && onScreen(it) }
            .maxByOrNull { (it as RecyclerView).adapter?.itemCount ?: 0 }) as? RecyclerView ?: error("no list on screen")
        list.scrollToPosition((list.adapter?.itemCount ?: 1) - 1)
        settle()
        return this
    }

    /** Answers the screen's pending permission request: granted or denied. */
    fun answerPermissions(grant: Boolean): AppDriver {
        val request = permissionRequest?.takeIf { permissionAsker === activity } ?: error("no permission request")
        val names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        if (grant) shadowOf(activity.application).grantPermissions(*names)
        else shadowOf(activity.application).denyPermissions(*names)
        val results = IntArray(names.size) {
            if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        }
        permissionRequest = null
        // The permission screen's result, as the system returns it: the request ends and its asker gets the answer.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results))
        settle()
        return this
    }

    fun pendingPermissions(): List<String> = permissionRequest?.takeIf { permissionAsker === activity }
        ?.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)?.toList() ?: emptyList()

    /**
     * Runs the main looper and waits for the app's server calls until all is quiet, giving
     * animations (a pager turning its page) a moment to finish.
     */
    fun settle() {
        quiet()
        allowFrames(Duration.ofMillis(300))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // Nothing draws here, so let each pager finish its page turn as a drawn frame would.
        if (stack.isNotEmpty()) for (pager in all(root()).filterIsInstance<ViewPager>()) repeat(3) { pager.computeScroll() }
        quiet()
    }

    private fun quiet() {
        allowFrames()
        val dispatcher = httpClient().dispatcher()
        var quiet = 0
        var rounds = 0
        while (quiet < 3 && rounds++ < 200) {
            shadowOf(Looper.getMainLooper()).idle()
            followActivities()
            if (dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0 &&
                shadowOf(Looper.getMainLooper()).isIdle) quiet++ else quiet = 0
            Thread.sleep(20)
        }
    }

    /**
     * Lets frames run for [FRAME_BUDGET_MS] (plus [extra], the time the driver lets pass) of simulated time from
     * now. Each frame moves the clock on by one frame and the main looper runs the next at once, so an endless
     * animation (a pulsing button) would keep the looper busy for ever; past the budget the frames wait for the
     * clock instead (ShadowChoreographer paused) until the driver's next wait. Steps with no such animation stay
     * far inside the budget and run as before.
     */
    private fun allowFrames(extra: Duration = Duration.ZERO) {
        if (!frameWatch) {
            // The clock's listeners are the shadows' own (package-private); one more tells when the budget is spent.
            val listener = Class.forName("org.robolectric.shadows.ShadowPausedSystemClock\$Listener")
            val watch = java.lang.reflect.Proxy.newProxyInstance(listener.classLoader, arrayOf(listener)) { proxy, method, args ->
                when (method.name) {
                    "onClockAdvanced" -> { if (SystemClock.uptimeMillis() > frameDeadline) ShadowChoreographer.setPaused(true); null }
                    "equals" -> proxy === args?.get(0)
                    "hashCode" -> System.identityHashCode(proxy)
                    else -> "frame budget"
                }
            }
            Class.forName("org.robolectric.shadows.ShadowPausedSystemClock").getDeclaredMethod("addStaticListener", listener)
                .apply { isAccessible = true }.invoke(null, watch)
            frameWatch = true
        }
        frameDeadline = SystemClock.uptimeMillis() + FRAME_BUDGET_MS + extra.toMillis()
        ShadowChoreographer.setPaused(false)
    }

    /** Visible texts of the dialog on top, or else of the screen. */
    fun texts(): List<String> = all(root()).filter { onScreen(it) }.mapNotNull {
        when {
            it is TextView && it.text.isNotBlank() -> it.text.toString()
            it is EditText && !it.hint.isNullOrBlank() -> "[${it.hint}]"
            it is ImageView -> picture(it)?.let { name -> "[pic $name]" }
            else -> null
        }
    }

    /** The name of the server picture Glide was asked to show in the view (e.g. banner-category), or null. */
    private fun picture(view: ImageView): String? {
        val tag = activity.resources.getIdentifier("glide_custom_view_target_tag", "id", activity.packageName)
        val request = (if (tag != 0) view.getTag(tag) else null) ?: return null
        val model = request.javaClass.declaredFields.firstOrNull { it.name == "model" }?.apply { isAccessible = true }?.get(request)
        val url = model as? String ?: return null
        return if (url.contains("/pic/")) url.substringAfterLast('/').substringBeforeLast('.') else null
    }

    /** Shown, and on the current page of any pager around it. */
    private fun onScreen(view: View): Boolean {
        if (!view.isShown) return false
        var child = view
        var parent = view.parent
        while (parent is ViewGroup) {
            if (parent is ViewPager && (child.right - parent.scrollX <= 0 || child.left - parent.scrollX >= parent.width)) return false
            child = parent
            parent = parent.parent
        }
        return true
    }

    fun newToasts(): List<String> {
        val toasts = ShadowToast.shownToastCount()
        val list = if (toasts > toastsSeen) listOf(ShadowToast.getTextOfLatestToast() ?: "") else emptyList()
        toastsSeen = toasts
        return list
    }

    fun describe(): String {
        if (ended) return "== the app has ended (relaunch starts it again)\n"
        val out = StringBuilder("== ${activity.javaClass.simpleName}\n")
        dialog?.let { out.append("-- dialog ${it.javaClass.simpleName}\n") }
        if (dialog == null) popup?.let { out.append("-- popup window\n") }
        texts().forEach { out.append("   $it\n") }
        pendingPermissions().takeIf { it.isNotEmpty() }?.let { out.append("-- permission request: ${it.joinToString()}\n") }
        newToasts().forEach { out.append("-- toast: $it\n") }
        outside.drop(outsideSeen).forEach { out.append("-- handed to another app: $it\n") }
        outsideSeen = outside.size
        return out.toString()
    }

    private fun owner(of: android.content.Context): Activity? {
        var context = of
        while (context is ContextWrapper && context !is Activity) context = context.baseContext
        return context as? Activity
    }

    private fun root(): View = dialog?.window?.decorView ?: popup?.contentView?.rootView ?: activity.window.decorView

    private fun find(target: String): View? {
        val views = all(root()).filter { onScreen(it) }
        return if (target.startsWith("#")) {
            val id = activity.resources.getIdentifier(target.substring(1), "id", activity.packageName)
            views.firstOrNull { it.id == id && id != 0 }
        } else {
            views.firstOrNull { it is TextView && it.text.toString() == target }
                ?: views.firstOrNull { it is ImageView && picture(it) == target }
                ?: views.firstOrNull { it is TextView && it.text.toString().contains(target) }
        }
    }

    private fun all(view: View): List<View> {
        val list = arrayListOf(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) list.addAll(all(view.getChildAt(i)))
        return list
    }

    private fun push(controller: ActivityController<out Activity>) {
        stack.add(controller)
        created.add(controller.get())
        allowFrames()
        controller.setup()
    }

    /** Starts the activities the app asked for and drops the finished ones. */
    private fun followActivities() {
        var changed = true
        while (changed) {
            changed = false
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let {
                startActivity(it, stack.lastOrNull()?.get())
                changed = true
            }
            for (made in ArrayList(created)) {
                val intent = shadowOf(made).nextStartedActivity ?: continue
                startActivity(intent, made)
                changed = true
            }
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedService?.let {
                startService(it)
                changed = true
            }
            for (controller in ArrayList(stack)) {
                if (controller.get().isFinishing) {
                    stack.remove(controller)
                    // A screen started for a result hands its result to its asker, as the system does.
                    askers.remove(controller.get())?.let { (asker, intent) ->
                        shadowOf(asker).receiveResult(intent, shadowOf(controller.get()).resultCode, shadowOf(controller.get()).resultIntent)
                    }
                    controller.pause().stop().destroy()
                    changed = true
                }
            }
            if (changed) shadowOf(Looper.getMainLooper()).idle()
        }
        val top = stack.lastOrNull() ?: return
        if (stopped.remove(top)) top.restart().resume()
    }

    /** Runs a service the app started, as the system would. */
    private fun startService(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Service>
        services[cls.name]?.let { it.withIntent(intent).startCommand(0, 1); return }
        services[cls.name] = Robolectric.buildService(cls, intent).create().startCommand(0, 1)
    }

    /** Starts what [asker] asked for; a screen started for a result will hand it back to [asker]. */
    private fun startActivity(intent: Intent, asker: Activity?) {
        // The log of requests (with their codes) runs alongside the log of intents: take both.
        val forResult = asker?.let { shadowOf(it).nextStartedActivityForResult }
        startActivity(intent)
        val started = stack.lastOrNull()?.get()
        if (asker != null && forResult != null && forResult.requestCode >= 0 && started !== asker &&
            started?.javaClass?.name == intent.component?.className) askers[started!!] = asker to intent
    }

    private fun startActivity(intent: Intent) {
        val name = intent.component?.className
        if (name == null && intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS) {
            permissionRequest = intent
            permissionAsker = stack.lastOrNull()?.get()
            return
        }
        if (name == null) {
            outside.add(listOfNotNull(intent.action?.substringAfterLast('.'), intent.dataString, intent.type).joinToString(" "))
            return
        }
        if (intent.component!!.packageName == WECHAT) {
            // Another app's screen: WeChat gets what the app sends it (a text, web page or picture to share, a sign-in request).
            val sent = intent.getStringExtra("_wxtextobject_text") ?: intent.getStringExtra("_wxwebpageobject_webpageUrl")
                ?: intent.getStringExtra("_wximageobject_imagePath")?.let { "image $it" }
            outside.add(listOfNotNull("WECHAT", intent.getStringExtra("_wxapi_command_type"), sent).joinToString(" "))
            return
        }
        val existing = stack.lastOrNull { it.get().javaClass.name == name }
        // Read from the app, not the top screen: a screen that finished as the app ended may still start one.
        val launchMode = RuntimeEnvironment.getApplication().packageManager.getActivityInfo(intent.component!!, 0).launchMode
        val singleTask = launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
        if (existing != null && (singleTask || intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)) {
            while (stack.last() !== existing) stack.removeAt(stack.size - 1).pause().stop().destroy()
            if (singleTask || launchMode == ActivityInfo.LAUNCH_SINGLE_TOP || intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0) {
                existing.newIntent(intent)
                return
            }
            // Cleared to a standard screen: the system ends it too and makes a new one.
            stack.removeAt(stack.size - 1).pause().stop().destroy()
        }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(name) as Class<out Activity>
        val previous = stack.lastOrNull()
        previous?.pause()
        push(Robolectric.buildActivity(cls, intent))
        if (previous != null) {
            previous.stop()
            stopped.add(previous)
        }
    }

    companion object {
        const val WECHAT = "com.tencent.mm"
        /** The WeChat app's signing certificate, which WeChat's SDK checks before it sends the app anything. */
        private const val WECHAT_SIGNATURE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499"
        private var last: AppDriver? = null
        /** Simulated time frames may take in one wait of the driver's (see allowFrames). */
        private const val FRAME_BUDGET_MS = 5_000L
        private var frameWatch = false
        private var frameDeadline = Long.MAX_VALUE
    }

    private fun httpClient(): OkHttpClient {
        val field = RetrofitClient::class.java.getDeclaredField("client")
        field.isAccessible = true
        return field.get(RetrofitClient) as OkHttpClient
    }
}
