package com.galvevel.junyr.activities;

import android.content.Context;

import c.c.a.j;
import c.c.a.l;
import c.c.a.m;
import c.c.a.n;
import c.c.a.t.g;

import com.bumptech.glide.load.m.k;

/**
 * Subclass whose overrides cast each inherited result back to this type, so chained calls keep
 * access to this class's own methods.
 */
public class AppRequestBuilder<TranscodeType> extends l implements Cloneable {
    AppRequestBuilder(c.c.a.e_2 glide,
                          m requestManager,
                          Class transcodeClass,
                          Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * The cast holds only if the superclass clone returns an object of the runtime class, as
     * Object.clone does.
     */
    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        return (AppRequestBuilder<TranscodeType>)super.clone();
    }

    public AppRequestBuilder<TranscodeType> a(c.c.a.t.a_2<?> requestOptions) {
        return (AppRequestBuilder<TranscodeType>)super.a(requestOptions);
    }

    @Override
    public l b(g requestListener) {
        return (AppRequestBuilder<TranscodeType>)super.b(requestListener);
    }

    /**
     * Calls the superclass for its side effect but returns this builder, not the superclass
     * result.
     */
    @Override
    public l a(g requestListener) {
        super.a(requestListener);
        return this;
    }


    /**
     * Returns this builder, not the superclass result, so the chain stays on the same instance.
     */
    @Override
    public l a(n transitionOptions) {
        super.a(transitionOptions);
        return this;
    }

    /**
     * The model is set on this builder itself, which is returned for chaining.
     */
    @Override
    public l a(Object model) {
        super.a(model);
        return this;
    }

    @Override
    public c.c.a.t.a_2 a(int width, int height) {
        return (AppRequestBuilder<TranscodeType>)super.a(width, height);
    }

    @Override
    public c.c.a.t.a_2 a(Class resourceClass) {
        return (AppRequestBuilder<TranscodeType>)super.a(resourceClass);
    }

    @Override
    public c.c.a.t.a_2 b(boolean skipMemoryCache) {
        return (AppRequestBuilder<TranscodeType>)super.b(skipMemoryCache);
    }

    @Override
    public c.c.a.t.a_2 a(k diskCacheStrategy) {
        return (AppRequestBuilder<TranscodeType>)super.a(diskCacheStrategy);
    }

    @Override
    public c.c.a.t.a_2 a(j priority) {
        return (AppRequestBuilder<TranscodeType>)super.a(priority);
    }

    @Override
    public c.c.a.t.a_2 a(com.bumptech.glide.load.f_2 key) {
        return (AppRequestBuilder<TranscodeType>)super.a(key);
    }

    @Override
    public c.c.a.t.a_2 a(float sizeMultiplier) {
        return (AppRequestBuilder<TranscodeType>)super.a(sizeMultiplier);
    }

    @Override
    public c.c.a.t.a_2 a(boolean isThumbnailBuilt) {
        return (AppRequestBuilder<TranscodeType>)super.a(isThumbnailBuilt);
    }
}
