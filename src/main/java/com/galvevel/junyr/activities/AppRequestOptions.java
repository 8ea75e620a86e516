package com.galvevel.junyr.activities;

import c.c.a.j;
import c.c.a.t.h;

import com.bumptech.glide.load.m.k;

// Request options whose chained calls keep returning this type.
public final class AppRequestOptions extends h implements Cloneable {
    /**
     * Ignores the result of super and always returns this.
     */
    @Override
    public c.c.a.t.a_2 E() {
        super.E();
        return this;
    }

    /**
     * Each override casts super's result, which throws ClassCastException unless super returns an
     * instance of this class. The overrides up to here still declare the base return type.
     */
    @Override
    public c.c.a.t.a_2 a(Class type) {
        return (AppRequestOptions) super.a(type);
    }

    @Override
    public c.c.a.t.a_2 b() {
        return (AppRequestOptions) super.b();
    }

    @Override
    public c.c.a.t.a_2 clone() {
        return (AppRequestOptions) super.clone();
    }

    @Override
    public c.c.a.t.a_2 a(k value) {
        return (AppRequestOptions) super.a(value);
    }

    @Override
    public c.c.a.t.a_2 a(j value) {
        return (AppRequestOptions) super.a(value);
    }

    @Override
    public c.c.a.t.a_2 a(boolean flag) {
        return (AppRequestOptions) super.a(flag);
    }

    @Override
    public c.c.a.t.a_2 a(com.bumptech.glide.load.k value) {
        return (AppRequestOptions) super.a(value);
    }

    /**
     * From here the declared return type is AppRequestOptions, so chains keep the subtype without
     * casts.
     */
    @Override
    public AppRequestOptions a(float value) {
        return (AppRequestOptions) super.a(value);
    }

    @Override
    public AppRequestOptions a(int first, int second) {
        return (AppRequestOptions) super.a(first, second);
    }

    @Override
    public AppRequestOptions a(c.c.a.t.a_2<?> other) {
        return (AppRequestOptions) super.a(other);
    }

    @Override
    public AppRequestOptions a(com.bumptech.glide.load.f_2 value) {
        return (AppRequestOptions) super.a(value);
    }

    @Override
    public AppRequestOptions b(boolean flag) {
        return (AppRequestOptions) super.b(flag);
    }
}
