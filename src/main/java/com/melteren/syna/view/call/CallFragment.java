/*
 * Runs the in-call screen. The three-argument constructor builds a CallHandler, and onCreateView
 * inflates the layout and wires a GlowPadView and the hold, mute and speaker buttons to that
 * handler. The handler reports progress through the CallCallback methods. Each one forwards its
 * message to the host activity's OnCallingInteractionListener and, for some states, posts a
 * Runnable to the UI thread that switches layouts, marks hold or plays the end-of-call sequence.
 * Accept and hang-up run on new threads. After onCallRecording, the proximity sensor dims the
 * screen and turns the speaker off while something is near.
 */
package com.melteren.syna.view.call;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fima.glowpadview.GlowPadView;
import com.melteren.syna.R;
import com.melteren.syna.view.tools.image.cache.AsyncBitmapLoader;
import mobi.melteren.util.FeatureChecks;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;

@SuppressWarnings("ALL")
public class CallFragment extends Fragment implements SensorEventListener, GlowPadView.OnTriggerListener, CallCallback {

    /**
     * Length in milliseconds of the haptic tap given by accept, end and the hold, mute and speaker
     * buttons.
     */
    static final int VIBRATION_MILLIS = 30;
    /**
     * onSensorChanged counts a reading as near only when it is at least 0, below this value and
     * below the sensor's maximum range.
     */
    private static final float PROXIMITY_SENSOR_THRESHOLD = 5;//centimeters
    /**
     * Assigned only by the three-argument constructor. onAttach receives an activity but does not
     * store it here, so every method that uses this field depends on that constructor.
     */
    Activity activity;
    /**
     * The host activity, cast in onAttach; it receives every state message and the closeCallScreen
     * and setSpeakerOn calls.
     */
    OnCallingInteractionListener listener;
    CallHandler callHandler;
    /**
     * Inflated in onCreateView. All view lookups here and in the runnables go through it, so none
     * of them may run before that.
     */
    View rootView;
    RelativeLayout muteLayout;
    /**
     * Fetched in onResume, so the vibrate calls in the accept, end and button handlers need the
     * fragment to have resumed once.
     */
    Vibrator vibrator;
    private SensorManager sensorManager;
    private GlowPadView glowPadView;
    private RelativeLayout speakerLayout;
    private ImageView contactImageView;
    private String phoneNumber;
    RelativeLayout holdLayout;
    /**
     * Set from the handler's contact in populateContactInfo and written again into the header by
     * CallConnectedRunnable.
     */
    String peerName;
    Uri peerPhotoUri;
    TextView peerNameView;
    LinearLayout callInfoLayout;
    TextView timeCounterView;
    TextView rateDetailsView;
    TextView networkQualityView;
    private AsyncBitmapLoader photoLoader;

    public CallFragment() {

    }

    /**
     * The call handler is built here, so this fragment only works when created through this
     * constructor; the no-argument one leaves callHandler null.
     */
    public CallFragment(Activity activity, String number, boolean free) {
        this.activity = activity;
        callHandler = new CallHandler(activity, this, number, free);
    }

    /**
     * Opens the URI read-only through the content resolver and decodes a bitmap sampled toward
     * photoSize by photoSize. It returns null when the file is missing or the descriptor holds no
     * file descriptor.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    Bitmap loadContactPhoto(String photoUri, int photoSize) {
        AssetFileDescriptor afd = null;
        Bitmap result = null;
        try {
            final Uri uri;
            if (FeatureChecks.hasContactPhotoUri()) {
                uri = Uri.parse(photoUri);
            } else {
                uri = Uri.parse(photoUri);
            }
            afd = getActivity().getContentResolver().openAssetFileDescriptor(uri, "r");
            final FileDescriptor fileDescriptor = afd.getFileDescriptor();
            if (fileDescriptor != null) {
                result = AsyncBitmapLoader.decodeSampledBitmapFromDescriptor(fileDescriptor, photoSize, photoSize);
            }
        } catch (FileNotFoundException e) {
            Log.d("ContactProfileFragment",
                    "Contact photo thumbnail not found for contact " + photoUri + ": " + e.toString());
        } finally {
            // Closed in finally, so the descriptor is released whether decoding worked, returned
            // nothing or threw.
            if (afd != null) {
                try {
                    afd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Adds keep-screen-on on every call, so the display stays awake during the call. A brightness
     * of -1 is the no-override value, which hands control back to the user's setting.
     */
    private void setScreenBrightness(float brightness) {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        layoutParams.screenBrightness = brightness;
        activity.getWindow().setAttributes(layoutParams);
    }

    /**
     * State 1 shows call info and the in-call buttons and hides the ringing panel. State 2 hides
     * both action rows, keeps call info's space but makes it invisible, and shows the ringing
     * panel. Any other value changes nothing.
     */
    void updateCallLayout(int callState) {

        LinearLayout callInfoLayout = (LinearLayout) rootView.findViewById(R.id.call_info_LinearLayout);

        LinearLayout ringingActionLayout = (LinearLayout) rootView.findViewById(R.id.ringing_linearLayout);
        LinearLayout callingActionLayout = (LinearLayout) rootView.findViewById(R.id.calling_linearLayout);

        RelativeLayout ringingLayout = (RelativeLayout) rootView.findViewById(R.id.ringing_relativeLayout);

        switch (callState) {
            case 1:

                callInfoLayout.setVisibility(View.VISIBLE);

                ringingActionLayout.setVisibility(View.GONE);
                callingActionLayout.setVisibility(View.VISIBLE);

                ringingLayout.setVisibility(View.GONE);
                break;
            case 2:

                callInfoLayout.setVisibility(View.INVISIBLE);

                ringingActionLayout.setVisibility(View.GONE);
                callingActionLayout.setVisibility(View.GONE);

                ringingLayout.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * A null URI starts no load, so the image view keeps what it already shows; otherwise the
     * URI's string form is passed to the loader.
     */
    void showPeerPhoto(Uri uri) {
        if (uri != null) {
            photoLoader.loadImage(uri + "", contactImageView);
        }
    }

    /**
     * If building or showing the dialog throws, closeCallScreen is still called so the listener gets
     * the same callback it would get on dismiss.
     */
    void showCallInfoDialog(String peerNumber, String peerName) {

        try {
            final Dialog dialog = new Dialog(activity);
            // The title feature has to be requested before setContentView, so this order is
            // required.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.calling_info_dialog);
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

            Button closeButton = (Button) dialog.findViewById(R.id.activity_dialoge_close);

            TextView textviewNumber = (TextView) dialog.findViewById(R.id.textView1);
            TextView textviewName = (TextView) dialog.findViewById(R.id.textView2);

            // A null or empty number hides its row rather than showing a blank line; the name
            // below follows the same rule.
            if (peerNumber != null && peerNumber.length() >= 1) {
                textviewNumber.setText(peerNumber);
            } else {
                textviewNumber.setVisibility(View.GONE);
            }

            if (peerName != null && peerName.length() >= 1) {
                textviewName.setText(peerName);
            } else {
                textviewName.setVisibility(View.GONE);
            }

            // The button only dismisses the dialog. Closing the call screen is left to the dismiss
            // listener, so dismissing by back press or any other way takes the same route.
            closeButton.setOnClickListener(new DismissDialogClickListener(this, dialog));

            dialog.setOnDismissListener(new DialogDismissListener(this));

            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
            listener.closeCallScreen();
        }
    }

    /**
     * Needs rootView inflated. Contact info comes first, then the buttons, then the pad. The pad's
     * own vibration is off because onAcceptCall and onEndCall vibrate themselves.
     */
    private void initGlowPad() {
        populateContactInfo();
        setupButtonListeners();
        glowPadView = (GlowPadView) rootView.findViewById(R.id.glow_pad_view);
        glowPadView.setOnTriggerListener(this);
        glowPadView.setVibrateEnabled(false);
    }

    /**
     * Each listener holds this fragment and acts through callHandler, vibrator and the layouts
     * stored here.
     */
    private void setupButtonListeners() {
        holdLayout = (RelativeLayout) rootView.findViewById(R.id.holdLayout);
        muteLayout = (RelativeLayout) rootView.findViewById(R.id.muteLayout);
        speakerLayout = (RelativeLayout) rootView.findViewById(R.id.speakerLayout);

        muteLayout.setOnClickListener(new MuteClickListener(this));

        holdLayout.setOnClickListener(new HoldClickListener(this));

        speakerLayout.setOnClickListener(new SpeakerClickListener(this));
    }

    /**
     * The photo loader is sized to the larger screen side, with a small cache and no fade-in. A
     * null contact gives an empty name and a null photo URI.
     */
    private void populateContactInfo() {
        photoLoader = new AvatarLoadTask(this, getActivity(), getLargerScreenDimension());
        photoLoader.setLoadingImage(R.drawable.ic_contact_picture_holo_light);
        photoLoader.addImageCache(getFragmentManager(), 0.1f);
        photoLoader.setFadeIn(false);

        // getContactNumber must not return null, because stripSpaces reads its length.
        phoneNumber = stripSpaces(callHandler.getContactNumber());

        if (callHandler.getContact() != null) {
            peerName = callHandler.getContact().getName();
            peerPhotoUri = callHandler.getContact().getPhotoUri();
        } else {
            peerName = "";
        }

        RelativeLayout ringingLayout = (RelativeLayout) rootView.findViewById(R.id.ringing_relativeLayout);
        contactImageView = (ImageView) rootView.findViewById(R.id.contact_imageView);
        peerNameView = (TextView) rootView.findViewById(R.id.peerName_textView);
        timeCounterView = (TextView) rootView.findViewById(R.id.timeCounter_textView);
        rateDetailsView = (TextView) rootView.findViewById(R.id.rate_details_textView);
        networkQualityView = (TextView) rootView.findViewById(R.id.network_quality_textView);

        callInfoLayout = (LinearLayout) rootView.findViewById(R.id.call_info_LinearLayout);
        callInfoLayout.setVisibility(View.INVISIBLE);

        peerNameView.setText(peerName);
        // The rate and quality rows stay hidden until UpdateCallInfoRunnable has something to put
        // in them.
        rateDetailsView.setVisibility(View.GONE);
        networkQualityView.setVisibility(View.GONE);

        showPeerPhoto(peerPhotoUri);

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        Display display = wm.getDefaultDisplay();

        Point size = new Point();

        display.getSize(size);

        int width = size.x;

        // The ringing panel is 55% of the screen width, rounded down: a width of 1080 gives 59400
        // / 100 = 594 pixels.
        int height = (width * 55) / 100;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);

        ringingLayout.setLayoutParams(params);
    }

    /**
     * Reached from onCallRecording. From then on, onSensorChanged receives the default proximity
     * sensor's readings at the normal rate.
     */
    private void registerProximitySensor() {
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);

        Sensor proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Each call starts a new thread, so the hang-up work stays off the UI thread;
     * startAcceptCallThread below does the same for accepting.
     */
    private void startHangUpThread() {
        HangUpThread t = new HangUpThread(this);
        t.start();
    }

    private void startAcceptCallThread() {
        Thread t = new Thread(new AcceptCallRunnable(this));
        t.start();
    }

    /**
     * Takes the larger of height and width, for example 1920 for 1080 by 1920 metrics.
     */
    private int getLargerScreenDimension() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int h = dm.heightPixels;
        int w = dm.widthPixels;
        return (h > w ? h : w);
    }

    private void notifyListener(String message) {
        if (listener != null) {
            listener.onStateChanged(message);
        }
    }

    /**
     * Removes only plain space characters and keeps everything else: "12 34 5" becomes "12345".
     */
    private String stripSpaces(String number) {
        String newNumber = "";
        for (int i = 0; i < number.length(); i++) {
            if (number.charAt(i) != ' ') {
                newNumber += number.charAt(i);
            }
        }
        return newNumber;
    }

    /**
     * Uses a new thread because LoadCallDetailsRunnable calls a web service and posts back to the
     * UI thread when done.
     */
    public void loadCallDetails() {
        new Thread(new LoadCallDetailsRunnable(this)).start();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Fails at once, naming the activity, if the host does not implement
     * OnCallingInteractionListener.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (OnCallingInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnCallingInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.calling_activity_layout,
                container, false);

        initGlowPad();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        callHandler.running = false; // the call's poller ends with its screen
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    /**
     * Any exception from starting the hang-up thread is ignored, so the vibration is the only
     * feedback.
     */
    public void onEndCall(View v) {
        vibrator.vibrate(VIBRATION_MILLIS);
        try {
            startHangUpThread();
        } catch (Exception e) {

        }
    }

    @Override
    public void onFinishFinalAnimation() {

    }

    @Override
    public void onGrabbed(View v, int handle) {

    }

    @Override
    public void onGrabbedStateChange(View v, int handle) {

    }

    @Override
    public void onReleased(View v, int handle) {
        glowPadView.ping();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The vibrator is fetched here, so taps work only after the first resume. The handler's
        // refreshState is called on every resume.
        vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        callHandler.refreshState();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Example: with a maximum range of 8, a reading of 3 is near. A reading of 8 is far
        // because it is not below the range, and 5 is far because it is not below the threshold.
        float distanceInCentimeters = event.values[0];
        boolean isNear = distanceInCentimeters >= 0 &&
                distanceInCentimeters < PROXIMITY_SENSOR_THRESHOLD &&
                distanceInCentimeters < event.sensor.getMaximumRange();

        // 0.01 dims the screen almost to off while near; -1 restores the user's brightness.
        setScreenBrightness(isNear ? 0.01f : -1.0f);

        // While near, the window goes fullscreen, the off-screen image covers the layout and the
        // speaker is turned off through the listener. Moving away undoes all three.
        if (isNear) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            final ImageView imageView = (ImageView) rootView.findViewById(R.id.background_off_screen);
            imageView.setVisibility(View.VISIBLE);
            listener.setSpeakerOn(false);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            final ImageView imageView = (ImageView) rootView.findViewById(R.id.background_off_screen);
            imageView.setVisibility(View.GONE);
            listener.setSpeakerOn(true);
        }
    }

    @Override
    public void onTrigger(View v, int target) {
        // Targets other than the accept and end drawables do nothing.
        final int resource = glowPadView.getResourceIdForTarget(target);
        if (resource == R.drawable.ic_accept_call_selector) {
            onAcceptCall(null);
        } else if (resource == R.drawable.ic_end_call_selector) {
            onEndCall(null);
        }
    }

    // Accept Call
    public void onAcceptCall(View v) {
        vibrator.vibrate(VIBRATION_MILLIS);
        startAcceptCallThread();
    }

    @Override
    public void onCallStarted(String message) {
        // Each state callback hands its message to the listener first, then posts any layout
        // change to the UI thread.
        notifyListener(message);
        activity.runOnUiThread(new IncomingStateRunnable(this));
    }

    @Override
    public void onCallUpdate(int duration, float quality, String rate, String destination) {
        // A duration of 125 becomes 2 minutes and 5 seconds. The raw duration is passed too, so
        // the runnable can test it for -1.
        int minutes = duration / 60;
        int seconds = duration % 60;

        // All view work is posted to the UI thread, so this callback may arrive on any thread.
        activity.runOnUiThread(new UpdateCallInfoRunnable(this, duration, minutes, seconds, quality, rate, destination));
    }

    @Override
    public void onCallFailed(String message) {
        notifyListener(message);
        activity.runOnUiThread(new RemoteEndCallAnimationRunnable(this));
    }

    @Override
    public void onSpeakerChanged(boolean speakerState) {
        // Sets the button look directly rather than posting it, so this callback, like
        // onMuteChanged, has to arrive on the UI thread.
        speakerLayout.setSelected(speakerState);
    }

    @Override
    public void onCallDialing(String message) {
        notifyListener(message);
        activity.runOnUiThread(new HoldSelectedOffRunnable(this));
    }

    @Override
    public void onCallRinging(String message) {
        notifyListener(message);
        activity.runOnUiThread(new RingingStateRunnable(this));
    }

    @Override
    public void onCallConnecting(String message) {
        notifyListener(message);
        activity.runOnUiThread(new DialingStateRunnable(this));
    }

    @Override
    public void onCallAnswered(String message) {
        notifyListener(message);
    }

    @Override
    public void onMuteChanged(boolean muteState) {
        muteLayout.setSelected(muteState);
    }

    @Override
    public void onCallEnded(String message) {
        notifyListener(message);
        activity.runOnUiThread(new EndCallAnimationRunnable(this));
    }

    @Override
    public void onCallMissed(String message) {
        notifyListener(message);
    }

    @Override
    public void onCallBusy(String message) {
        notifyListener(message);
    }

    @Override
    public void onCallRejected(String message) {
        notifyListener(message);
    }

    @Override
    public void onCallUnreachable(String message) {
        notifyListener(message);
    }

    @Override
    public void onCallHeld(String message) {
        notifyListener(message);
        activity.runOnUiThread(new HoldSelectedOnRunnable(this));
    }

    @Override
    public void onCallWaiting(String message) {
        notifyListener(message);
    }

    @Override
    public void onCallTimeout(String message) {
        notifyListener(message);
    }

    @Override
    public void onCallReconnecting(String message) {
        notifyListener(message);
    }

    @Override
    public void onCallSwitched(String message) {
        notifyListener(message);
        activity.runOnUiThread(new ConnectedStateRunnable(this));
    }

    @Override
    public void onCallRecording(String message) {
        notifyListener(message);
        activity.runOnUiThread(new CallConnectedRunnable(this));
        registerProximitySensor();
    }

    @Override
    public void onCallRetry(String message) {
        notifyListener(message);
    }

    @Override
    public void onCallCompleted(String message) {
        notifyListener(message);
    }

    /**
     * Implemented by the host activity and cast in onAttach. All state messages, screen closing
     * and the proximity speaker switching go through it.
     */
    public interface OnCallingInteractionListener {
        void onStateChanged(String message);

        void closeCallScreen();

        void setSpeakerOn(boolean turnOn);

        void notifyFinished();
    }
}
