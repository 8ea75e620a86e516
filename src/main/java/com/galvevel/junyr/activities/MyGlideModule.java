package com.galvevel.junyr.activities;

/**
 * Declares no members, so all its behaviour is inherited.
 */
public class MyGlideModule extends com.bumptech.glide.module.AppGlideModule {


}
