/*
 * Glide request options whose fluent calls keep returning AppRequestOptions instead of the base
 * type. Each setter hands the change to RequestOptions and casts the result back. A chain such as
 * new AppRequestOptions().centerCrop().override(100, 100).skipMemoryCache(true) therefore stays
 * typed as this class to its end. lock() is the exception: it locks through super and returns this
 * directly, with no cast.
 */
package com.galvevel.junyr.activities;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

// Request options whose chained calls keep returning this type.
public final class AppRequestOptions extends RequestOptions implements Cloneable {
    @Override
    public AppRequestOptions lock() {
        super.lock();
        return this;
    }

    /**
     * Each override casts super's result, which throws ClassCastException unless super returns an
     * instance of this class. Every override declares AppRequestOptions as its return type.
     */
    @Override
    public AppRequestOptions decode(Class type) {
        return (AppRequestOptions) super.decode(type);
    }

    @Override
    public AppRequestOptions centerCrop() {
        return (AppRequestOptions) super.centerCrop();
    }

    @Override
    public AppRequestOptions clone() {
        // Goes through RequestOptions.clone, so the copy carries every option set so far; the cast
        // expects that copy to have this class at runtime.
        return (AppRequestOptions) super.clone();
    }

    @Override
    public AppRequestOptions diskCacheStrategy(DiskCacheStrategy value) {
        return (AppRequestOptions) super.diskCacheStrategy(value);
    }

    @Override
    public AppRequestOptions priority(Priority value) {
        return (AppRequestOptions) super.priority(value);
    }

    @Override
    public AppRequestOptions onlyRetrieveFromCache(boolean flag) {
        return (AppRequestOptions) super.onlyRetrieveFromCache(flag);
    }

    @Override
    public AppRequestOptions transform(Transformation<Bitmap> value) {
        return (AppRequestOptions) super.transform(value);
    }

    /**
     * The declared return type is AppRequestOptions, so chains keep the subtype without
     * casts.
     */
    @Override
    public AppRequestOptions sizeMultiplier(float value) {
        return (AppRequestOptions) super.sizeMultiplier(value);
    }

    @Override
    public AppRequestOptions override(int width, int height) {
        // Sets the width and height in pixels for the load, in place of the target's own size.
        return (AppRequestOptions) super.override(width, height);
    }

    @Override
    public AppRequestOptions apply(BaseRequestOptions<?> other) {
        // Copies the options set on other onto these, then returns the result cast to this class.
        return (AppRequestOptions) super.apply(other);
    }

    @Override
    public AppRequestOptions signature(Key value) {
        return (AppRequestOptions) super.signature(value);
    }

    @Override
    public AppRequestOptions skipMemoryCache(boolean flag) {
        return (AppRequestOptions) super.skipMemoryCache(flag);
    }
}
