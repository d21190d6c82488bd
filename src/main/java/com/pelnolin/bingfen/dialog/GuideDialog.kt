/*
 * Shows a full-screen, three-page onboarding guide in a GuideViewPager and records when it is
 * finished. ViewAdapter wires each page's submit and skip buttons to a ButtonListener made in
 * onCreate. Next moves forward until the last page, where it, like skip, writes showGuide = false
 * to default SharedPreferences and dismisses. The pager's flash callback on the last page ends the
 * guide the same way. Every dismiss is passed on to the caller's DialogListener, and Back does
 * nothing.
 */
package com.pelnolin.bingfen.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.home.widget.GuideViewPager
import com.xuexiang.xutil.data.SPUtils

class GuideDialog : Dialog {

    private var mIndex = 0
    lateinit var mActivity: Activity
    lateinit var mDialogListener: DialogListener

    constructor(context: Context, themeResId: Int, dialogListener: DialogListener) : super(context, themeResId) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setBackgroundDrawableResource(R.color.transparent)
        // The context must be an Activity or this cast throws; it also serves as the inflater for
        // the guide pages.
        ownerActivity = context as Activity
        mActivity = context
        mDialogListener = dialogListener
    }

    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?, dialogListener: DialogListener) : super(context, cancelable, cancelListener) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setBackgroundDrawableResource(R.color.transparent)
        ownerActivity = context as Activity
        mActivity = context
        mDialogListener = dialogListener
    }

    constructor(context: Context, dialogListener: DialogListener) : super(context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setBackgroundDrawableResource(R.color.transparent)
        ownerActivity = context as Activity
        mActivity = context
        mDialogListener = dialogListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_guide)
        val view1: View = LayoutInflater.from(mActivity).inflate(R.layout.item_guide_page1, null)
        val view2: View = LayoutInflater.from(mActivity).inflate(R.layout.item_guide_page2, null)
        val view3: View = LayoutInflater.from(mActivity).inflate(R.layout.item_guide_page3, null)
        val arrayList = ArrayList<View>()
        arrayList.add(view1)
        arrayList.add(view2)
        arrayList.add(view3)
        val adapter = ViewAdapter(arrayList, object : ButtonListener {
            override fun next() {
                // Pages are indexed 0 to 2, so next goes 0→1 and 1→2; on page 2 it finishes the
                // guide instead.
                if (findViewById<GuideViewPager>(R.id.viewpager).getCurrentItem() < 2) {
                    findViewById<GuideViewPager>(R.id.viewpager).setCurrentItem(findViewById<GuideViewPager>(R.id.viewpager).getCurrentItem() + 1)
                } else {
                    // Storing false under showGuide marks the guide as seen; every finishing path
                    // does this before dismiss.
                    SPUtils.putBoolean(SPUtils.getDefaultSharedPreferences(), "showGuide", false)
                    dismiss()
                }
            }

            override fun exit() {
                SPUtils.putBoolean(SPUtils.getDefaultSharedPreferences(), "showGuide", false)
                dismiss()
            }
        })
        // The flash callback only acts when the pager is on page 2; on earlier pages it is
        // ignored.
        findViewById<GuideViewPager>(R.id.viewpager).setFlashListener(object : GuideViewPager.LeftFlashListener {
            override fun flash() {
                if (findViewById<GuideViewPager>(R.id.viewpager).getCurrentItem() == 2) {
                    SPUtils.putBoolean(SPUtils.getDefaultSharedPreferences(), "showGuide", false)
                    dismiss()
                }
            }

        })
        findViewById<GuideViewPager>(R.id.viewpager).setAdapter(adapter)
        // Setting a transparent background and MATCH_PARENT size after the content lets the pages
        // fill the whole screen.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun show() {
        // The window stays not focusable until the immersive flags are on its decor view, so the
        // system bars are hidden before the dialog can take focus.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        super.show()
        window.decorView.also { fullScreenImmersive(it) }
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }

    override fun dismiss() {
        super.dismiss()
        // Forwarding after super.dismiss lets the caller react to next, skip and flash closes
        // alike.
        mDialogListener.dismiss()
    }


    /**
     * Hides the status and navigation bars and lays content beneath them; sticky immersive mode
     * lets swiped-in bars hide again. Only applied on KitKat and later.
     */
    private fun fullScreenImmersive(view: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            view.systemUiVisibility = uiOptions
        }
    }

    override fun onBackPressed() {
    }

    interface ButtonListener {
        fun next()
        fun exit()
    }

    interface DialogListener {
        fun dismiss()
    }

    /**
     * The same prebuilt View objects are reused, so each is added on instantiate and removed on
     * destroy, and isViewFromObject compares by identity.
     */
    class ViewAdapter(datas: ArrayList<View>, listener: ButtonListener) : PagerAdapter() {

        var mDatas: ArrayList<View> = datas
        var mListener: ButtonListener = listener
        override fun getCount(): Int {
            return mDatas.size
        }

        override fun isViewFromObject(view: View, objects: Any): Boolean {
            return view === objects
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = mDatas[position]
            // Listeners are set again on every instantiate, replacing the earlier ones on the
            // reused view.
            view.findViewById<TextView>(cn.quanerex.quanyika.R.id.iv_submit).setOnClickListener {
                mListener.next()

            }
            view.findViewById<TextView>(R.id.iv_skip).setOnClickListener {
                mListener.exit()
            }
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(mDatas[position])
        }

    }

}
