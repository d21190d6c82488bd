/*
 * Loads image URLs into views with Glide, pairing most requests with one of several prebuilt
 * option sets. Each set shows one bundled drawable both as the placeholder while loading and as
 * the error image on failure. The sets are built once when the object initializes and are shared
 * by every call, and Glide.with(context) ties each request to that context's lifecycle.
 */
package com.pelnolin.bingfen.utils

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.pelnolin.bingfen.R

object GlideUtil {
    /**
     * Placeholder and error share one drawable, so a failed load looks the same as one still in
     * progress.
     */
    private val mOptions104: RequestOptions = RequestOptions()
        .placeholder(R.mipmap.ic_place_104)
        .error(R.mipmap.ic_place_104)

    private val mOptions44: RequestOptions = RequestOptions()
        .placeholder(R.mipmap.ic_place_44)
        .error(R.mipmap.ic_place_44)

    private val mOptionsDefault: RequestOptions = RequestOptions()
        .placeholder(R.mipmap.ic_place_355)
        .error(R.mipmap.ic_place_355)

    private val mOptions355_77: RequestOptions = RequestOptions()
        .placeholder(R.mipmap.ic_place_355_77)
        .error(R.mipmap.ic_place_355_77)

    private val mOptions174: RequestOptions = RequestOptions()
        .placeholder(R.mipmap.ic_place_174)
        .error(R.mipmap.ic_place_174)

    private val mOptions100_120: RequestOptions = RequestOptions()
        .placeholder(R.mipmap.ic_place_100_120)
        .error(R.mipmap.ic_place_100_120)

    private val mOptions172_105: RequestOptions = RequestOptions()
        .placeholder(R.mipmap.ic_place_172_105)
        .error(R.mipmap.ic_place_172_105)

    /**
     * 加载图片104
     */
    fun loadImage104(context: Context, imageView: ImageView, url: String) {
        Glide.with(context).load(url).apply(mOptions104).into(imageView)
    }

    /**
     * 加载图片44
     */
    fun loadImage44(context: Context, imageView: ImageView, url: String) {
        Glide.with(context).load(url).apply(mOptions44).into(imageView)
    }

    /**
     * 加载默认图片
     */
    fun loadImage(context: Context, imageView: ImageView, url: String?) {
        // A null url is accepted; with no fallback set, Glide shows the error drawable, which here
        // is the same image as the placeholder.
        Glide.with(context).load(url).apply(mOptionsDefault).into(imageView)
    }

    /**
     * XBanner 回调用：model 不使用，view 须为 ImageView
     */
    fun loadImage(context: Context, model: Any?, view: View, url: String?) {
        // The cast throws ClassCastException if view is not an ImageView, and model is ignored.
        Glide.with(context).load(url).apply(mOptionsDefault).into(view as ImageView)
    }

    /**
     * 加载图片355：77
     */
    fun loadImage355_77(context: Context, imageView: ImageView, url: String?) {
        Glide.with(context).load(url).apply(mOptions355_77).into(imageView)
    }

    /**
     * 加载图片174：174
     */
    fun loadImage174(context: Context, imageView: ImageView, url: String) {
        Glide.with(context).load(url).apply(mOptions174).into(imageView)
    }

    /**
     * 加载图片100：120
     */
    fun loadImage100_120(context: Context, imageView: ImageView, url: String) {
        Glide.with(context).load(url).apply(mOptions100_120).into(imageView)
    }

    /**
     * 加载图片172：105
     */
    fun loadImage172_105(context: Context, imageView: ImageView, url: String) {
        Glide.with(context).load(url).apply(mOptions172_105).into(imageView)
    }

    /**
     * 不使用占位图加载图片
     */
    fun loadImageNoOption(context: Context, imageView: ImageView, url: String) {
        // No options are applied here, so this call sets no placeholder or error drawable.
        Glide.with(context).load(url).into(imageView)
    }
}
