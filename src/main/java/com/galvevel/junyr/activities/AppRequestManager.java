package com.galvevel.junyr.activities;

import android.content.Context;

import c.c.a.l;
import c.c.a.m;
import c.c.a.q.h;

/**
 * Manager that hands out AppRequestBuilder instances, so builders created through it carry the
 * subclass methods.
 */
public class AppRequestManager extends m {

    public AppRequestManager(c.c.a.e_2 glide, h lifecycle, c.c.a.q.m treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> a(Class<ResourceType> resourceClass) {
        return new AppRequestBuilder<>(a, this, resourceClass, b);
    }

    /**
     * Options of any other type are copied into a new AppRequestOptions before being passed on.
     */
    @Override
    protected void a(c.c.a.t.h options) {
        super.a((options instanceof AppRequestOptions) ? options : new AppRequestOptions().a(options));
    }

    @Override
    public l f() {
        return (AppRequestBuilder) super.f();
    }

    @Override
    public l e() {
        return (AppRequestBuilder) super.e();
    }

    @Override
    public l a(Object model) {
        return (AppRequestBuilder) super.a(model);
    }
}
