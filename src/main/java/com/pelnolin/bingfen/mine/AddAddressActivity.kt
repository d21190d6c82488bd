/*
 * Lets the user add a new delivery address or edit an existing one on a single form. The "id"
 * extra picks the mode: "-1" means add, and any other value makes onRequestData load that address
 * and fill the form through setAddressData. The region comes from the AddressUtil picker, and the
 * switch state is kept in isKeep. On save, keepAddress reads the form and checks the fields in a
 * fixed order. It then sends one AddressPost to updateAddress or addAddress and closes the screen
 * on success.
 */
package com.pelnolin.bingfen.mine

import android.content.Context
import android.content.Intent
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.ImageView

import androidx.lifecycle.Observer

import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.base.BaseIdPost
import com.pelnolin.bingfen.base.BaseResult
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.dialog.AddressUtil
import com.pelnolin.bingfen.mine.bean.AddressItem
import com.pelnolin.bingfen.mine.bean.AddressPost
import com.pelnolin.bingfen.utils.XToastUtils
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView
import kotlinx.android.synthetic.main.activity_add_address.*

class AddAddressActivity : BaseActivity() {

    companion object {
        /**
         * Callers pass "-1" to open the add form, or an address id to edit that address.
         */
        fun start(context: Context, id: String?) {
            val intent = Intent(context, AddAddressActivity::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }

    // Mirrors the default switch through its change listener, and is only read when saving to set
    // isDefault.
    var isKeep: Boolean = false
    var province = ""
    var city = ""
    var ares = ""
    var name: String = ""
    var phone: String = ""
    var address: String = ""
    var detailAddress: String = ""
    // "1" marks the default address and "2" any other address, as used by setAddressData and
    // keepAddress.
    var isDefault: String = "1"
    // "-1" stands for a new address. It is replaced by the extra in initView and is sent as-is in
    // both requests.
    var id = "-1"

    override fun initView() {
        id = intent.getStringExtra("id")!!
        stv_title.setLeftImageViewClickListener(object : SuperTextView.OnLeftImageViewClickListener {
            override fun onClick(imageView: ImageView?) {
                finish()
            }
        })
        if (id == "-1") {
            stv_title.centerString = "添加收货地址"
        } else {
            stv_title.centerString = "修改收货地址"
        }
        stv_switch.setSwitchCheckedChangeListener(CompoundButton.OnCheckedChangeListener { _, isChecked ->
            isKeep = isChecked
        })
        sb_keep.setOnClickListener {
            keepAddress()
        }
        met_address.setOnClickListener {
            // Closes the soft keyboard before the region picker opens.
            hideInput()
            AddressUtil().showPickerView(
                false,
                this,
                object : AddressUtil.ChooseListener {
                    override fun choose(province: String?, city: String?, ares: String?) {
                        this@AddAddressActivity.province = province!!
                        this@AddAddressActivity.city = city!!
                        this@AddAddressActivity.ares = ares!!
                        // The parts are joined with no separator, so "A", "B" and "C" become
                        // "ABC". province, city and ares are stored but never read again; only
                        // this combined string is sent.
                        address = province + city + ares
                        met_address.centerString = province + city + ares
                    }
                })
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_address
    }

    override fun onRequestData() {
        // Only edit mode loads data, so the add form starts empty with isDefault "1".
        if (id != "-1") {
            binfenViewModel.addressDetail(BaseIdPost(id)).observe(this@AddAddressActivity,
                Observer<BaseResult<AddressItem>> {
                    if (ResposeUtil.checkResult(this@AddAddressActivity, it)) {
                        // Once checkResult passes, data is taken as non-null.
                        setAddressData(it.data!!)
                    }
                })
        }
    }

    private fun setAddressData(addressItem: AddressItem) {
        name = addressItem.name
        met_name.setText(name)
        address = addressItem.address
        met_address.centerString = address
        detailAddress = addressItem.detailAddress
        met_detail_address.setText(detailAddress)
        phone = addressItem.phone
        met_phone.setText(phone)
        // A missing flag counts as not default, so the switch shows unchecked.
        isDefault = addressItem.isDefault ?: "2"
        stv_switch.switchIsChecked = isDefault == "1"
    }

    private fun keepAddress() {
        // Taken from isKeep rather than from the loaded value, so the saved flag follows the
        // switch.
        isDefault = if (isKeep) "1" else "2"
        name = met_name.text.toString()
        phone = met_phone.text.toString()
        detailAddress = met_detail_address.text.toString()
        // The checks run in order, and the first empty field shows its toast and stops the save.
        // address stays empty until the picker is used or an existing address is loaded.
        if(address!!.length == 0) {
            XToastUtils.info("请选择地址")
            return
        }
        if(name!!.length == 0) {
            XToastUtils.info("请填写姓名")
            return
        }
        if(phone!!.length == 0) {
            XToastUtils.info("请填写手机号")
            return
        }
        if(detailAddress!!.length == 0) {
            XToastUtils.info("请填写详细地址")
            return
        }

        // Both branches build the same AddressPost; only the endpoint differs.
        if (id != "-1") {
            // 更新
            binfenViewModel.updateAddress(
                AddressPost(
                    name!!,
                    phone!!,
                    address!!,
                    detailAddress!!,
                    isDefault!!,
                    id
                )
            ).observe(this@AddAddressActivity, Observer<BaseResult<Any>> {
                // On success it shows the server's message and closes the form.
                if (ResposeUtil.checkResult(this@AddAddressActivity, it)) {
                    XToastUtils.success(it.message)
                    finish()
                }
            })
        } else {
            // 添加
            binfenViewModel.addAddress(
                AddressPost(
                    name!!,
                    phone!!,
                    address!!,
                    detailAddress!!,
                    isDefault!!,
                    id
                )
            ).observe(this@AddAddressActivity, Observer<BaseResult<Any>> {
                if (ResposeUtil.checkResult(this@AddAddressActivity, it)) {
                    XToastUtils.success(it.message)
                    finish()
                }
            })
        }
    }

    fun hideInput() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val v = window.peekDecorView()
        // peekDecorView returns null if the window has no decor view yet, and then nothing is
        // hidden.
        if (null != v) {
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }
}
