/*
 * Loads images into ImageViews through Glide, and every method shows a default header drawable
 * while loading and on error. The two loadRoundImg overloads first turn relative paths into full
 * URLs by prefixing IGlobal.PIC_URL, then round the corners with GlideRoundTransform. The round
 * and circle loaders cache the transformed result and prefer the 16-bit RGB_565 format.
 */
package com.alnebex.app.ui.kechengactivity.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alnebex.app.R;
import com.alnebex.app.view.GlideRoundTransform;

public class GlideImageLoader {

    /**
     * Loads url exactly as given, with no prefixing, transform or explicit cache setting.
     */
    public static void displayImage(Context context, String url, ImageView iv) {
        RequestOptions options = new RequestOptions();
        options.error(R.mipmap.img_default_header)
                .placeholder(R.mipmap.img_default_header);
        Glide.with(context).load(url).apply(options).into(iv);
    }

    public static void loadRoundImg(Context context, String url, ImageView iv, int radius) {
        // Empty, null or http(s) URLs pass through unchanged; any other value counts as relative,
        // so "img/a.png" becomes PIC_URL + "img/a.png".
        String mUrl = (TextUtils.isEmpty(url) || url.startsWith("http")) ? url : IGlobal.PIC_URL + url;
        RequestOptions options = new RequestOptions();
        // RESOURCE caching stores the decoded, rounded image on disk, not the source data.
        options.error(R.mipmap.img_default_header)
                .placeholder(R.mipmap.img_default_header)
                .transform(new GlideRoundTransform(radius))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .format(DecodeFormat.PREFER_RGB_565);
        Glide.with(context)
                .load(mUrl)
                .apply(options)
                .into(iv);
    }

    public static void loadRoundImg(Context context, String url, ImageView iv, int radius,int error) {
        String mUrl = (TextUtils.isEmpty(url) || url.startsWith("http")) ? url : IGlobal.PIC_URL + url;
        RequestOptions options = new RequestOptions();
        // An error of 0 falls back to the default header drawable; the placeholder here is
        // img_default, unlike in the other loaders.
        options.error(error==0? R.mipmap.img_default_header:error)
                .placeholder(R.mipmap.img_default)
                .transform(new GlideRoundTransform(radius))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .format(DecodeFormat.PREFER_RGB_565);
        Glide.with(context)
                .load(mUrl)
                .apply(options)
                .into(iv);
    }
    /**
     * Crops to a circle but does not prefix PIC_URL, so url must already be a full address.
     */
    public static void loadCircleImg(Context context, String url, ImageView iv) {
        RequestOptions options = new RequestOptions();
        options.error(R.mipmap.img_default_header).circleCrop()
                .placeholder(R.mipmap.img_default_header)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .format(DecodeFormat.PREFER_RGB_565);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(iv);
    }
}
