/*
 * Shows a dialog with a swipeable poster carousel and three actions that share the selected poster
 * through WeChat (share_type 0 and 1) or save it to the camera folder (share_type 2). On creation
 * it asks the activity-scoped BinfenViewModel for posters; a non-empty result is stored in banner
 * and fills the carousel, and page changes update mCurrentPostion. Each action needs banner
 * loaded, shows loadingDialog and requests a share URL for the current poster. ShareResultObserver
 * then hands the result to a background ShareDownloadRunnable, which reads this dialog's api,
 * mActivity and loadingDialog.
 */
package com.pelnolin.bingfen.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.app.Dialog
import android.view.Window
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseResult
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.home.bean.PosterListBean
import com.pelnolin.bingfen.home.bean.ShareUrlBean
import com.pelnolin.bingfen.home.bean.ShareUrlPost
import com.pelnolin.bingfen.mine.my_view.CustomViewsInfo
import com.pelnolin.bingfen.utils.ToastUtil
import com.pelnolin.bingfen.viewmodel.BinfenViewModel
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlinx.android.synthetic.main.dialog_freecard.*

class FreeCardDialog : Dialog {
    // Null until onCreate runs; ShareDownloadRunnable dereferences it with !! for share types 0
    // and 1.
    var api: IWXAPI? = null
    lateinit var binfenViewModel: BinfenViewModel
    // Posters from the last non-empty response; stays null until one arrives, which every action
    // button checks before indexing it.
    private var banner: List<PosterListBean>? = null
    // Index of the selected carousel page, written only by the page-change listener and used to
    // pick which poster a button shares.
    private var mCurrentPostion = 0
    lateinit var mContext: Context
    // Not private so ShareResultObserver and ShareDownloadRunnable can reach the activity, the
    // view model's lifecycle owner and the loading dialog.
    lateinit var mActivity: FragmentActivity
    // Also acts as a click guard: while it is showing, further action clicks are ignored until the
    // observer or the download runnable dismisses it.
    lateinit var loadingDialog: LoadingDialog

    // The three constructors do the same setup; requestWindowFeature has to run before
    // setContentView in onCreate, which is why it sits here.
    constructor(context: Context, activity: FragmentActivity) : super(context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        mContext = context
        mActivity = activity
        loadingDialog = LoadingDialog(mActivity)
        // Scoped to the activity, so the view model outlives this dialog and is shared with other
        // users in the same activity.
        binfenViewModel = ViewModelProviders.of(mActivity).get(BinfenViewModel::class.java)
    }

    constructor(context: Context, themeResId: Int, activity: FragmentActivity) : super(context, themeResId) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        mContext = context
        mActivity = activity
        loadingDialog = LoadingDialog(mActivity)
        binfenViewModel = ViewModelProviders.of(mActivity).get(BinfenViewModel::class.java)

    }

    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?, activity: FragmentActivity) : super(context, cancelable, cancelListener) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        mContext = context
        mActivity = activity
        loadingDialog = LoadingDialog(mActivity)
        binfenViewModel = ViewModelProviders.of(mActivity).get(BinfenViewModel::class.java)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_freecard)
        api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID",false);

        // Requested only after setContentView, because the success path in initTopPic needs
        // xb_poster to exist.
        getPostList()

        // If posters have not arrived yet, shows a toast and retries getPostList instead of
        // sharing.
        ll_weixin.setOnClickListener {
            if (banner == null) {
                ToastUtil.showToast(mActivity, "未请求到数据")
                getPostList()
                return@setOnClickListener
            }
            if (!loadingDialog.isShowing) {
                loadingDialog.show()
                getShare(banner!![mCurrentPostion].jumpUrl, banner!![mCurrentPostion].type, banner!![mCurrentPostion].externalShareImg, 0)
            }
        }

        // Same flow as above with share_type 1.
        ll_circle.setOnClickListener {
            if (banner == null) {
                ToastUtil.showToast(mActivity, "未请求到数据")
                getPostList()
                return@setOnClickListener
            }
            if (!loadingDialog.isShowing) {
                loadingDialog.show()
                getShare(banner!![mCurrentPostion].jumpUrl, banner!![mCurrentPostion].type, banner!![mCurrentPostion].externalShareImg, 1)
            }
        }

        // Same flow with share_type 2, which saves the image instead of sharing it.
        ll_save_pic.setOnClickListener {
            if (banner == null) {
                ToastUtil.showToast(mActivity, "未请求到数据")
                getPostList()
                return@setOnClickListener
            }
            if (!loadingDialog.isShowing) {
                loadingDialog.show()
                getShare(banner!![mCurrentPostion].jumpUrl, banner!![mCurrentPostion].type, banner!![mCurrentPostion].externalShareImg, 2)
            }
        }

        iv_close.setOnClickListener {
            dismiss()
        }

    }

    /**
     * 获取海报
     */
    fun getPostList() {
        // Observes with the activity as lifecycle owner, so delivery follows the activity's
        // lifecycle rather than this dialog's. A failed check, null data or an empty list leaves
        // banner and the carousel as they were.
        val posterList = binfenViewModel.getPosterList()
        posterList.observe(mActivity, Observer { result ->
            if(ResposeUtil.checkResult(mActivity,result)){
                result.data?.run {
                    if(isNotEmpty()){
                        banner = this
                        initTopPic(this)
                    }
                }
            }
        })
    }

    /**
     * 获取分享链接
     */
    fun getShare(preUrl: String, type: Int, externalShareImg: String, share_type: Int) {
        // share_type is not sent to the server; it rides along in the observer so the target is
        // chosen after the URL comes back.
        val shareUrl: LiveData<BaseResult<ShareUrlBean>> =
                binfenViewModel.getShareUrl(ShareUrlPost(preUrl, type, externalShareImg))
        shareUrl.observe(mActivity, ShareResultObserver(this,share_type))
    }

    // Each poster's insideShareImg becomes a carousel item, while getShare sends externalShareImg,
    // so the image shown and the image shared can differ.
    private fun initTopPic(banner: List<PosterListBean>) {
        val tempPicList: MutableList<CustomViewsInfo> = ArrayList()
        for (bean in banner) {
            tempPicList.add(CustomViewsInfo(bean.insideShareImg))
        }
        xb_poster.setBannerData(R.layout.xbanner_dialog_freecard, tempPicList)
        // Items are looked up by position in tempPicList; the item layout must contain iv_item or
        // the !! throws.
        xb_poster.loadImage { xBanner, model, view, position ->
            val imageView = view?.findViewById<ImageView>(R.id.iv_item)
            Glide.with(mActivity).load(tempPicList[position].xBannerUrl.toString()).into(imageView!!)
        }

        xb_poster.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                mCurrentPostion = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        // With autoplay off the page changes only when the user swipes, so mCurrentPostion tracks
        // what is on screen; page 0 is selected without animation.
        xb_poster.setAutoPlayAble(false)
        xb_poster.setBannerCurrentItem(0, false)

    }

}
