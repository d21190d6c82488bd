/*
 * Lists the user's saved addresses and lets them add, edit, delete or toggle the default flag, or
 * pick one to return to the caller. initView reads the picking flag from the intent, then initList
 * builds the adapter, whose callbacks lead to AddAddressActivity, the delete confirmation, or the
 * default toggle. Every successful update or delete, and every onResume, calls refreshData, which
 * replaces the whole adapter list with the server response.
 */
package com.pelnolin.bingfen.mine

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.base.BaseIdPost
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.mine.adapter.AddressAdapter
import com.pelnolin.bingfen.mine.bean.AddressItem
import com.pelnolin.bingfen.mine.bean.AddressPost
import com.pelnolin.bingfen.utils.DimenUtil
import com.xuexiang.xui.adapter.recyclerview.GridDividerItemDecoration
import com.xuexiang.xui.widget.dialog.DialogLoader
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView
import kotlinx.android.synthetic.main.activity_address_manager.*
import kotlinx.android.synthetic.main.address_footer.view.*

class AddressManagerActivity : BaseActivity() {

    // Assigned in initList; refreshData's callback uses it, so initList must have run before any
    // refresh result arrives.
    lateinit var adapter: AddressAdapter
    // Comes from the launching intent; when false, tapping a row does nothing.
    var isChooseAddress: Boolean = false

    override fun initView() {
        isChooseAddress = intent.getBooleanExtra("isChooseAddress", false)
        stv_title.setLeftImageViewClickListener(SuperTextView.OnLeftImageViewClickListener { finish() })
        initList()
    }

    @SuppressLint("InflateParams")
    private fun initList() {
        rc.layoutManager = LinearLayoutManager(this)
        adapter = AddressAdapter(R.layout.address_item, object : AddressAdapter.AddressListener {
            override fun edit(position: Int, addressItem: AddressItem) {
                AddAddressActivity.start(this@AddressManagerActivity, addressItem.id)
            }

            override fun delete(addressItem: AddressItem) {
                showNotice(addressItem)
            }

            override fun default(position: Int, addressItem: AddressItem) {
                updateAddress(addressItem)
            }

        })
        // Vertical spacing between rows is 10dp, converted to pixels for the current screen
        // density.
        rc.addItemDecoration(GridDividerItemDecoration(this, GridLayoutManager.VERTICAL,
                DimenUtil.dp2px(this, 10f)))
        val footerView = layoutInflater.inflate(R.layout.address_footer, null, false)
        footerView.sb_add.setOnClickListener {
            // Passes "-1" rather than a real address id, the same as the empty-view button below.
            AddAddressActivity.start(this,"-1")
        }

        adapter.addFooterView(footerView)
        val emptyView = layoutInflater.inflate(R.layout.empty_layout_address,null,false)
        emptyView.sb_add.setOnClickListener {
            AddAddressActivity.start(this,"-1")
        }
        // Shown while the list has no items, with its own add button, so an empty list still
        // offers a way to add an address.
        adapter.emptyView = emptyView
        rc.adapter = adapter
        adapter.setOnItemClickListener { adapter, _, position ->
            // When opened for picking, hand the chosen address back to the caller
            if (isChooseAddress) {
                val intent = Intent()
                val bundle = Bundle()
                val item = adapter.getItem(position) as AddressItem
                item.apply {
                    bundle.putString("name",item.name)
                    // The two parts are joined with no separator, so "A" and "B" give "AB".
                    bundle.putString("address",item.address + item.detailAddress)
                    bundle.putString("phone", item.phone)
                }
                intent.putExtras(bundle)
                // Uses result code 100 rather than RESULT_OK, so the caller must check for 100 to
                // read the name, address and phone extras.
                setResult(100, intent)
                finish()
            }
        }
    }

    // Only the confirm button deletes; both buttons dismiss the dialog.
    private fun showNotice(item: AddressItem) {
        DialogLoader.getInstance().showConfirmDialog(this, "确定删除收货地址吗", "确定",
                DialogInterface.OnClickListener { di, i ->
                    deleteAddress(item.id)
                    di.dismiss()
                },
                "取消",
                DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                })
    }

    private fun updateAddress(item:AddressItem){
        // Toggle the default flag: "1" becomes "2", anything else becomes "1"
        val status = if("1" == item.isDefault) "2" else "1"
        // Resends every current field with only the status changed, then reloads the list if
        // checkResult passes.
        binfenViewModel.updateAddress(AddressPost(item.name,item.phone,item.address,item.detailAddress,status,item.id)).observe(this, Observer {
            if (ResposeUtil.checkResult(this, it))
                refreshData()
        })
    }

    private fun deleteAddress(id: String?) {
        // A null id sends no request; the dialog has already been dismissed by the caller.
        if (id == null)
            return
        binfenViewModel.delAddress(BaseIdPost(id)).observe(this, Observer {
            if (ResposeUtil.checkResult(this, it))
                refreshData()
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_address_manager
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume makes changes made in AddAddressActivity appear when the user
        // comes back.
        refreshData()
    }

    private fun refreshData() {
        binfenViewModel.getAddressList().observe(this@AddressManagerActivity, Observer {
            if (ResposeUtil.checkResult(this, it))
                // If checkResult fails, the previous list stays on screen.
                adapter.replaceData(it.data)
        })
    }


    companion object {
        /**
         * Sends no isChooseAddress extra, so the screen opens in browse mode.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, AddressManagerActivity::class.java))
        }
    }
}
