/*
 * Shows an upgrade prompt built from an UpgradeBean, with a version label, a list of description
 * items and a button to postpone unless the update is compulsory. Pressing upgrade checks free
 * space on the data partition. If write-storage permission is not granted, it hands the download
 * URL to the listener; otherwise it starts DownloadService2 with the URL as an extra and closes.
 * The hasCallBack flag ties the buttons to dismiss(). Paths that already told the listener set it,
 * so any other dismissal reports cancel() exactly once, and the flag then resets.
 */
package com.pelnolin.bingfen.dialog

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.DownloadService2
import com.pelnolin.bingfen.base.UpgradeBean
import com.pelnolin.bingfen.base.UpgradeDedcribeAdapter
import com.pelnolin.bingfen.utils.DimenUtil
import com.pelnolin.bingfen.utils.XToastUtils
import com.xuexiang.xui.adapter.recyclerview.GridDividerItemDecoration
import com.xuexiang.xui.widget.textview.supertextview.SuperButton
import java.io.File

class UpgradeDialog : Dialog {
	/**
	 * Set by the button paths just before they call dismiss(), so that dismiss() does not report a
	 * second cancel() for the same close.
	 */
	private  var hasCallBack = false
	 var upgradeBean : UpgradeBean

 	lateinit var  mDialogListener : DialogListener
	interface DialogListener {
		fun submit(url: String)
		fun cancel()
	}
	/**
	 * 构建Dialog
	 *
	 * @param context 上下文
	 */
	constructor (
		context: Context,
		upgradeBean : UpgradeBean,
		dialogListener: DialogListener
	) : super(context) {
		// The no-title feature must be requested before content is set in onCreate, so every
		// constructor does it. The transparent background lets the layout supply the visible
		// shape.
		requestWindowFeature(Window.FEATURE_NO_TITLE)
		window!!.setBackgroundDrawableResource(R.color.transparent)
		this.upgradeBean = upgradeBean
		this.mDialogListener = dialogListener
	}

	/**
	 * 构建Dialog
	 *
	 * @param context 上下文
	 * @param themeResId 主题
	 */
	constructor (
		context: Context,
		themeResId: Int,
		upgradeBean : UpgradeBean ,
		dialogListener: DialogListener
	) : super(
		context,
		themeResId
	) {
		requestWindowFeature(Window.FEATURE_NO_TITLE)
		window!!.setBackgroundDrawableResource(R.color.transparent)
		this.upgradeBean = upgradeBean
		this.mDialogListener = dialogListener
	}

	constructor(
		context: Context,
		cancelable: Boolean,
		cancelListener: DialogInterface.OnCancelListener?,
		upgradeBean : UpgradeBean ,
		dialogListener: DialogListener
	) : super(
		context,
		cancelable,
		cancelListener
	) {
		requestWindowFeature(Window.FEATURE_NO_TITLE)
		window!!.setBackgroundDrawableResource(R.color.transparent)
		this.upgradeBean = upgradeBean
		this.mDialogListener = dialogListener
	}
	

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.dialog_upgrade)
		findViewById<TextView>(R.id.tv_version).text = "V"+upgradeBean.version
		// When compulsory is 1, the postpone button is hidden and back or outside taps cannot
		// close the dialog, so the user can only upgrade. Any other value keeps the dialog
		// closable.
		if(upgradeBean.compulsory==1){
			findViewById<TextView>(R.id.rb_wait).visibility=View.GONE
			this.setCancelable(false)
			this.setCanceledOnTouchOutside(false)
		}else{
			findViewById<TextView>(R.id.rb_wait).visibility=View.VISIBLE
		}
		// The intent is built once per onCreate and reused on every upgrade tap, carrying the URL
		// under the "url" key.
		val intent = Intent()
		intent.putExtra("url", upgradeBean.url)
		intent.setClass(context, DownloadService2::class.java)
		findViewById<SuperButton>(R.id.rb_up).setOnClickListener {
			//先判断内存
			if(!isEnoughMem()){
				XToastUtils.toast("手机内存空间不足，无法下载最新的安装包！")
				return@setOnClickListener
			}

			// A non-zero result means permission is not granted. In that case the dialog stays
			// open and hasCallBack is left unchanged.
			if (ActivityCompat.checkSelfPermission(
					context,
					Manifest.permission.WRITE_EXTERNAL_STORAGE
				)!=0
			) {
				mDialogListener.submit(upgradeBean.url)
			}else{
				context.startService(intent)
				hasCallBack = true
				dismiss()
			}
		}
		// Postponing reports cancel() itself and sets the flag, so dismiss() does not report it
		// again.
		findViewById<TextView>(R.id.rb_wait).setOnClickListener {
			mDialogListener.cancel()
			hasCallBack = true
			dismiss()
		}
		initList()
	}
	private fun initList(){
		findViewById<RecyclerView>(R.id.rc).layoutManager = LinearLayoutManager(context)
		findViewById<RecyclerView>(R.id.rc).addItemDecoration(
			GridDividerItemDecoration(
				context,
				GridLayoutManager.VERTICAL,
				DimenUtil.dp2px(context, 5f)
			)
		)
		val mBaseAdapter = UpgradeDedcribeAdapter(R.layout.upgrade_describe)
		findViewById<RecyclerView>(R.id.rc).adapter = mBaseAdapter
		mBaseAdapter.replaceData(upgradeBean.description)
	}
	/**
	 * Free bytes are the available blocks times the block size, with both widened to Long to avoid
	 * Int overflow. For example, 2560 blocks of 4096 bytes gives exactly 10,485,760, which meets
	 * the 10 MiB limit, while 2559 blocks fails it.
	 */
	private fun isEnoughMem(): Boolean {
		val root: File = Environment.getDataDirectory()
		val sf = StatFs(root.path)
		val blockSize = sf.blockSize.toLong()
		val availCount = sf.availableBlocks.toLong()
		val availableSpare = availCount * blockSize
		return availableSpare >= (1024 * 1024 * 10)
	}
	/**
	 * The flag is reset after the check so that a later show and dismiss of the same instance
	 * reports its cancel again.
	 */
	override fun dismiss() {
		super.dismiss()
		if (!hasCallBack) {
			mDialogListener.cancel()
		}
		hasCallBack = false
	}
}
