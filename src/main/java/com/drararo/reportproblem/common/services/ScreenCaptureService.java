/*
 * Runs a foreground service that records the device screen to a video file through
 * MediaProjection, a VirtualDisplay and a MediaRecorder, and shows a draggable floating overlay
 * while it records. A start intent built by createStartIntent carries the capture grant and a
 * PendingIntent. onStartCommand hands the grant to startProjection, which prepares the recorder in
 * initializeRecorder, shows the overlay and points a virtual display at the recorder's input
 * surface. A stop intent, a tap on the overlay or the end of a three-minute countdown tears this
 * down through stopRecording and destroyMediaProjection. These paths share the recording flags,
 * the recorder and projection objects, and a Handler on a background thread that runs projection
 * callbacks and cleanup. onCreate must run first, because it creates the preferences container,
 * the recording size and the overlay views that every later call uses.
 */
package com.drararo.reportproblem.common.services;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.drararo.reportproblem.R;
import com.drararo.reportproblem.common.preferences.SharedPreferencesContainer;
import com.drararo.reportproblem.common.utilities.FileHelper;
import com.drararo.reportproblem.common.utilities.MiscUtils;
import com.drararo.reportproblem.features.clearlogorproceed.ClearLogOrProceedActivity;
import com.drararo.reportproblem.features.recordscreen.OnRecordScreenStop;
import com.drararo.reportproblem.features.recordscreen.utilities.RecorderConfig;
import com.drararo.reportproblem.features.recordscreen.utilities.SRef;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class ScreenCaptureService extends Service implements OnRecordScreenStop {

	/**
	 * Action of the broadcast that hideFloatingWidget sends once recording ends and the overlay
	 * windows are removed.
	 */
	public static final String BROADCAST_ACTION = "broadcast_action";

	public static final String SHARED_PREF_KEY = "com.ns.config_index";

	/**
	 * Extra key for one of the ACTION_* strings; each isValid*Intent check compares its value
	 * against one of them.
	 */
	public static final String ACTION_EXTRA = "ActionExtra";

	public static final String ACTION_START = "ActionStart";
	public static final String ACTION_PAUSE = "ActionPause";
	public static final String ACTION_RESUME = "ActionResume";
	public static final String ACTION_STOP  = "ActionStop";

	/**
	 * Extra holding the result code of the screen-capture permission request; it is passed with
	 * DATA_EXTRA to MediaProjectionManager.getMediaProjection.
	 */
	public static final String RESULT_CODE_EXTRA = "ResultCodeExtra";

	public static final String DATA_EXTRA = "DataExtra";

	/**
	 * Required by isValidStartIntent, but initializeRecorder takes the file name from
	 * sharedPreferencesContainer, not from this extra.
	 */
	public static final String VIDEO_FILE_NAME_EXTRA = "VideoFileNameExtra";

	/**
	 * True from startRecording until stopRecording. It gates pause, resume and whether the
	 * recorder is stopped and reset.
	 */
	protected boolean mIsRecording = false;

	/**
	 * Only consulted while mIsRecording is true; pauseRecording and resumeRecording flip it.
	 */
	protected boolean mIsPaused = false;

	protected String mVideoFileName = "";

	/**
	 * Full output path that FileHelper builds from mVideoFileName and that is handed to
	 * MediaRecorder.setOutputFile.
	 */
	protected String mVideoFileSpec = "";

	public static final String NOTIFICATION_CHANNEL_ID = "VideoRecordingServiceChannel";

	public static final String NOTIFICATION_CHANNEL_NAME = "Video Foreground Service Channel";

	public static final String NOTIFICATION_TITLE = "Screen Capture Service";

	/**
	 * Id passed to startForeground, so each createNotification call replaces the previous
	 * notification instead of adding one.
	 */
	public static final int NOTIFICATION_ID = 456;

	/**
	 * Maps display rotation to the orientation hint in degrees that initializeRecorder gives
	 * MediaRecorder, e.g. ROTATION_90 gives 0.
	 */
	private static final SparseIntArray ORIENTATIONS = new SparseIntArray();
	static {
		ORIENTATIONS.append(Surface.ROTATION_0, 90);
		ORIENTATIONS.append(Surface.ROTATION_90, 0);
		ORIENTATIONS.append(Surface.ROTATION_180, 270);
		ORIENTATIONS.append(Surface.ROTATION_270, 180);
	}

	protected SharedPreferencesContainer sharedPreferencesContainer;

	private WindowManager mWindowManager;
	private ImageView mRemoveImageView;
	private ImageView mDotDrawable;
	/**
	 * The floating widget with its collapsed and expanded parts, plus a separate remove-target
	 * window shown during a long-press drag.
	 */
	private View mFloatingWidgetView, mRemoveFloatingWidgetView, mExpandedContainer, mCollapseView, mLlScreenshot, mLlHomeView;
	/**
	 * Overlay offset (initMargin) and raw touch point (initCord) captured on ACTION_DOWN;
	 * ACTION_MOVE and ACTION_UP add the finger's displacement to the offset.
	 */
	private int initMarginX;
	private int initMarginY;
	private int initCordX;
	private int initCordY;
	ImageView mIvScreenshot, mIvRecord, mIvHome;
	private TextView tvStop;
	/**
	 * Screen size in pixels, filled by getWindowManagerDefaultDisplay in onCreate and on each
	 * configuration change. It bounds dragging and snapping.
	 */
	private Point szWindow = new Point();

	/**
	 * PendingIntent taken from the start intent and fired by sendPendingData after a stop intent.
	 */
	protected PendingIntent onStopPendingIntent;

	/**
	 * Bound to the looper of the thread started in onCreate. It is assigned on that thread, so it
	 * can still be null just after onCreate returns.
	 */
	private Handler mHandler;

	private int mScreenDensity;
	private MediaProjectionManager mMediaProjectionManager;
	private MediaProjection mMediaProjection;
	private VirtualDisplay mVirtualDisplay;
	private MediaProjectionStopCallback mMediaProjectionStopCallback;
	private MediaRecorder mMediaRecorder;
	/**
	 * Even pixel width and height of the screen from initialize. The recorder's video size and the
	 * virtual display both use them.
	 */
	private int mVideoDisplayWidth;
	private int mVideoDisplayHeight;
	private OrientationChangeCallback mOrientationChangeCallback;
	private RecorderConfig config;

	private Display mDisplay;
	/**
	 * Last display rotation seen; initializeRecorder sets it and OrientationChangeCallback
	 * compares against it.
	 */
	private int mRotation;

	/**
	 * Set in initialize, which runs before onCreate assigns mWindowManager, so the recorder setup
	 * reads the display through this reference.
	 */
	private WindowManager mManager;

	/**
	 * The intent targets ScreenCaptureEnhancedService rather than this class. The PendingIntent
	 * goes under the literal key "pendingIntent", which onStartCommand reads back.
	 */
	public static Intent createStartIntent(Context context, int resultCode, Intent data, String videoFileName, PendingIntent pendingIntent) {
		Intent intent = new Intent(context, ScreenCaptureEnhancedService.class);
		intent.putExtra(ACTION_EXTRA, ACTION_START);
		intent.putExtra(RESULT_CODE_EXTRA, resultCode);
		intent.putExtra(DATA_EXTRA, data);
		intent.putExtra(VIDEO_FILE_NAME_EXTRA, videoFileName);
		intent.putExtra("pendingIntent", pendingIntent);
		return intent;
	}

	/**
	 * Carries only the action, which is all isValidStopIntent checks.
	 */
	public static Intent createStopIntent(Context context) {
		Intent intent = new Intent(context, ScreenCaptureEnhancedService.class);
		intent.putExtra(ACTION_EXTRA, ACTION_STOP);
		return intent;
	}

	/**
	 * All four extras must be present and the action must equal ACTION_START; short-circuiting
	 * skips getStringExtra when a key is missing.
	 */
	protected static boolean isValidStartIntent(Intent intent) {
		return (
				intent.hasExtra(RESULT_CODE_EXTRA)
						&& intent.hasExtra(DATA_EXTRA)
						&& intent.hasExtra(VIDEO_FILE_NAME_EXTRA)
						&& intent.hasExtra(ACTION_EXTRA)
						&& intent.getStringExtra(ACTION_EXTRA).equals(ACTION_START)
		);
	}

	/**
	 * Pause and resume intents need the projection extras but not a file name. onStartCommand here
	 * dispatches only start and stop intents.
	 */
	protected static boolean isValidPauseIntent(Intent intent) {
		return (
				intent.hasExtra(RESULT_CODE_EXTRA)
						&& intent.hasExtra(DATA_EXTRA)
						&& intent.hasExtra(ACTION_EXTRA)
						&& intent.getStringExtra(ACTION_EXTRA).equals(ACTION_PAUSE)
		);
	}

	protected static boolean isValidResumeIntent(Intent intent) {
		return (
				intent.hasExtra(RESULT_CODE_EXTRA)
						&& intent.hasExtra(DATA_EXTRA)
						&& intent.hasExtra(ACTION_EXTRA)
						&& intent.getStringExtra(ACTION_EXTRA).equals(ACTION_RESUME)
		);
	}

	protected static boolean isValidStopIntent(Intent intent) {
		return (
				intent.hasExtra(ACTION_EXTRA)
						&& intent.getStringExtra(ACTION_EXTRA).equals(ACTION_STOP)
		);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// A fresh RecorderConfig is stored both in this field and in SRef.config.
		config = SRef.config = new RecorderConfig();
		// Must run before the overlay setup and registerStartRecording, because it creates
		// sharedPreferencesContainer, computes the recording size and enters the foreground.
		initialize();
		// Background thread with its own Looper. mHandler posts MediaProjection callbacks and
		// destroyMediaProjection to it.
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				mHandler = new Handler();
				Looper.loop();
			}
		}.start();
		mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		// Fills szWindow, which the drag and snap logic reads from the first touch on.
		getWindowManagerDefaultDisplay();
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// The remove target is added hidden; the long-press runnable repositions it later.
		addRemoveView(inflater);
		addFloatingWidgetView(inflater);
		implementTouchListenerToFloatingWidgetView();
		sharedPreferencesContainer
				.registerStartRecording();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// start capture handling intent
		if (isValidStartIntent(intent)) {
			// Kept for sendPendingData, which fires it when a stop intent arrives.
			onStopPendingIntent = intent.getParcelableExtra("pendingIntent");
			startProjection(
					intent.getIntExtra(RESULT_CODE_EXTRA, Activity.RESULT_CANCELED), intent.getParcelableExtra(DATA_EXTRA)
			);
		}

		// stop capture handling intent
		if (isValidStopIntent(intent))	{
			stopProjection();
			sendPendingData();
			stopSelf();
		}

		return START_NOT_STICKY;
	}

	/**
	 * This assumes a start intent already stored a non-null PendingIntent in onStopPendingIntent.
	 */
	protected void sendPendingData() {
		try {
			Intent fillInIntent = new Intent();
			// Sent with an empty fill-in intent; a cancelled PendingIntent is only logged.
			onStopPendingIntent.send(ScreenCaptureService.this, 0, fillInIntent);
		} catch (PendingIntent.CanceledException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		// stopRecording hides the widget and stops the recorder before the overlay windows go. The
		// getParent checks skip views that hideFloatingWidget already removed.
		stopRecording();
		super.onDestroy();
		if (mFloatingWidgetView != null && mFloatingWidgetView.getParent() != null) {
			mWindowManager.removeView(mFloatingWidgetView);
		}
		if (mRemoveFloatingWidgetView != null && mRemoveFloatingWidgetView.getParent() != null) {
			mWindowManager.removeView(mRemoveFloatingWidgetView);
		}
	}

	/**
	 * Does nothing if a projection already exists, so a repeated start intent does not restart
	 * recording. If getMediaProjection throws or returns null, the error is printed and no
	 * recording starts.
	 */
	protected void startProjection(
			int resultCode,
			Intent data
	) {
		// get media projection manager
		mMediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);

		if (mMediaProjection == null) {
			try {
				mMediaProjection =
						mMediaProjectionManager.getMediaProjection(resultCode, data);
			}catch (Exception e){
				e.printStackTrace();
			}

			if (mMediaProjection != null) {
				// Density from resources, replacing the value initialize read from the display
				// metrics.
				mScreenDensity = getResources().getDisplayMetrics().densityDpi;

				WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
				//noinspection ConstantConditions
				this.mDisplay = windowManager.getDefaultDisplay();

				// The listener rebuilds the virtual display on rotation. It is enabled only when
				// the device can sense orientation.
				this.mOrientationChangeCallback = new OrientationChangeCallback(this);
				if (this.mOrientationChangeCallback.canDetectOrientation()) {
					this.mOrientationChangeCallback.enable();
				}

				this.mMediaProjectionStopCallback = new MediaProjectionStopCallback();
				//noinspection ConstantConditions
				this.mMediaProjection.registerCallback(this.mMediaProjectionStopCallback, this.mHandler);

				startRecording();
			}
		}
	}

	/**
	 * When the projection stops, it releases the virtual display, disables the orientation
	 * listener and unregisters itself, all on the handler thread. It does not stop the recorder or
	 * clear mMediaProjection.
	 */
	private class MediaProjectionStopCallback extends MediaProjection.Callback {

		@Override
		public void onStop() {
			mHandler.post(() -> {
				if (mVirtualDisplay != null) mVirtualDisplay.release();
				if (mOrientationChangeCallback != null) mOrientationChangeCallback.disable();
				if (mMediaProjection != null) mMediaProjection.unregisterCallback(MediaProjectionStopCallback.this);
			});
		}

	}

	/**
	 * Sensor orientation events arrive often. onOrientationChanged acts only when the display
	 * rotation really differs from mRotation, e.g. on a change from ROTATION_0 to ROTATION_90.
	 */
	private class OrientationChangeCallback extends OrientationEventListener {

		OrientationChangeCallback(Context context) {
			super(context);
		}

		@Override
		public void onOrientationChanged(int orientation) {
			//noinspection ConstantConditions
			final int rotation = mDisplay.getRotation();
			if (rotation != mRotation) {
				mRotation = rotation;
				// The new display reuses the width and height from initialize, which are not
				// swapped on rotation. Failures are printed and leave the old display released.
				try {
					// clean up
					if (mVirtualDisplay != null) mVirtualDisplay.release();

					// re-create virtual display depending on device width / height
					createVirtualDisplay();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Order matters: the recorder must be prepared before createVirtualDisplay asks for its
	 * surface, and the display must feed that surface before start. Passing 360 selects a 1.5
	 * Mbit/s bitrate with audio off at 24 fps.
	 */
	@SuppressLint("WrongConstant")
	protected void startRecording() {
		initializeRecorder(360, false, 24);

		// Besides showing the overlay, this brings the home screen forward and starts the
		// three-minute countdown.
		showFloatingWidget();

		try {
			mVirtualDisplay = createVirtualDisplay();
		} catch (Exception e) {
			e.printStackTrace();
		}

		mIsRecording = true;
		mIsPaused = false;
		sharedPreferencesContainer.setRecording(true);

		try {
			mMediaRecorder.start();
		}catch (IllegalStateException e) {
			mMediaRecorder.release();
		}
	}

	/**
	 * videoDisplayHeight only picks the bitrate; the frame size comes from mVideoDisplayWidth and
	 * mVideoDisplayHeight. Unlisted heights keep 400,000 bits/s, and 360 gives 1,500,000. An
	 * IOException from prepare is printed, leaving the recorder unprepared.
	 */
	private void initializeRecorder(int videoDisplayHeight, boolean audioEnabled, int captureFps) {
		mMediaRecorder = new MediaRecorder();

		int videoBitrate = 400 * 1000;
		switch (videoDisplayHeight) {
			case 720:
				videoBitrate = 4000 * 1000;
				break;
			case 1080:
				videoBitrate = 7000 * 1000;
				break;
			case 480:
				videoBitrate = 2000 * 1000;
				break;
			case 360:
				videoBitrate = 1500 * 1000;
				break;
			case 240:
				videoBitrate = 1000 * 1000;
				break;
			case 120:
				videoBitrate = 500 * 1000;
				break;
		}

		// MediaRecorder needs sources, then output format, then encoders and settings, then
		// prepare; calling these out of order throws IllegalStateException.
		try {
			if (audioEnabled) {
				mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			}

			mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
			mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);

			if (audioEnabled) {
				mMediaRecorder.setAudioSamplingRate(44100);
				mMediaRecorder.setAudioEncodingBitRate(96000);
				mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			}

			mVideoFileName = sharedPreferencesContainer.getVideoFileName();
			mVideoFileSpec = FileHelper.getVideoFileSpec(this,mVideoFileName);
			mMediaRecorder.setOutputFile(mVideoFileSpec);
			mMediaRecorder.setVideoSize(mVideoDisplayWidth, mVideoDisplayHeight);
			mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			mMediaRecorder.setVideoEncodingBitRate(videoBitrate);
			mMediaRecorder.setCaptureRate(captureFps);
			mMediaRecorder.setVideoFrameRate(captureFps);
			// Also stores the rotation in mRotation, so the orientation listener reacts only to
			// later changes. ROTATION_0 maps to a 90 degree hint.
			int rotation = mRotation = mManager.getDefaultDisplay().getRotation();
			int orientation = ORIENTATIONS.get(rotation);
			mMediaRecorder.setOrientationHint(orientation);
			mMediaRecorder.prepare();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("WrongConstant")
	private VirtualDisplay createVirtualDisplay() {
		return mMediaProjection.createVirtualDisplay(
				"ScreenRecorder",
				mVideoDisplayWidth,
				mVideoDisplayHeight,
				mScreenDensity,
				getVirtualDisplayFlags(),
				mMediaRecorder.getSurface(),
				null,
				null);
	}

	/**
	 * Has no effect unless recording; otherwise it toggles between pause and resume.
	 */
	protected void resumeOrPauseRecording(){
		if(mIsRecording){
			if(mIsPaused){
				resumeRecording();
			}else{
				pauseRecording();
			}
		}
	}

	protected void pauseRecording(){
		// The flag is set before the call, so mIsPaused stays true even if pause throws.
		// createNotification then reposts the foreground notification.
		if(mIsRecording && !mIsPaused){
			try {
				mIsPaused = true;
				mMediaRecorder.pause();	// with Android 7 or higher (API level 24)
			}catch (Exception e){
				e.printStackTrace();
			}
			createNotification();
		}
	}

	protected void resumeRecording(){
		if(mIsRecording && mIsPaused){
			try {
				mIsPaused = false;
				mMediaRecorder.resume();	// with Android 7 or higher (API level 24)
			}catch (Exception e){
				e.printStackTrace();
			}
			createNotification();
		}
	}

	/**
	 * stopRecording runs on the caller's thread, while projection teardown is queued on the
	 * handler thread. If mHandler is null, teardown is skipped here. destroyMediaProjection checks
	 * for a null projection, so it does no harm after stopSharingScreen has already run it.
	 */
	protected void stopProjection() {
		stopRecording();

		if(mHandler!=null){
			mHandler.post(this::destroyMediaProjection);
		}
	}

	/**
	 * Hides the widget on every call, but stops and resets the recorder only while mIsRecording.
	 * MediaRecorder.stop throws when no data was recorded; that is printed and the screen share is
	 * still released. stopSelf at the end ends the service on each stop path.
	 */
	protected void stopRecording(){
		mFloatingWidgetView.setVisibility(View.GONE);
		if(mIsRecording){
			try{
				mMediaRecorder.stop();
				mMediaRecorder.reset();
			}catch (Exception e){
				e.printStackTrace();
			}
			stopSharingScreen();
		}
		mIsRecording = false;
		mIsPaused = false;
		sharedPreferencesContainer.setRecording(false);

		stopSelf();
	}

	/**
	 * Rounds odd screen dimensions up by one so both stay even, e.g. 1080x2339 becomes 1080x2340.
	 * The result feeds both the recorder and the virtual display.
	 */
	public void initialize() {
		super.onCreate();
		sharedPreferencesContainer = new SharedPreferencesContainer(this);
		createNotification();
		this.mManager = (WindowManager) getSystemService(WINDOW_SERVICE);

		DisplayMetrics metrics = new DisplayMetrics();
		this.mManager.getDefaultDisplay().getMetrics(metrics);
		this.mScreenDensity = metrics.densityDpi;

		this.mVideoDisplayWidth = metrics.widthPixels;
		if (mVideoDisplayWidth % 2 != 0) mVideoDisplayWidth++;

		this.mVideoDisplayHeight = metrics.heightPixels;
		if (mVideoDisplayHeight % 2 != 0) mVideoDisplayHeight++;
	}

	/**
	 * Needed on API 26 and later before a notification can use NOTIFICATION_CHANNEL_ID. Creating
	 * an existing channel again does not duplicate it.
	 */
	protected void createNotificationChannel() {
		NotificationChannel serviceChannel = new NotificationChannel(
				NOTIFICATION_CHANNEL_ID,
				NOTIFICATION_CHANNEL_NAME,
				NotificationManager.IMPORTANCE_DEFAULT
		);

		NotificationManager manager = getSystemService(NotificationManager.class);
		//noinspection ConstantConditions
		manager.createNotificationChannel(serviceChannel);
	}

	/**
	 * Below API 26 the builder is made without a channel. startForeground runs from initialize and
	 * again on pause and resume, each time replacing the notification under NOTIFICATION_ID.
	 */
	public void createNotification(){
		NotificationCompat.Builder builder;

		if(MiscUtils.isAtLeastO()){
			createNotificationChannel();
			builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
		}else{
			builder = new NotificationCompat.Builder(this);
		}

		builder.setContentTitle(getString(R.string.app_name));
		builder.setContentText(NOTIFICATION_TITLE);
		builder.setAutoCancel(true);

		Notification notification = builder.build();
		startForeground(NOTIFICATION_ID, notification);
	}

	private void stopSharingScreen() {
		// With no virtual display, the projection is left for the handler task queued by
		// stopProjection.
		if (mVirtualDisplay == null) {
			return;
		}
		mVirtualDisplay.release();

		destroyMediaProjection();
	}

	/**
	 * The recorder is released and the callback unregistered before stop, so
	 * MediaProjectionStopCallback does not run for this stop. Nulling the field makes later calls
	 * do nothing.
	 */
	private void destroyMediaProjection() {
		if (mMediaProjection != null) {
			if(mMediaRecorder != null){
				mMediaRecorder.release();
			}
			mMediaProjection.unregisterCallback(this.mMediaProjectionStopCallback);
			mMediaProjection.stop();
			mMediaProjection = null;
		}
	}

	@Override
	public void stopRecord() {
		stopRecording();
	}

	/**
	 * TYPE_APPLICATION_OVERLAY windows require the draw-over-other-apps permission. The view
	 * starts hidden. The returned image view is ignored by onCreate.
	 */
	private View addRemoveView(LayoutInflater inflater) {
		mRemoveFloatingWidgetView = inflater.inflate(R.layout.remove_floating_widget_layout, null);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		params.gravity =  Gravity.TOP | Gravity.RIGHT;
		mRemoveFloatingWidgetView.setVisibility(View.GONE);
		mRemoveImageView = mRemoveFloatingWidgetView.findViewById(R.id.remove_img);
		mWindowManager.addView(mRemoveFloatingWidgetView, params);
		return mRemoveImageView;
	}

	/**
	 * Collapses the expanded parts; runs when a long-press drag leaves the remove zone.
	 */
	public void clickEventVisiblity(){
		mExpandedContainer.setVisibility(View.GONE);
		mLlScreenshot.setVisibility(View.GONE);
		mLlHomeView.setVisibility(View.GONE);
	}

	/**
	 * With TOP|LEFT gravity, x and y are offsets from the left and top edges; the widget starts at
	 * half the screen width and 100 px down. The child view lookups are cached for later use.
	 */
	private void addFloatingWidgetView(LayoutInflater inflater) {
		mFloatingWidgetView = inflater.inflate(R.layout.floating_widget_layout, null);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.TOP | Gravity.LEFT;
		params.x = mWindowManager.getDefaultDisplay().getWidth() / 2;
		params.y = 100;

		mWindowManager.addView(mFloatingWidgetView, params);
		mCollapseView = mFloatingWidgetView.findViewById(R.id.collapse_view);
		mExpandedContainer = mFloatingWidgetView.findViewById(R.id.expanded_container);
		mLlScreenshot = mFloatingWidgetView.findViewById(R.id.ll_screenshot);
		mLlHomeView = mFloatingWidgetView.findViewById(R.id.ll_homeview);
		mIvScreenshot = mFloatingWidgetView.findViewById(R.id.iv_screenshot);
		mIvRecord = mFloatingWidgetView.findViewById(R.id.iv_record);
		mIvHome = mFloatingWidgetView.findViewById(R.id.iv_home);
		mDotDrawable = mFloatingWidgetView.findViewById(R.id.imgv_dot);
		tvStop = mFloatingWidgetView.findViewById(R.id.tv_stop);
	}

	private void getWindowManagerDefaultDisplay() {
		mWindowManager.getDefaultDisplay().getSize(szWindow);
	}

	private void implementTouchListenerToFloatingWidgetView() {
		// A press held 600 ms becomes a long click that places the remove target. Releasing inside
		// the target calls stopSelf. A quick tap calls onFloatingWidgetClick. Any other release
		// clamps y and snaps x to an edge.
		mFloatingWidgetView.findViewById(R.id.root_container).setOnTouchListener(new View.OnTouchListener() {
			long timeStart = 0, timeEnd = 0;
			boolean isLongClick = false, inBounded = false;
			int removeImgWidth = 0, removeImgHeight = 0;
			final Handler handlerLongClick = new Handler();
			final Runnable runnableLongClick = new Runnable() {
				@Override
				public void run() {
					// Marks the gesture as a long click and moves the remove window to the bottom
					// center through onFloatingWidgetLongClick.
					isLongClick = true;
					mRemoveFloatingWidgetView.setVisibility(View.GONE);
					onFloatingWidgetLongClick();
				}
			};

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) mFloatingWidgetView.getLayoutParams();

				int x_cord = (int) event.getRawX();
				int y_cord = (int) event.getRawY();

				int x_cord_Destination, y_cord_Destination;

				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						timeStart = System.currentTimeMillis();
						handlerLongClick.postDelayed(runnableLongClick, 600);

						// Remembers the remove image's size so it can be restored after being
						// enlarged by 1.5.
						removeImgWidth = mRemoveImageView.getLayoutParams().width;
						removeImgHeight = mRemoveImageView.getLayoutParams().height;

						initCordX = (int) event.getRawX();
						initCordY = (int) event.getRawY();

						initMarginX = layoutParams.x;
						initMarginY = layoutParams.y;

						return true;

					case MotionEvent.ACTION_UP:
						isLongClick = false;
						mRemoveFloatingWidgetView.setVisibility(View.GONE);
						mRemoveImageView.getLayoutParams().height = removeImgHeight;
						mRemoveImageView.getLayoutParams().width = removeImgWidth;
						handlerLongClick.removeCallbacks(runnableLongClick);

						// Dropped on the remove target, so the service ends and no repositioning
						// happens.
						if (inBounded) {
							stopSelf();
							inBounded = false;
							break;
						}


						int x_diff = (int) event.getRawX() - initCordX;
						int y_diff = (int) event.getRawY() - initCordY;

						// A tap means under 5 px of movement on both axes and under 300 ms, e.g. 3
						// px after 200 ms. Positioning still runs after the click handler.
						if (Math.abs(x_diff) < 5 && Math.abs(y_diff) < 5) {
							timeEnd = System.currentTimeMillis();
							if ((timeEnd - timeStart) < 300) {
								onFloatingWidgetClick();
							}
						}

						// Clamped between the top and the bottom minus widget and bar height, e.g.
						// szWindow.y 2000, widget 150, bar 63 caps y at 1787.
						y_cord_Destination = initMarginY + y_diff;

						int barHeight = getStatusBarHeight();
						if (y_cord_Destination < 0) {
							y_cord_Destination = 0;
						} else if (y_cord_Destination + (mFloatingWidgetView.getHeight() + barHeight) > szWindow.y) {
							y_cord_Destination = szWindow.y - (mFloatingWidgetView.getHeight() + barHeight);
						}

						layoutParams.y = y_cord_Destination;

						inBounded = false;
						resetPosition(x_cord);

						return true;
						

					case MotionEvent.ACTION_MOVE:
						int x_diff_move = (int) event.getRawX() - initCordX;
						int y_diff_move = (int) event.getRawY() - initCordY;

						x_cord_Destination = initMarginX + x_diff_move;
						y_cord_Destination = initMarginY + y_diff_move;

						// The remove zone spans 1.5 image widths on each side of the horizontal
						// center and the bottom 1.5 image heights. For a 1080x2000 screen and a
						// 100x100 image, x must be 390..690 and y at least 1850.
						if (isLongClick) {
							int x_bound_left = szWindow.x / 2 - (int) (removeImgWidth * 1.5);
							int x_bound_right = szWindow.x / 2 + (int) (removeImgWidth * 1.5);
							int y_bound_top = szWindow.y - (int) (removeImgHeight * 1.5);

							if ((x_cord >= x_bound_left && x_cord <= x_bound_right) && y_cord >= y_bound_top) {
								inBounded = true;

								int x_cord_remove = (int) ((szWindow.x - (removeImgHeight * 1.5)) / 2);
								int y_cord_remove = (int) (szWindow.y - ((removeImgWidth * 1.5) + getStatusBarHeight()));

								// The image is enlarged only on entering the zone, while its
								// height still equals the original.
								if (mRemoveImageView.getLayoutParams().height == removeImgHeight) {
									mRemoveImageView.getLayoutParams().height = (int) (removeImgHeight * 1.5);
									mRemoveImageView.getLayoutParams().width = (int) (removeImgWidth * 1.5);

									WindowManager.LayoutParams param_remove = (WindowManager.LayoutParams) mRemoveFloatingWidgetView.getLayoutParams();
									param_remove.x = x_cord_remove;
									param_remove.y = y_cord_remove;

									mWindowManager.updateViewLayout(mRemoveFloatingWidgetView, param_remove);
								}

								// Centers the widget over the remove window; the break skips the
								// follow-the-finger update below.
								layoutParams.x = x_cord_remove + (Math.abs(mRemoveFloatingWidgetView.getWidth() - mFloatingWidgetView.getWidth())) / 2;
								layoutParams.y = y_cord_remove + (Math.abs(mRemoveFloatingWidgetView.getHeight() - mFloatingWidgetView.getHeight())) / 2;

								mWindowManager.updateViewLayout(mFloatingWidgetView, layoutParams);
								break;
							} else {
								inBounded = false;
								mRemoveImageView.getLayoutParams().height = removeImgHeight;
								mRemoveImageView.getLayoutParams().width = removeImgWidth;
								clickEventVisiblity();
							}
						}

						// Outside a long-press zone, the widget follows the finger from its
						// starting offset.
						layoutParams.x = x_cord_Destination;
						layoutParams.y = y_cord_Destination;

						mWindowManager.updateViewLayout(mFloatingWidgetView, layoutParams);
						return true;
					default:
						break;
				}
				return false;
			}
		});
	}

	private void onFloatingWidgetLongClick() {
		WindowManager.LayoutParams param_remove = (WindowManager.LayoutParams) mRemoveFloatingWidgetView.getLayoutParams();
		// Centers the remove window horizontally and places it one status-bar height above the
		// bottom.
		int x_cord = (szWindow.x - mRemoveFloatingWidgetView.getWidth()) / 2;
		int y_cord = szWindow.y - (mRemoveFloatingWidgetView.getHeight() + getStatusBarHeight());

		param_remove.x = x_cord;
		param_remove.y = y_cord;

		mWindowManager.updateViewLayout(mRemoveFloatingWidgetView, param_remove);
	}

	private void resetPosition(int x_cord_now) {
		// A release in the left third snaps left, otherwise right; on a 1080 px screen, x ≤ 360
		// goes left.
		if (x_cord_now <= szWindow.x / 3) {
			moveToLeft(x_cord_now);
		} else {
			moveToRight(x_cord_now);
		}
	}

	private void moveToLeft(int current_x_cord) {
		// The timer runs 500 ms with 5 ms ticks; step is elapsed ms / 5 and x = -(x² × step), e.g.
		// x 100 at t 480 gives step 4 and x -40000. onFinish settles at 0. Exceptions such as
		// updating a removed view are ignored.
		new CountDownTimer(500, 5) {
			WindowManager.LayoutParams mParams = (WindowManager.LayoutParams) mFloatingWidgetView.getLayoutParams();

			@Override
			public void onTick(long t) {
				long step = (500 - t) / 5;

				try {
					mParams.x = 0 - (int) (current_x_cord * current_x_cord * step);
					mWindowManager.updateViewLayout(mFloatingWidgetView, mParams);
				} catch (Exception e) {
				}
			}

			@Override
			public void onFinish() {
				mParams.x = 0;
				try {
					mWindowManager.updateViewLayout(mFloatingWidgetView, mParams);
				} catch (Exception e) {
				}
			}
		}.start();
	}

	private void moveToRight(int current_x_cord) {
		// Each tick computes x as screen width plus x² × step minus widget width. onFinish settles
		// the widget flush with the right edge.
		new CountDownTimer(500, 5) {
			WindowManager.LayoutParams mParams = (WindowManager.LayoutParams) mFloatingWidgetView.getLayoutParams();

			@Override
			public void onTick(long t) {
				long step = (500 - t) / 5;

				try {
					mParams.x = (int) (szWindow.x + (current_x_cord * current_x_cord * step) - mFloatingWidgetView.getWidth());
					mWindowManager.updateViewLayout(mFloatingWidgetView, mParams);
				} catch (Exception e) {
				}
			}

			@Override
			public void onFinish() {
				mParams.x = szWindow.x - mFloatingWidgetView.getWidth();
				try {
					mWindowManager.updateViewLayout(mFloatingWidgetView, mParams);
				} catch (Exception e) {
				}
			}
		}.start();
	}

	/**
	 * Damped cosine of step scaled by scale; step 0 returns scale, e.g. 100 gives 100.0.
	 */
	private double bounceValue(long step, long scale) {
		double value = scale * Math.exp(-0.055 * step) * Math.cos(0.08 * step);
		return value;
	}

	private boolean isViewCollapsed() {
		// A missing widget view counts as collapsed.
		return mFloatingWidgetView == null || mFloatingWidgetView.findViewById(R.id.collapse_view).getVisibility() == View.VISIBLE;
	}

	private int getStatusBarHeight() {
		// Approximates the status bar as 25 dp rounded up, e.g. density 2.5 gives 62.5, which
		// becomes 63.
		return (int) Math.ceil(
				25 * getApplicationContext().getResources().getDisplayMetrics().density
		);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// szWindow is refreshed first, since the clamps below use the new size.
		getWindowManagerDefaultDisplay();

		WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) mFloatingWidgetView.getLayoutParams();

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (layoutParams.y + (mFloatingWidgetView.getHeight() + getStatusBarHeight()) > szWindow.y) {
				layoutParams.y = szWindow.y - (mFloatingWidgetView.getHeight() + getStatusBarHeight());
				mWindowManager.updateViewLayout(mFloatingWidgetView, layoutParams);
			}

			// resetPosition(szWindow.x) always chooses moveToRight, because a positive width
			// exceeds a third of itself.
			if (layoutParams.x != 0 && layoutParams.x < szWindow.x) {
				resetPosition(szWindow.x);
			}

		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (layoutParams.x > szWindow.x) {
				resetPosition(szWindow.x);
			}
		}
	}

	private void onFloatingWidgetClick() {
		// A quick tap on the widget ends recording through hideFloatingWidget.
		hideFloatingWidget();
	}

	private void showFloatingWidget() {
		try {
			Animation myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.blink_animation);
			mFloatingWidgetView.setVisibility(View.VISIBLE);
			mDotDrawable.startAnimation(myFadeInAnimation);

			Intent startMain = new Intent(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			startMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(startMain);

			// A three-minute countdown shows m:ss each second, e.g. 125000 ms left shows "2:05".
			// On finish it hides the widget, which ends recording.
			new CountDownTimer(3 * 60 * 1000L, 1000L) {

				@Override
				public void onTick(long millisUntilFinished) {
					tvStop.setText(getString(R.string.logging, String.format("%d:%02d",
							TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
							TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
									TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))))
					);
				}

				@Override
				public void onFinish() {
					hideFloatingWidget();
				}
			}.start();
		} catch (Exception e) {
			// Any failure while showing the overlay is only logged.
			Log.d("Error1",e.toString());
		}
	}

	private void hideFloatingWidget() {
		// Stops the projection, removes both overlay windows, broadcasts BROADCAST_ACTION and
		// opens ClearLogOrProceedActivity. An exception at any step is logged and skips the steps
		// after it.
		try {
			stopProjection();
			if (mFloatingWidgetView != null) {
				mWindowManager.removeView(mFloatingWidgetView);
			}
			if (mRemoveFloatingWidgetView != null) {
				mWindowManager.removeView(mRemoveFloatingWidgetView);
			}

			Intent intent = new Intent();
			intent.setAction(BROADCAST_ACTION);
			sendBroadcast(intent);

			ClearLogOrProceedActivity.start(this, true);
		} catch (Exception e) {
			Log.d("Error2", e.toString());
		}
	}

	private static int getVirtualDisplayFlags() {
		// Public virtual display that shows only content rendered into it, here the mirrored
		// screen.
		return DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY
				| DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC;
	}
}
