/*
 * Checks two Glide pieces. First, AppRequestManager keeps typed requests and chained calls on
 * AppRequestBuilder and wraps default options as AppRequestOptions. Second, Glide's Options store
 * values, fall back to defaults and feed the disk cache key.
 */
package com.galvevel.junyr.activities;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.RequestOptions;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppRequestManagerTest {

    @Test
    public void typedRequestsStayOnTheAppBuilderAndDefaultsBecomeAppOptions() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        // A Lifecycle that ignores its listeners and a tree node with no descendants are enough to
        // build the manager without an activity or fragment.
        AppRequestManager m = new AppRequestManager(Glide.get(c), new Lifecycle() {
            public void addListener(LifecycleListener l) {}
            public void removeListener(LifecycleListener l) {}
        }, Collections::emptySet, c);

        AppRequestBuilder<Drawable> b = m.as(Drawable.class);
        // assertSame shows that each chained call returns the same builder, not a new or
        // base-typed one.
        assertSame(b, b.load("https://example.invalid/a.png"));
        assertSame(b, b.addListener(null));
        assertSame(b, b.transition(DrawableTransitionOptions.withCrossFade()));
        assertSame(b, b.apply(new RequestOptions()));
        assertTrue(m.load("x") instanceof AppRequestBuilder);

        m.setDefaultRequestOptions(new RequestOptions().override(7, 9));
        // The getter is not public, so reflection reads the stored defaults to check their class
        // and the 7 by 9 override.
        Method defaults = RequestManager.class.getDeclaredMethod("getDefaultRequestOptions");
        defaults.setAccessible(true);
        RequestOptions set = (RequestOptions) defaults.invoke(m);
        assertSame(AppRequestOptions.class, set.getClass());
        assertEquals(7, set.getOverrideWidth());
    }

    @Test
    public void optionsKeepValuesFallBackToDefaultsAndFeedTheDigest() throws Exception {
        Option<String> mem = Option.memory("k", "dflt");
        List<String> fed = new ArrayList<>();
        Option<String> disk = Option.disk("d", "x", (key, value, digest) -> {
            fed.add(new String(key) + "=" + value);
            digest.update(value.getBytes());
        });
        Options o = new Options();
        assertEquals("dflt", o.get(mem));
        // Setting null stores null rather than restoring the default, so get returns null, not
        // "dflt".
        assertNull(o.set(mem, null).get(mem));

        o.putAll(new Options().set(mem, "new").set(disk, "v"));
        assertEquals("new", o.get(mem));
        assertEquals("v", o.get(disk));

        Options copy = new Options();
        copy.putAll(o);
        MessageDigest d1 = MessageDigest.getInstance("SHA-256"), d2 = MessageDigest.getInstance("SHA-256");
        // Only the disk option's updater records anything, so each digest is fed "d=v" once, and
        // the copy made by putAll yields the same hash.
        o.updateDiskCacheKey(d1);
        copy.updateDiskCacheKey(d2);
        assertEquals(List.of("d=v", "d=v"), fed);
        assertArrayEquals(d1.digest(), d2.digest());
    }
}
