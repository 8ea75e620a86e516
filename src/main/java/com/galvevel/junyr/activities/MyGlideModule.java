package com.galvevel.junyr.activities;

/**
 * Declares no members, so all its behaviour is inherited.
 */
public class MyGlideModule extends c.c.a.r.a_2 {


}
