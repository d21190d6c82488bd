package com.pelnolin.bingfen.home.widget

import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.home.bean.ProductItemModel

/**
 * Local sample products for FeedsListAdapter: six cards with their own image ratios (width:height)
 * and solid-colour placeholder images.
 */
object NetManager {

    fun getProductList(): ArrayList<ProductItemModel> {
        return arrayListOf(
            ProductItemModel("夏季纯棉短袖T恤 男女同款", R.drawable.feeds_sample_1, 1.0f, "¥39.9"),
            ProductItemModel("无线蓝牙耳机 降噪长续航", R.drawable.feeds_sample_2, 0.75f, "¥129"),
            ProductItemModel("家用不粘锅炒锅 28cm", R.drawable.feeds_sample_3, 1.33f, "¥89"),
            ProductItemModel("保湿补水面膜 20片装", R.drawable.feeds_sample_4, 0.8f, "¥59.9"),
            ProductItemModel("儿童益智积木 300粒", R.drawable.feeds_sample_5, 1.2f, "¥68"),
            ProductItemModel("运动休闲跑步鞋 轻便透气", R.drawable.feeds_sample_6, 0.9f, "¥199")
        )
    }
}
