/*
 * Runs screen capture as a foreground service whose notification has custom small and big layouts
 * with record/pause, stop and close buttons. Each button sends an action intent back to this
 * service. onStartCommand first tries the inherited start, pause, resume and stop checks, then
 * falls back to those action strings. The two RemoteViews are built and wired once, then refreshed
 * with the title, video file name and record/pause icon each time the notification is built.
 * Projection, pause state and preferences come from the base class.
 */
package com.drararo.reportproblem.common.services;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.drararo.reportproblem.R;
import com.drararo.reportproblem.common.activities.SAFActivity;
import com.drararo.reportproblem.common.utilities.MiscUtils;

public class ScreenCaptureEnhancedService extends ScreenCaptureService {
    /**
     * Channel ID used by the O-and-later builder; it must match the channel created in
     * createNotificationChannel.
     */
    public final static String NOTIFICATION_CHANNEL_ID = "ScreenRecordingService";
    public final static String channelName = "Screen_Recording_Service";

    public final static String ACTION_STOP = "ACTION.STOP";
    public final static String ACTION_PAUSE = "ACTION.PAUSE";
    public final static String ACTION_RECORD_PAUSE = "ACTION.RECORD_PAUSE";
    public final static String ACTION_PLAY_PAUSE = "ACTION.PLAY_PAUSE";
    public final static String ACTION_PREVIOUS = "ACTION.PREVIOUS";
    public final static String ACTION_NEXT = "ACTION.NEXT";


    private RemoteViews mContentViewBig, mContentViewSmall;

    /**
     * Builds the notification and posts it through startForeground under the inherited
     * NOTIFICATION_ID. On O and later the channel is created before the builder that names it.
     * Older versions use the channel-less builder with a title and text.
     */
    @Override
    public void createNotification() {

        Notification notification;
        NotificationCompat.Builder mBuilder;
        Intent notificationIntent = new Intent(this, SAFActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        if (MiscUtils.isAtLeastO()) {
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            createNotificationChannel();

            mBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);

            mBuilder.setOngoing(true);
            mBuilder.setPriority(Notification.PRIORITY_MAX);
            mBuilder.setCategory(Notification.EXTRA_MEDIA_SESSION);
            mBuilder.setCustomContentView(getSmallContentView());
            mBuilder.setCustomBigContentView(getBigContentView());
            mBuilder.setSmallIcon(droidninja.filepicker.R.drawable.ic_play_icon);
            mBuilder.setContentIntent(contentIntent);
            mBuilder.setOngoing(true);
            mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
            mBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            notification = mBuilder.build();
        } else {

            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            mBuilder = new NotificationCompat.Builder(this);
            mBuilder.setContentTitle(getString(R.string.app_name));
            mBuilder.setContentText("Screen Capture Service");
            mBuilder.setAutoCancel(true);
            mBuilder.setCustomContentView(getSmallContentView());
            mBuilder.setCustomBigContentView(getBigContentView());
            mBuilder.setSmallIcon(droidninja.filepicker.R.drawable.ic_play_icon);
            mBuilder.setContentIntent(contentIntent);
            mBuilder.setOngoing(true);
            mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
            mBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

            notification = mBuilder.build();
        }

        startForeground(NOTIFICATION_ID, notification);
    }

    /**
     * The platform keeps an existing channel with this ID, so repeating the call on every build
     * creates no duplicates.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    protected void createNotificationChannel() {

        NotificationChannel serviceChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Video Foreground Service Channel", NotificationManager.IMPORTANCE_DEFAULT);
        serviceChannel.setLightColor(Color.BLUE);
        serviceChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(serviceChannel);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (isValidStartIntent(intent)) {
             // Start intents carry the pendingIntent extra, the projection result code
             // (RESULT_CANCELED if absent) and the projection data under fixed keys.
             onStopPendingIntent = intent.getParcelableExtra("pendingIntent");
            int resultCode = intent.getIntExtra("ResultCodeExtra", Activity.RESULT_CANCELED);
            Intent projectionData = intent.getParcelableExtra("DataExtra");
            startProjection(resultCode, projectionData);
        } else if (isValidPauseIntent(intent)) {
            pauseRecording();
        } else if (isValidResumeIntent(intent)) {
            resumeRecording();
        } else if (isValidStopIntent(intent)) {
            // Only this stop path sends pending data, after the projection stops. The notification
            // stop button skips it.
            stopProjection();
            sendPendingData();
            stopSelf();
        } else {
            // Reached by the notification buttons; a null or unmatched action does nothing.
            String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case ACTION_PAUSE:
                        pauseRecording();
                        break;

                    case ACTION_RECORD_PAUSE:
                        resumeOrPauseRecording();
                        break;

                    case ACTION_STOP:
                        // Both the stop and close buttons arrive here, ending the projection and
                        // the service without sendPendingData.
                        stopProjection();
                        stopSelf();
                        break;

                }
            }
        }
        // The system does not restart the service on its own after killing it.
        return START_NOT_STICKY;
    }


    /**
     * Refreshes what can change between builds; the button shows the record icon while paused and
     * the pause icon while recording.
     */
    private void updateRemoteViews(final RemoteViews remoteViews) {
        final String videoFileName = sharedPreferencesContainer.getVideoFileName();

        remoteViews.setTextViewText(R.id.text_title, getString(R.string.notification_title));

        remoteViews.setTextViewText(R.id.text_video_file_name, videoFileName);

        remoteViews.setImageViewResource(R.id.image_button_record_pause,mIsPaused? R.drawable.vector_record : R.drawable.vector_pause);

        remoteViews.setImageViewResource(R.id.image_logo, R.drawable.img_streamline3_logo);
    }


    /**
     * Wires the three buttons back to this service. All use request code 0 and differ only by
     * action. Stop and close both use ACTION_STOP, so they resolve to the same PendingIntent,
     * while record/pause gets its own.
     */
    private void setUpRemoteView(final RemoteViews remoteViews) {

        final Intent recordPause = new Intent(this, ScreenCaptureEnhancedService.class);
        recordPause.setAction(ACTION_RECORD_PAUSE);
        final PendingIntent recordPausePendingIntent = PendingIntent.getService(this, 0, recordPause, PendingIntent.FLAG_IMMUTABLE);


        final Intent stop = new Intent(this, ScreenCaptureEnhancedService.class);

        stop.setAction(ACTION_STOP);

        final PendingIntent stopPendingIntent = PendingIntent.getService(this, 0, stop, PendingIntent.FLAG_IMMUTABLE);


        final Intent close = new Intent(this, ScreenCaptureEnhancedService.class);
        close.setAction(ACTION_STOP);
        final PendingIntent closePendingIntent = PendingIntent.getService(this, 0, close, PendingIntent.FLAG_IMMUTABLE);


        remoteViews.setImageViewResource(R.id.image_button_stop, R.drawable.vector_stop);
        remoteViews.setImageViewResource(R.id.image_button_close, R.drawable.vector_close);

        remoteViews.setOnClickPendingIntent(R.id.image_button_record_pause, recordPausePendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.image_button_stop, stopPendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.image_button_close, closePendingIntent);

    }

    /**
     * Created and wired on the first call only; later calls reuse the same object and just refresh
     * its text and icon.
     */
    private RemoteViews getSmallContentView() {
        if (mContentViewSmall == null) {
            mContentViewSmall = new RemoteViews(getPackageName(), R.layout.widget_small);
            setUpRemoteView(mContentViewSmall);
        }

        updateRemoteViews(mContentViewSmall);
        return mContentViewSmall;
    }

    /**
     * Same lazy pattern as the small view, using the big layout.
     */
    private RemoteViews getBigContentView() {
        if (mContentViewBig == null) {
            mContentViewBig = new RemoteViews(getPackageName(), R.layout.widget_big);
            setUpRemoteView(mContentViewBig);
        }

        updateRemoteViews(mContentViewBig);
        return mContentViewBig;
    }
}
