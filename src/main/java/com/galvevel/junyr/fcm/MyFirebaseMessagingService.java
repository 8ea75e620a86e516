package com.galvevel.junyr.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.h;

import com.galvevel.junyr.R;
import com.galvevel.junyr.activities.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.c_2;

import java.util.Random;

/**
 * Turns data messages into notifications that open MainActivity with the payload passed along as
 * extras.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService{

    private static final String logTag = MyFirebaseMessagingService.class.getSimpleName();

    Random random = new Random();
    private PendingIntent pendingIntent;

    @Override
    public void a(c_2 remoteMessage) {
        // Each field defaults to an empty string when its key is absent, so every extra below is
        // always set.
        String teacherName = "";
        String schoolCode = "";
        String notificationType = "";
        String schoolName = "";
        String vehicleNumber = "";
        String lastUpdatedTime = "";
        String latitude = "";
        String longitude = "";
        String location = "";
        String routeNo = "";
        String messageBody = "";
        Log.e(logTag, "BODY: ****** remoteMessage BODY "+remoteMessage.v());
        // A message with no data entries produces no notification.
        if (remoteMessage.v().size() > 0) {
            //Parsing data
            if (remoteMessage.v().containsKey("stname")) {
                teacherName = (String) remoteMessage.v().get("stname");
            }
            if (remoteMessage.v().containsKey("scid")) {
                schoolCode = (String) remoteMessage.v().get("scid");
            }
            if (remoteMessage.v().containsKey("scname")) {
                schoolName = (String) remoteMessage.v().get("scname");
            }
            if (remoteMessage.v().containsKey("vno")) {
                vehicleNumber = (String) remoteMessage.v().get("vno");
            }
            if (remoteMessage.v().containsKey("ntime")) {
                lastUpdatedTime = (String) remoteMessage.v().get("ntime");
            }
            if (remoteMessage.v().containsKey("lat")) {
                latitude = (String) remoteMessage.v().get("lat");
            }
            if (remoteMessage.v().containsKey("lng")) {
                longitude = (String) remoteMessage.v().get("lng");
            }
            if (remoteMessage.v().containsKey("loc")) {
                location = (String) remoteMessage.v().get("loc");
            }
            if (remoteMessage.v().containsKey("routeno")) {
                routeNo = (String) remoteMessage.v().get("routeno");
            }
            if (remoteMessage.v().containsKey("message")) {
                //Notification Body
                messageBody = (String) remoteMessage.v().get("message");
            }
            if (remoteMessage.v().containsKey("ntype")) {
                notificationType = (String) remoteMessage.v().get("ntype");
            }
            int notificationId = 0;
            Intent intent;
            try {
                // The ID is between 1 and 5000. It serves as notification ID, PendingIntent
                // request code and intent action, so separate alerts rarely replace one another.
                notificationId = random.nextInt(5000) + 1;
                intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } catch (Exception ee) {
                Log.e(logTag, "SendNotification Exception: ****** "+ee.getMessage());
                return;
            }
            try {

                intent.putExtra("stname",teacherName);
                intent.putExtra("scid",schoolCode);
                intent.putExtra("scname",schoolName);
                intent.putExtra("vno",vehicleNumber);
                intent.putExtra("ntime",lastUpdatedTime);
                intent.putExtra("lat",latitude);
                intent.putExtra("lng",longitude);
                intent.putExtra("loc",location);
                intent.putExtra("routeno",routeNo);
                intent.putExtra("ntype",notificationType);
                intent.putExtra("message",messageBody);
                // A distinct action stops the system from matching this PendingIntent to an
                // earlier one and reusing its extras.
                intent.setAction(notificationId + "");
                long[] vibrate = {500, 500, 500, 500, 500};

                Bitmap largeIcon = BitmapFactory.decodeResource(getApplicationContext().getResources(),
                        R.drawable.bus_alert);
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                NotificationManager mNotificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Removes any earlier notification that drew the same random ID.
                mNotificationManager.cancel(notificationId);
                // Below Android O no channel exists, so the builder gets an empty channel ID.
                String channel_id="";
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                {

                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){

                        // Recreating an existing channel leaves the settings it already has, so
                        // these values only take effect the first time it is created.
                        NotificationChannel notificationChannel = new NotificationChannel("com.galvevel.junyr","com.galvevel.junyr", NotificationManager.IMPORTANCE_HIGH);
                        notificationChannel.enableLights(true);
                        notificationChannel.enableVibration(true);
                        notificationChannel.setVibrationPattern(new long[]{100,200,300,400,500,400,300,200,400});
                        mNotificationManager.createNotificationChannel(notificationChannel);
                    }

                    channel_id = mNotificationManager.getNotificationChannel("com.galvevel.junyr").getId();
                    Log.e("!!!!","CH ID : "+channel_id);

                    // The channel's current importance travels with the intent, so MainActivity
                    // sees any change the user made.
                    intent.putExtra("importance",mNotificationManager.getNotificationChannel(channel_id).getImportance());
                }

                // FLAG_ONE_SHOT lets this PendingIntent fire only once.
                pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_ONE_SHOT);

                h builder = new h(this, channel_id);
                builder.c(R.drawable.bus_alert);
                builder.a(largeIcon);
                // An example title is "ntype | ntime"; missing fields leave empty parts around the
                // separator.
                builder.b(notificationType+" | "+lastUpdatedTime);
                builder.a(Color.parseColor("#ffcc33"));
                builder.b(1);
                builder.a((CharSequence) ("" + messageBody));
                builder.a(true);
                builder.a(vibrate);
                builder.a(pendingIntent);
                builder.a();

                // The random ID is reused here, so this notification can be cancelled by the same
                // ID.
                mNotificationManager.notify(notificationId, builder.a());

            }catch(Exception ex){

            }
        }

    }

}
