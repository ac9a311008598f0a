package com.elvetra.libs.common;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.b_2;
import com.bumptech.glide.g_2;

public class ImageLoader
{
    /**
     * Returns quietly on a null view, context or URL. The listener is passed on even when null.
     */
    public static void loadImageWithTransform(Context appContext, String fullURL, ImageView imageView, com.bumptech.glide.e.e listener)
    {
        if(imageView == null || appContext == null || fullURL == null)
            return;

        // The third option gets 6 converted with AppUtils.dpToPx for this context.
        com.bumptech.glide.e.f options = (com.bumptech.glide.e.f) new com.bumptech.glide.e.f().a(
                new com.bumptech.glide.load.c.a.h(),
                new com.bumptech.glide.load.c.a.g(),
                new com.bumptech.glide.load.c.a.aj(AppUtils.dpToPx(6, appContext)));

        g_2 builder = (g_2) b_2.b(appContext).a(fullURL).a(options)
                .a(com.bumptech.glide.load.engine.y.b);
        builder.a(listener).a(imageView);
    }

    /**
     * Only a resource id of 0 is rejected here. loadResourceCropped also rejects negative ids.
     */
    public static void loadResourceWithTransform(Context appContext, int resourceInt, ImageView imageView, com.bumptech.glide.e.e listener)
    {
        if(imageView == null || appContext == null || resourceInt == 0)
            return;

        com.bumptech.glide.e.f options = (com.bumptech.glide.e.f) new com.bumptech.glide.e.f().a(
                new com.bumptech.glide.load.c.a.h(),
                new com.bumptech.glide.load.c.a.g(),
                new com.bumptech.glide.load.c.a.aj(AppUtils.dpToPx(6, appContext)));

        g_2 builder = (g_2) b_2.b(appContext).a(resourceInt).a(options)
                .a(com.bumptech.glide.load.engine.y.b);
        builder.a(listener).a(imageView);
    }

    /**
     * There are no null checks here, unlike the other loaders.
     */
    public static void loadImage(Context appContext, String fullURL, ImageView imageView)
    {
        ((g_2) b_2.b(appContext).a(fullURL).a(com.bumptech.glide.e.f.a())
                .a(com.bumptech.glide.load.engine.y.b)).a(imageView);
    }

    /**
     * Returns quietly on a null view, context or URL. Only the single option below is applied.
     */
    public static void loadImageCropped(Context appContext, String fullURL, ImageView imageView)
    {
        // check safe
        if(imageView == null || appContext == null || fullURL == null)
            return;

        // options
        com.bumptech.glide.e.f options = (com.bumptech.glide.e.f) new com.bumptech.glide.e.f()
                .a(new com.bumptech.glide.load.c.a.g());
        ((g_2) b_2.b(appContext).a(fullURL).a(options)
                .a(com.bumptech.glide.load.engine.y.b))
                .a(imageView);
    }

    public static void loadResourceCropped(Context appContext, int resourceInt, ImageView imageView)
    {
        // check safe
        if(imageView == null || appContext == null || resourceInt <= 0)
            return;

        // options
        com.bumptech.glide.e.f options = (com.bumptech.glide.e.f) new com.bumptech.glide.e.f()
                .a(new com.bumptech.glide.load.c.a.g());
        ((g_2) b_2.b(appContext).a(resourceInt).a(options)
                .a(com.bumptech.glide.load.engine.y.b))
                .a(imageView);
    }

    /**
     * The listener reaches either path. Only loadImageOptional skips it when it is null.
     */
    public static void loadImageConditional(boolean useTransform, Context appContext, String fullURL, ImageView imageView, com.bumptech.glide.e.e listener)
    {
        if(useTransform)
        {
            loadImageWithTransform(appContext, fullURL, imageView, listener);
        }
        else
        {
            loadImageOptional(appContext, fullURL, imageView, listener);
        }
    }

    /**
     * No request options are set. A null listener is not attached.
     */
    public static void loadImageOptional(Context appContext, String fullURL, ImageView imageView, com.bumptech.glide.e.e listener)
    {
        // check safe
        if(imageView == null || appContext == null || fullURL == null)
            return;

        g_2 builder = (g_2) b_2.b(appContext).a(fullURL).a(com.bumptech.glide.load.engine.y.b);
        if(listener != null)
            builder.a(listener).a(imageView);
        else
            builder.a(imageView);
    }

    public static void loadImageSimple(Context appContext, String fullURL, ImageView imageView)
    {
        loadImageOptional(appContext, fullURL, imageView, null);
    }
}
