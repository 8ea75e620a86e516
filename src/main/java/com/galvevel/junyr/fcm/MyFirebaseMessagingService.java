/*
 * Turns incoming FCM data messages into notifications. Known keys are copied from the data map
 * into strings that stay empty when a key is absent, then placed as extras on an Intent for
 * MainActivity; from Android O on, a high-importance channel is created and its importance is
 * added too. The intent is wrapped in a one-shot PendingIntent under a random id, and a
 * notification titled from ntype and ntime with the message as its text is posted. Messages whose
 * data map is empty post nothing.
 */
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

import androidx.core.app.NotificationCompat;

import com.galvevel.junyr.R;
import com.galvevel.junyr.activities.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService{

    private static final String logTag = MyFirebaseMessagingService.class.getSimpleName();

    /**
     * Shared across messages; draws the notification id that also serves as request code and
     * intent action.
     */
    Random random = new Random();
    /**
     * Overwritten by each message, so it only holds the intent of the latest notification.
     */
    private PendingIntent pendingIntent;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Empty defaults mean a missing key becomes an empty extra and an empty title part or text
        // rather than null.
        String studentName = "";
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
        Log.e(logTag, "BODY: ****** remoteMessage BODY "+remoteMessage.getData());
        if (remoteMessage.getData().size() > 0) {
            //Parsing data
            if (remoteMessage.getData().containsKey("stname")) {
                studentName = remoteMessage.getData().get("stname");
            }
            if (remoteMessage.getData().containsKey("scid")) {
                schoolCode = remoteMessage.getData().get("scid");
            }
            if (remoteMessage.getData().containsKey("scname")) {
                schoolName = remoteMessage.getData().get("scname");
            }
            if (remoteMessage.getData().containsKey("vno")) {
                vehicleNumber = remoteMessage.getData().get("vno");
            }
            if (remoteMessage.getData().containsKey("ntime")) {
                lastUpdatedTime = remoteMessage.getData().get("ntime");
            }
            if (remoteMessage.getData().containsKey("lat")) {
                latitude = remoteMessage.getData().get("lat");
            }
            if (remoteMessage.getData().containsKey("lng")) {
                longitude = remoteMessage.getData().get("lng");
            }
            if (remoteMessage.getData().containsKey("loc")) {
                location = remoteMessage.getData().get("loc");
            }
            if (remoteMessage.getData().containsKey("routeno")) {
                routeNo = remoteMessage.getData().get("routeno");
            }
            if (remoteMessage.getData().containsKey("message")) {
                //Notification Body
                messageBody = remoteMessage.getData().get("message");
            }
            if (remoteMessage.getData().containsKey("ntype")) {
                notificationType = remoteMessage.getData().get("ntype");
            }
            int notificationId = 0;
            Intent intent;
            try {
                // nextInt(5000) + 1 yields 1 to 5000, e.g. a draw of 0 gives id 1; two messages
                // may draw the same id, and then the later notification replaces the earlier one.
                notificationId = random.nextInt(5000) + 1;
                intent = new Intent(this, MainActivity.class);
                // CLEAR_TOP removes any activities above an existing MainActivity in its task when
                // the notification is opened.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } catch (Exception ee) {
                Log.e(logTag, "SendNotification Exception: ****** "+ee.getMessage());
                return;
            }
            try {

                intent.putExtra("stname",studentName);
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
                // A distinct action per id keeps these intents from being equal under
                // Intent.filterEquals, which ignores extras, so each PendingIntent carries its own
                // extras.
                intent.setAction(notificationId + "");
                // Used before Android O; from O on, the channel's vibration pattern applies
                // instead.
                long[] vibrate = {500, 500, 500, 500, 500};

                Bitmap largeIcon = BitmapFactory.decodeResource(getApplicationContext().getResources(),
                        R.drawable.bus_alert);
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                NotificationManager mNotificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Clears any notification already shown under this id before the new one is
                // posted.
                mNotificationManager.cancel(notificationId);
                String channel_id="";
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                {

                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){

                        // Both id and name are the package string; the call repeats on every
                        // message, and the system holds one channel under that id.
                        NotificationChannel notificationChannel = new NotificationChannel("com.galvevel.junyr","com.galvevel.junyr", NotificationManager.IMPORTANCE_HIGH);
                        notificationChannel.enableLights(true);
                        notificationChannel.enableVibration(true);
                        notificationChannel.setVibrationPattern(new long[]{100,200,300,400,500,400,300,200,400});
                        mNotificationManager.createNotificationChannel(notificationChannel);
                    }

                    // Below O channel_id stays empty, which NotificationCompat ignores on those
                    // versions.
                    channel_id = mNotificationManager.getNotificationChannel("com.galvevel.junyr").getId();
                    Log.e("!!!!","CH ID : "+channel_id);

                    intent.putExtra("importance",mNotificationManager.getNotificationChannel(channel_id).getImportance());
                }

                // FLAG_ONE_SHOT lets the intent be sent once; the id as request code keeps it
                // apart from the intents of other notifications.
                pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_ONE_SHOT);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channel_id);
                builder.setSmallIcon(R.drawable.bus_alert);
                builder.setLargeIcon(largeIcon);
                // A message with ntype "Pickup" and ntime "7:30" gets the title "Pickup | 7:30";
                // with both keys absent it reads " | ".
                builder.setContentTitle(notificationType+" | "+lastUpdatedTime);
                builder.setColor(Color.parseColor("#ffcc33"));
                // 1 equals NotificationCompat.PRIORITY_HIGH, which sets urgency on versions before
                // O, where no channel exists.
                builder.setPriority(1);
                builder.setContentText("" + messageBody);
                builder.setAutoCancel(true);
                builder.setVibrate(vibrate);
                builder.setContentIntent(pendingIntent);
                builder.build();

                mNotificationManager.notify(notificationId, builder.build());

            }catch(Exception ex){
                Log.e(logTag, "SendNotification Exception: ****** ", ex);
            }
        }

    }

}
