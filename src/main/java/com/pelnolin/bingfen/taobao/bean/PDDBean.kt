/*
 * Immutable value of four non-null strings plus an Int, compared field by field.
 */
package com.pelnolin.bingfen.taobao.bean

data class PDDBean(
        val couponShareUrl: String,
        val detailHtml: String,
        val shareUrl: String,
        val schemaUrl: String,
        val bind: Int//是否绑定拼多多账号
)
