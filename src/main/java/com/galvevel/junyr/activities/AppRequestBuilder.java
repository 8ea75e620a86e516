/*
 * Subclass of Glide's RequestBuilder whose overrides run the base logic while keeping chains typed
 * as this class; AppRequestManager.as is where instances get created. Most overrides return the
 * base result cast to AppRequestBuilder, while addListener, transition and load drop that result
 * and return this.
 */
package com.galvevel.junyr.activities;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Extends the raw RequestBuilder, so TranscodeType is never checked by the base class and every
 * cast below is unchecked.
 */
public class AppRequestBuilder<TranscodeType> extends RequestBuilder implements Cloneable {
    /**
     * Package-private, so only this package can build one; all four arguments pass straight to the
     * base constructor.
     */
    AppRequestBuilder(Glide glide,
                          RequestManager requestManager,
                          Class transcodeClass,
                          Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        // Object cloning keeps the runtime class, which is why the cast on the copy succeeds.
        return (AppRequestBuilder<TranscodeType>)super.clone();
    }

    public AppRequestBuilder<TranscodeType> apply(BaseRequestOptions requestOptions) {
        return (AppRequestBuilder<TranscodeType>)super.apply(requestOptions);
    }

    @Override
    public RequestBuilder listener(RequestListener requestListener) {
        // These casts throw ClassCastException if a base method ever returns a builder that is not
        // of this class.
        return (AppRequestBuilder<TranscodeType>)super.listener(requestListener);
    }

    @Override
    public RequestBuilder addListener(RequestListener requestListener) {
        // Returning this rather than the base result keeps the chain on this same instance.
        super.addListener(requestListener);
        return this;
    }


    @Override
    public RequestBuilder transition(TransitionOptions transitionOptions) {
        super.transition(transitionOptions);
        return this;
    }

    @Override
    public RequestBuilder load(Object model) {
        super.load(model);
        return this;
    }

    @Override
    public BaseRequestOptions override(int width, int height) {
        // From here down the declared return type is BaseRequestOptions, so callers must cast
        // again to reach builder methods such as load.
        return (AppRequestBuilder<TranscodeType>)super.override(width, height);
    }

    @Override
    public BaseRequestOptions decode(Class resourceClass) {
        return (AppRequestBuilder<TranscodeType>)super.decode(resourceClass);
    }

    @Override
    public BaseRequestOptions skipMemoryCache(boolean skipMemoryCache) {
        return (AppRequestBuilder<TranscodeType>)super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    public BaseRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (AppRequestBuilder<TranscodeType>)super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public BaseRequestOptions priority(Priority priority) {
        return (AppRequestBuilder<TranscodeType>)super.priority(priority);
    }

    @Override
    public BaseRequestOptions signature(Key key) {
        return (AppRequestBuilder<TranscodeType>)super.signature(key);
    }

    @Override
    public BaseRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (AppRequestBuilder<TranscodeType>)super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public BaseRequestOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (AppRequestBuilder<TranscodeType>)super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }
}
