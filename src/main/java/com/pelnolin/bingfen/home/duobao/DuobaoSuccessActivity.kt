/*
 * Shows the result screen for a won draw item and lets the user claim the prize. start packs the
 * item, record and code values into extras, and initView reads them back and wires the buttons.
 * onRequestData loads the product detail and the record detail. The record's status picks the
 * layout: a claimed summary, an address-based claim for physical items, or a phone-based claim for
 * others. Claims go through receiveProduct, which sends userName and receiverDetailAddress (filled
 * by getAddress or onActivityResult) and then reloads both details.
 */
package com.pelnolin.bingfen.home.duobao

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.view.View
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.base.BaseIdPost
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.dialog.DbReceiveDialog
import com.pelnolin.bingfen.dialog.DuobaoRuleDialog
import com.pelnolin.bingfen.dialog.TipsClickLisenter
import com.pelnolin.bingfen.home.duobao.bean.DbReceivePost
import com.pelnolin.bingfen.mine.AddressManagerActivity
import com.pelnolin.bingfen.utils.XToastUtils
import com.xuexiang.xui.widget.imageview.ImageLoader
import kotlinx.android.synthetic.main.activity_duobao_success.*

// 2 未领奖 3 已领奖
class DuobaoSuccessActivity : BaseActivity() {

    // Uses the class-level codes: 2 unclaimed, 3 claimed; receiveProduct sets it to 3 after a
    // successful claim.
    var statue: Int = 2
    var id: String = ""//产品id
    var luckCode = ""//幸运码
    var listId = ""//商品列表id
    // Only 1 takes the physical, address-based path; any other value uses the phone-number path.
    var type = 1//1 实物
    // Filled either from the first saved address or from the address picker result, and sent with
    // the claim; stays empty if neither happens.
    var receiverDetailAddress = ""
    var userName = ""

    companion object {

        /**
         * The extra keys here must match the keys initView reads.
         */
        fun start(context: Context, statue: Int, id: String, luckCode: String, listId: String, type: Int) {
            val intent = Intent(context, DuobaoSuccessActivity::class.java)
            intent.putExtra("statue", statue)
            intent.putExtra("id", id)
            intent.putExtra("luckCode", luckCode)
            intent.putExtra("listId", listId)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        // Missing extras fall back to -1 for statue and 0 for type, and 0 is handled as
        // non-physical.
        statue = intent.getIntExtra("statue", -1)
        id = intent.getStringExtra("id") ?: ""
        luckCode = intent.getStringExtra("luckCode")
        listId = intent.getStringExtra("listId")
        type = intent.getIntExtra("type", 0)
        stv_title.setLeftImageViewClickListener { finish() }
        sb.setOnClickListener {
            DuobaoRuleDialog(this, 2).show()
        }
        sb_receive.setOnClickListener {
            // Only emptiness is checked; the number is otherwise sent as typed.
            if (et_phone.text.isNullOrEmpty()) {
                XToastUtils.error("手机号不能为空")
                return@setOnClickListener
            }
            showNotipsDialog()
        }
        // Claims at once with no confirmation dialog; getAddress and onActivityResult enable this
        // button only after an address is known.
        sb_address_receive.setOnClickListener {
            receiveProduct()
        }
        sb_change_address.setOnClickListener {
            val intent = Intent(this, AddressManagerActivity::class.java)
            intent.putExtra("isChooseAddress", true)
            // Request code 100 is what onActivityResult matches, together with result code 100.
            startActivityForResult(intent, 100)
        }
    }

    private fun showNotipsDialog() {
        // The dialog echoes the product title and typed phone; only agree sends the claim, and no
        // just leaves the dialog.
        val dialog = DbReceiveDialog(this, tv_title.text.toString(), et_phone.text.toString(), object : TipsClickLisenter {
            override fun no() {
            }

            override fun agree() {
                receiveProduct()
            }

        })
        // Forces the user to pick agree or no instead of dismissing by tapping outside.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    //领取奖品
    private fun receiveProduct() {
        // listId identifies the record being claimed; on the phone path userName and
        // receiverDetailAddress are usually still empty. On success the reload redraws the screen
        // in its claimed layout.
        binfenViewModel.receiveDbPro(DbReceivePost(listId, et_phone.text.toString(), userName, receiverDetailAddress)).observe(
            this,
            androidx.lifecycle.Observer {
                if (ResposeUtil.checkResult(this, it)) {
                    statue = 3
                    onRequestData()
                }
            })
    }

    override fun onRequestData() {
        // The two requests run independently, keyed by id and listId, so either response may
        // arrive first.
        binfenViewModel.getDbProductDetail(BaseIdPost(id)).observe(this, androidx.lifecycle.Observer {
            if (ResposeUtil.checkResult(this, it)) {
                tv_date.text = it.data.lotteryTime
                // The code comes from the launching intent, not from the server response.
                tv_people.text = "夺宝号码：$luckCode"
                tv_title.text = it.data.title
                tv_name.text = it.data.sonTitle
                tv_count.text = "x1"
                tv_money.text = it.data.actualPrice
                tv_market.text = "市场价" + it.data.marketPrice
                // ORing in the strike-through flag keeps the existing paint flags, and repeating
                // it on reload changes nothing.
                tv_market.paint.flags = tv_market.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                ImageLoader.get().loadImage(riv, it.data.coverImg)
            }
        })
        binfenViewModel.getDbRecradDetail(BaseIdPost(listId)).observe(this, androidx.lifecycle.Observer {
            if (ResposeUtil.checkResult(this, it)) {
                // Status 3 means claimed: claim controls are hidden and the summary card shows the
                // receive time.
                if (it.data.status == 3) {
                    sb_address_receive.visibility = View.GONE
                    et_phone.visibility = View.GONE
                    sb_receive.visibility = View.GONE
                    cv.visibility = View.VISIBLE
                    stv_time.setRightString(it.data.receiveTime)
                    stv_statue.setRightString("已领取")
                    // Physical items show the courier number, or a placeholder when it is null or
                    // empty, plus the recipient stored on the record; address changes are hidden.
                    if (type == 1) {
                        cv_address.visibility = View.VISIBLE
                        if (it.data.deliverySn.isNullOrEmpty()) {
                            stv_code.setRightString("暂无快递单号")
                        } else {
                            stv_code.setRightString(it.data.deliverySn)
                        }
                        stv_code.setLeftString("快递单号")
                        tv_address_name.text = it.data.userName
                        tv_phone.text = it.data.userMember
                        tv_address.text = it.data.receiverDetailAddress
                        sb_change_address.visibility = View.GONE
                    } else {
                        cv_address.visibility = View.GONE
                        // Non-physical items show the record's userMember value in the code row
                        // instead.
                        stv_code.setRightString(it.data.userMember)
                    }
                } else {
                    // Not yet claimed: physical items load a default address, others show the
                    // phone input and its claim button.
                    cv.visibility = View.GONE
                    if (type == 1) {
                        sb_address_receive.visibility = View.VISIBLE
                        cv_address.visibility = View.VISIBLE
                        et_phone.visibility = View.GONE
                        sb_receive.visibility = View.GONE
                        getAddress()
                    } else {
                        sb_address_receive.visibility = View.GONE
                        cv_address.visibility = View.GONE
                        et_phone.visibility = View.VISIBLE
                        sb_receive.visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    private fun getAddress() {
        binfenViewModel.getAddressList().observe(this, androidx.lifecycle.Observer {
            if (ResposeUtil.checkResult(this, it)) {
                // Uses only the first saved address; an empty list relabels the change button and
                // keeps claiming disabled.
                if (it.data.isNotEmpty()) {
                    val bean = it.data[0]
                    tv_address_name.text = bean.name
                    userName = bean.name
                    // Joined with no separator, e.g. "CityA" + "Room 5" gives "CityARoom 5".
                    receiverDetailAddress = bean.address + bean.detailAddress
                    tv_address.text = receiverDetailAddress
                    tv_phone.text = bean.phone
                    et_phone.setText(bean.phone)
                    sb_address_receive.isEnabled = true
                } else {
                    sb_change_address.text = "添加收货地址"
                    sb_address_receive.isEnabled = false
                }
            }
        })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both codes must be 100; anything else goes to the base class.
        if (requestCode == 100 && resultCode == 100) {
            data?.apply {
                val bean = extras
                userName = bean.getString("name")
                // The picked address is used exactly as returned, with no joining like getAddress
                // does.
                receiverDetailAddress = bean.getString("address")
                tv_phone.text = bean.getString("phone")
                // Copying the phone into et_phone makes receiveProduct send the picked contact's
                // number.
                et_phone.setText(bean.getString("phone"))
                tv_address_name.text = userName
                tv_address.text = receiverDetailAddress
                sb_address_receive.isEnabled = true
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
    override fun getLayoutId() = R.layout.activity_duobao_success
}
