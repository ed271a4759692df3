/*
 * Static helpers that load images into views with Glide. The overloads differ mainly in the
 * lifecycle owner they bind to and in the placeholder and error drawables they use. Avatar loads
 * fall back to the default avatar drawable, while setImage variants take drawables from the caller
 * or use none. Most paths attach a LoggingListener; the GIF branch and the Context overload that
 * takes drawable ids skip it and decode as a bitmap.
 */
package com.ixtetor.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.view.CircleImageView;

/**
 * Description : 图片加载
 */
public class GlideUtil {

    private static final int MESSAGE_SUCCESS = 5;

    /**
     * Binds to App.context, so the request follows the application lifecycle rather than any
     * screen's; dontAnimate comes after crossFade in the chain, so no cross-fade runs.
     */
    public static void setAvatar(final String path, final CircleImageView target) {
        Glide.with(App.context)  //配置上下文
                .load(path)      //设置图片路径
                .placeholder(R.drawable.ic_default_avatar)
                .crossFade()
                .listener(new LoggingListener<>())
                .error(R.drawable.ic_default_avatar)
                .dontAnimate()
                .into(target);
    }

    /**
     * Binds to the fragment, so Glide pauses and clears the request with the fragment's lifecycle.
     */
    public static void setAvatar(final Fragment fragment, final String path, final CircleImageView target) {
        Glide.with(fragment)  //配置上下文
                .load(path)      //设置图片路径
                .placeholder(R.drawable.ic_default_avatar)
                .crossFade()
                .listener(new LoggingListener<>())
                .error(R.drawable.ic_default_avatar)
                .dontAnimate()
                .into(target);
    }
    public static void setAvatar(final Activity aActivity, final String path, final CircleImageView target) {
        Glide.with(aActivity)  //配置上下文
                .load(path)      //设置图片路径
                .placeholder(R.drawable.ic_default_avatar)
                .crossFade()
                .listener(new LoggingListener<>())
                .error(R.drawable.ic_default_avatar)
                .dontAnimate()
                .into(target);
    }

    /**
     * def serves as both the placeholder and the error image.
     */
    public static void setImage(final Activity aActivity, String path, ImageView target,int def) {
        Glide.with(aActivity).load(path).placeholder(def).crossFade().listener(new LoggingListener<>()).error(def).dontAnimate().into(target);
    }

    public static void setImage(final Activity aActivity,String path, ImageView aImageView){
        Glide.with(aActivity).load(path).crossFade().listener(new LoggingListener<>()).dontAnimate().into(aImageView);
    }
    /**
     * An Activity argument resolves to the Activity overload above; any other Context lands here.
     */
    public static void setImage(final Context aActivity,String path, ImageView aImageView){
        Glide.with(aActivity).load(path).crossFade().listener(new LoggingListener<>()).dontAnimate().into(aImageView);
    }

    public static void setImage(final String path, final ImageView target, int errorImageId, int phID) {
        // The placeholder is set on the view directly before either branch starts a request.
        target.setImageResource(phID);
        // asBitmap decodes the GIF as a still image, so only one frame is shown.
        if (ImageUtil.isGif(path)) {
        Glide.with(App.context).load(path).asBitmap().placeholder(phID).error(errorImageId).dontAnimate().into(target);
        } else {
            Glide.with(App.context)  //配置上下文
                    .load(path)      //设置图片路径
                    .placeholder(phID)
                    .listener(new LoggingListener<>())
                    .error(errorImageId)
                    .dontAnimate()
                    .into(target);
        }
    }

    /**
     * Unlike the avatar fragment overload, this one has no crossFade and takes its drawables from
     * the caller.
     */
    public static void setImage(final Fragment fragment, String path, ImageView target, int errorImageId, int phID) {
        Glide.with(fragment)  //配置上下文
                .load(path)      //设置图片路径
                .placeholder(phID)
                .listener(new LoggingListener<>())
                .error(errorImageId)
                .dontAnimate()
                .into(target);
    }

    /**
     * Always decodes as a bitmap and attaches no logging listener, whatever the path points to.
     */
    public static void setImage(final Context context, String path, ImageView target, int errorImageId, int phID) {
        Glide.with(context).load(path).asBitmap().placeholder(phID).error(errorImageId).dontAnimate().into(target);

    }

    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
}
