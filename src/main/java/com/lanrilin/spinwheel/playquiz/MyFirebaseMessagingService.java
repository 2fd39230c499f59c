/*
 * Turns incoming Firebase Cloud Messaging messages into a system notification. onMessageReceived
 * logs the sender, stops early when the message carries no notification part, and passes the
 * notification body to showNotification. That method builds a notification that has the default
 * sound, opens SignUpActivity when tapped and clears itself, then posts it under a fixed id.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Handling message data
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());
        // A data-only message carries no notification to show.
        if (remoteMessage.getNotification() == null) return;
        Log.d("MyFirebaseMsgService", "Notification Message Body: " + remoteMessage.getNotification().getBody());
        // Show notification
        showNotification(remoteMessage.getNotification().getBody());

    }

    private void showNotification(String message) {
        // start SignUpActivity
        Intent i = new Intent(this, SignUpActivity.class);
        // CLEAR_TOP closes any activities above an existing SignUpActivity in the task, instead of
        // stacking another copy on top.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_ONE_SHOT);
        // notification sound
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Earn Money - Spin & Play Quiz")
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =       (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Every message is posted under id 0, so a new notification replaces the one still showing
        // instead of adding another.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
