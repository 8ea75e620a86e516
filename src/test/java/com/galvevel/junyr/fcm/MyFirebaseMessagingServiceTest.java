/*
 * Delivers a RemoteMessage to a MyFirebaseMessagingService built by Robolectric and inspects what
 * it posts through the shadow NotificationManager. Every key in KEYS carries its own name plus -v,
 * so the title, the text and the extras of the content intent show which key each value came from.
 * A message without data must post nothing. The tests run on RobolectricTestRunner directly rather
 * than through AppTest.
 */
package com.galvevel.junyr.fcm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.galvevel.junyr.R;
import com.galvevel.junyr.activities.MainActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private static final String[] KEYS = {"stname", "scid", "scname", "vno", "ntime", "lat", "lng", "loc", "routeno", "ntype", "message"};

    private NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void receive(RemoteMessage.Builder message) {
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message.build());
    }

    @Test
    public void aDataMessageNotifiesAndOpensMainWithItsData() {
        RemoteMessage.Builder message = new RemoteMessage.Builder("x@gcm.googleapis.com");
        for (String k : KEYS) message.addData(k, k + "-v");
        receive(message);

        assertEquals(1, shadowOf(manager()).getAllNotifications().size());
        Notification n = shadowOf(manager()).getAllNotifications().get(0);
        // The title is ntype, then ' | ', then ntime.
        assertEquals("ntype-v | ntime-v", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("message-v", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.bus_alert, n.getSmallIcon().getResId());
        assertEquals(0xffffcc33, n.color);
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // The channel id equals the app's package name.
        assertEquals("com.galvevel.junyr", n.getChannelId());
        // From Android O on, the channel vibrates (the compat builder drops the notification's own pattern).
        NotificationChannel channel = manager().getNotificationChannel(n.getChannelId());
        assertTrue(channel.shouldVibrate());
        assertArrayEquals(new long[] {100, 200, 300, 400, 500, 400, 300, 200, 400}, channel.getVibrationPattern());

        // The saved intent is what a tap opens: MainActivity, with all eleven data values copied
        // as string extras.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        for (String k : KEYS) assertEquals(k + "-v", open.getStringExtra(k));
        // -1 as the default makes a missing importance extra fail.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, open.getIntExtra("importance", -1));
    }

    @Test
    public void aMessageWithNoDataNotifiesNothing() {
        // A builder with no addData call gives an empty data map.
        receive(new RemoteMessage.Builder("x@gcm.googleapis.com"));
        assertTrue(shadowOf(manager()).getAllNotifications().isEmpty());
    }
}
