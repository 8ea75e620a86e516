/*
 * RequestManager subclass that makes its builders AppRequestBuilder instances and stores default
 * options as AppRequestOptions. The asGif, asDrawable and load overrides only narrow the base
 * result with a cast.
 */
package com.galvevel.junyr.activities;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class AppRequestManager extends RequestManager {

    public AppRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Every typed builder of this manager starts here, which is what the casts in the methods
        // below depend on.
        return new AppRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    protected void setRequestOptions(RequestOptions options) {
        // Options that are already AppRequestOptions pass through; any other kind is copied into a
        // fresh AppRequestOptions via apply.
        super.setRequestOptions((options instanceof AppRequestOptions) ? options : new AppRequestOptions().apply(options));
    }

    @Override
    public RequestBuilder asGif() {
        return (AppRequestBuilder) super.asGif();
    }

    @Override
    public RequestBuilder asDrawable() {
        return (AppRequestBuilder) super.asDrawable();
    }

    @Override
    public RequestBuilder load(Object model) {
        return (AppRequestBuilder) super.load(model);
    }
}
