/*
 * Static helpers that load an image from a URL or a drawable resource id into an ImageView with
 * Glide, always skipping the disk cache. The variants differ in the transform applied: fit-center,
 * center-crop and 6 dp rounded corners; center-crop only; or none. Most return early, without
 * loading, when the view, context or source is missing. loadImageConditional picks between the
 * rounded path and the untransformed URL path.
 */
package com.elvetra.libs.common;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader
{
    /**
     * Applies the three transforms in order, so the image is fitted, then cropped to the view,
     * then given corners of 6 dp, converted to pixels by AppUtils.dpToPx. The listener is passed
     * to Glide as given and hears about the load's success or failure.
     */
    public static void loadImageWithTransform(Context appContext, String fullURL, ImageView imageView, RequestListener listener)
    {
        if(imageView == null || appContext == null || fullURL == null)
            return;

        RequestOptions options = new RequestOptions().transform(
                new FitCenter(),
                new CenterCrop(),
                new RoundedCorners(AppUtils.dpToPx(6, appContext)));

        RequestBuilder builder = Glide.with(appContext).load(fullURL).apply(options)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        builder.listener(listener).into(imageView);
    }

    /**
     * Same pipeline as the URL variant but for a resource id; an id of 0 skips the load, while
     * negative ids pass this check, unlike in loadResourceCropped.
     */
    public static void loadResourceWithTransform(Context appContext, int resourceInt, ImageView imageView, RequestListener listener)
    {
        if(imageView == null || appContext == null || resourceInt == 0)
            return;

        RequestOptions options = new RequestOptions().transform(
                new FitCenter(),
                new CenterCrop(),
                new RoundedCorners(AppUtils.dpToPx(6, appContext)));

        RequestBuilder builder = Glide.with(appContext).load(resourceInt).apply(options)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        builder.listener(listener).into(imageView);
    }

    /**
     * No argument checks are made here; the context, URL and view go straight to Glide.
     */
    public static void loadImage(Context appContext, String fullURL, ImageView imageView)
    {
        Glide.with(appContext).load(fullURL).apply(RequestOptions.centerCropTransform())
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
    }

    public static void loadImageCropped(Context appContext, String fullURL, ImageView imageView)
    {
        // check safe
        if(imageView == null || appContext == null || fullURL == null)
            return;

        // options
        RequestOptions options = new RequestOptions()
                .transform(new CenterCrop());
        Glide.with(appContext).load(fullURL).apply(options)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    /**
     * Rejects any id of 0 or below, so only positive ids are loaded.
     */
    public static void loadResourceCropped(Context appContext, int resourceInt, ImageView imageView)
    {
        // check safe
        if(imageView == null || appContext == null || resourceInt <= 0)
            return;

        // options
        RequestOptions options = new RequestOptions()
                .transform(new CenterCrop());
        Glide.with(appContext).load(resourceInt).apply(options)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    /**
     * true gives the rounded, cropped load; false gives the untransformed load through
     * loadImageOptional. Both paths check their own arguments.
     */
    public static void loadImageConditional(boolean useTransform, Context appContext, String fullURL, ImageView imageView, RequestListener listener)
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

    public static void loadImageOptional(Context appContext, String fullURL, ImageView imageView, RequestListener listener)
    {
        // check safe
        if(imageView == null || appContext == null || fullURL == null)
            return;

        RequestBuilder builder = Glide.with(appContext).load(fullURL).diskCacheStrategy(DiskCacheStrategy.NONE);
        // The listener is attached only when present; without one the request goes straight into
        // the view.
        if(listener != null)
            builder.listener(listener).into(imageView);
        else
            builder.into(imageView);
    }

    /**
     * Untransformed URL load with no listener, using the same argument checks as
     * loadImageOptional.
     */
    public static void loadImageSimple(Context appContext, String fullURL, ImageView imageView)
    {
        loadImageOptional(appContext, fullURL, imageView, null);
    }
}
