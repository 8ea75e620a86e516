/*
 * Subclasses Glide's AppGlideModule without overriding anything, keeping Glide's defaults.
 */
package com.galvevel.junyr.activities;

import com.bumptech.glide.module.AppGlideModule;

public class MyGlideModule extends AppGlideModule {


}
