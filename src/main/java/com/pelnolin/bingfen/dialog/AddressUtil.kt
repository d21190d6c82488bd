package com.pelnolin.bingfen.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.utils.AssetsReader
import com.pelnolin.bingfen.utils.ToastUtil

/**
 * Province / city / district picker. The regions are read from the asset ADDRESS_ASSET, a JSON
 * array like [{"name":"广东省","city":[{"name":"广州市","area":["天河区", ...]}, ...]}, ...].
 */
class AddressUtil {

    interface ChooseListener {
        fun choose(province: String?, city: String?, ares: String?)
    }

    private class Province(val name: String?, val city: List<City>?)

    private class City(val name: String?, val area: List<String>?)

    /**
     * Shows the picker. With isDialog it is a centred dialog, otherwise a sheet at the bottom of
     * the screen. The listener gets the three names when the user confirms.
     */
    fun showPickerView(isDialog: Boolean, activity: Activity, listener: ChooseListener) {
        val provinces = loadProvinces(activity)
        if (provinces.isEmpty()) {
            ToastUtil.showToast(activity, "地址数据加载失败")
            return
        }
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_address_picker, null)
        val npProvince = view.findViewById<NumberPicker>(R.id.np_province)
        val npCity = view.findViewById<NumberPicker>(R.id.np_city)
        val npArea = view.findViewById<NumberPicker>(R.id.np_area)
        npProvince.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        npCity.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        npArea.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS

        setValues(npProvince, provinces.map { it.name ?: "" })
        fun cities(): List<City> = provinces[npProvince.value].city ?: emptyList()
        fun areas(): List<String> = cities().getOrNull(npCity.value)?.area ?: emptyList()
        setValues(npCity, cities().map { it.name ?: "" })
        setValues(npArea, areas())
        npProvince.setOnValueChangedListener { _, _, _ ->
            setValues(npCity, cities().map { it.name ?: "" })
            setValues(npArea, areas())
        }
        npCity.setOnValueChangedListener { _, _, _ -> setValues(npArea, areas()) }

        val dialog = Dialog(activity)
        dialog.setContentView(view)
        view.findViewById<TextView>(R.id.tv_address_cancel).setOnClickListener { dialog.dismiss() }
        view.findViewById<TextView>(R.id.tv_address_confirm).setOnClickListener {
            val province = provinces[npProvince.value]
            val city = cities().getOrNull(npCity.value)
            val area = areas().getOrNull(npArea.value)
            dialog.dismiss()
            listener.choose(province.name ?: "", city?.name ?: "", area ?: "")
        }
        dialog.window?.let { window ->
            if (isDialog) {
                window.setGravity(Gravity.CENTER)
            } else {
                window.setGravity(Gravity.BOTTOM)
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
        dialog.show()
    }

    /** Replaces the picker's choices; an empty list shows one blank entry. */
    private fun setValues(picker: NumberPicker, values: List<String>) {
        val shown = if (values.isEmpty()) arrayOf("") else values.toTypedArray()
        // The range must shrink before the new labels go in, or NumberPicker reads past them.
        picker.displayedValues = null
        picker.minValue = 0
        picker.maxValue = shown.size - 1
        picker.displayedValues = shown
        picker.value = 0
        picker.wrapSelectorWheel = false
    }

    private fun loadProvinces(activity: Activity): List<Province> {
        val json = AssetsReader.getJson(ADDRESS_ASSET, activity)
        if (json.isEmpty()) return emptyList()
        return try {
            Gson().fromJson<List<Province>>(json, object : TypeToken<List<Province>>() {}.type) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    companion object {
        const val ADDRESS_ASSET = "province.json"
    }
}
