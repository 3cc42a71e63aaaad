/*
 * Runs as a started, unbound service whose only effect is to put itself into the foreground with a
 * minimal notification when it receives the float-start action. On Android O and later it first
 * registers a minimum-importance channel with no sound or vibration; on both paths it then builds
 * the notification and attaches a custom layout, an ongoing flag and an icon before calling
 * startForeground. The other three actions are accepted but do nothing, and the service is not
 * restarted after the system kills it.
 */
package com.video.player.hdsax.allformate.Videoplay.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.video.player.videos.allformate.R;

public class DummyNotification extends Service {

    private Notification notification;
    private boolean started = false;
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; returning null means no client can bind to this service.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Precondition: both the intent and its action must be non-null, since both are
        // dereferenced before the switch.
        String action = intent.getAction();

        switch (action) {
            case "action.mainstartforeground":
            case "action.floatstopforeground":

                break;

            case "action.mainstopforeground":


                break;



            case "action.floatstartforeground":
                if (!started) {
                    showForegroundNotification();
                }
                break;


        }


        // START_NOT_STICKY: if the system kills the process, the service is not recreated until
        // another start call arrives.
        return START_NOT_STICKY;
    }

    private void showForegroundNotification() {
        RemoteViews customView = new RemoteViews(getPackageName(), R.layout.dummy_notification_bar);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            String channelId = "102";
            CharSequence name = "Osm Player State";
            String description = "Needed to keep video player alive";

            int importance = NotificationManager.IMPORTANCE_MIN;


            NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);

            mChannel.setDescription(description);
            mChannel.setSound(null, null);
            mChannel.setVibrationPattern(null);


            if(mNotificationManager!=null)
            {
                // Creating a channel whose id already exists updates it rather than adding a
                // duplicate, so repeating this on later starts is allowed.
                mNotificationManager.createNotificationChannel(mChannel);
            }

            Notification.Builder notificationBuilder = new Notification.Builder(this, channelId);
            notification = notificationBuilder.build();


        } else {
            Notification.Builder notificationBuilder = new Notification.Builder(this)
                    .setPriority(Notification.PRIORITY_MIN);
            notification = notificationBuilder.build();
        }

        // These public fields are set after build(), so they apply to the Notification built on
        // either API path before it is handed to startForeground.
        notification.contentView = customView;
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notification.icon = R.drawable.audio_icon;
        // This promotes the service to the foreground, showing the notification under id 102.
        startForeground(102, notification);
    }


}
