/*
 * Collects the access code for the phone number stored in UserPreferences and verifies it on a
 * worker thread, which tells the host activity on success. When the view is created, it registers
 * an SMS receiver that fills in and submits a short numeric message. A 60-second countdown keeps
 * the call-me button disabled until it reaches zero. The counter secondsLeft and the handler are
 * shared with the countdown runnables, which tick on the UI thread.
 */
package com.melteren.syna.view.registeration.accesscode;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.devspark.robototextview.widget.RobotoEditText;
import com.melteren.syna.R;
import com.melteren.syna.view.components.dialog.DialogFactory;
import mobi.melteren.ott.core.model.preferences.UserPreferences;

public class AccessCodeFragment extends Fragment {

    /**
     * VerifyCodeThread reads this field and SmsCodeReceiver writes it; it stays null until
     * setupViews runs.
     */
    RobotoEditText accessCodeEditText;

    /**
     * Both are loaded from UserPreferences in setupViews; the worker threads join countryCode then
     * phoneNumber to build the number key.
     */
    String phoneNumber;
    String countryCode;

    ImageView sandClockImage;
    LinearLayout clockLayout;

    Button requestCodeButton;
    /**
     * setupViews creates this handler, and each code request replaces it; the countdown runnables
     * repost themselves on whichever handler is current.
     */
    Handler handler;
    int secondsLeft = 0;

    IntentFilter smsFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");

    private View rootView;

    OnAccessCodeInteractionListener listener;

    /**
     * 300 * 1000 = 300000 ms, so InitialDelayRunnable and ResendDelayRunnable fire five minutes
     * after they are posted.
     */
    public static int resendDelayMillis = 300 * 1000;
    public static int requestDelayMillis = 10 * 1000;

    private TextView minuteText;

    private BroadcastReceiver smsReceiver = new SmsCodeReceiver(this);

    private void initViews() {
        setupViews();
    }

    /**
     * Float division then floor splits the total: 75 gives minute 1 and second 15, shown as 01 and
     * 15; 59 gives 00 and 59.
     */
    final void updateCountdown(int seconds) {
        int minute = (int) Math.floor(seconds / 60.0F);
        int second = seconds % 60;

        if (minute < 10)
            minuteText.setText("0" + Integer.toString(minute));
        else
            minuteText.setText(Integer.toString(minute));
        if (second < 10)
            secondText.setText("0" + Integer.toString(second));
        else
            secondText.setText(Integer.toString(second));
    }

    private TextView secondText;

    private void setupViews() {
        accessCodeEditText = (RobotoEditText) this.rootView.findViewById(R.id.access_code_editText);
        countryCode = UserPreferences.getInstance(getActivity()).getCountryCode();
        phoneNumber = UserPreferences.getInstance(getActivity()).getPhoneNumber();
        requestCodeButton = (Button) this.rootView.findViewById(R.id.requestCodeByCallButton);


        sandClockImage = (ImageView) this.rootView.findViewById(R.id.sandClock);

        minuteText = (TextView) this.rootView.findViewById(R.id.minute);
        secondText = (TextView) this.rootView.findViewById(R.id.second);
        clockLayout = (LinearLayout) this.rootView.findViewById(R.id.clock);


        View nextButton = this.rootView.findViewById(R.id.next_button);
        nextButton.setOnClickListener(new NextButtonClickListener(this));
        secondsLeft = 60;
        updateCountdown(secondsLeft);

        requestCodeButton.setOnClickListener(new RequestCodeClickListener(this));

        handler = new Handler();
        handler.postDelayed(new InitialDelayRunnable(this), resendDelayMillis);
        // The button stays off until a countdown runnable sees secondsLeft reach zero.
        requestCodeButton.setEnabled(false);
        requestCodeButton.setClickable(false);

        // The first tick runs as soon as the UI thread's queue reaches it, so the display drops
        // from 01:00 to 00:59 without waiting a second. Later ticks are posted on handler with
        // 1000 ms delays.
        new Handler().post(new CountdownRunnable(this));
    }

    final void validateAndVerify() {
        // Empty input stops here with an error dialog, so no verification thread starts.
        if (this.accessCodeEditText == null || this.accessCodeEditText.getText().toString().isEmpty())
            DialogFactory.createErrorDialog(AccessCodeFragment.this.getActivity(), getString(R.string.error_empty_access_code)).show();
        else
            verifyCode();
    }

    /**
     * The code request does network work off the UI thread. A failure is shown in an error dialog
     * and ends the countdown's lock.
     */
    final void sendRequestCode() {
        new Thread(new RequestCodeRunnable(this)).start();
    }

    final void verifyCode() {
        new VerifyCodeThread(this).start();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            Thread sessionInitThread = new Thread(new SessionInitRunnable(this));
            sessionInitThread.setPriority(Thread.MIN_PRIORITY);
            sessionInitThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (OnAccessCodeInteractionListener) activity;
        } catch (ClassCastException e) {
            // The exception is rethrown with a message naming the activity, so a host that lacks
            // the interface fails as soon as the fragment attaches.
            throw new ClassCastException(activity.toString() + " must implement OnAccessCodeInteractionListener");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         // This registration is paired with the unregister in onDestroy.
         getActivity().registerReceiver(smsReceiver, smsFilter);

        // Inflate the layout for this fragment
        this.rootView = inflater.inflate(R.layout.access_code_fragment, container, false);
        initViews();
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(smsReceiver);
        super.onDestroy();
    }

    public interface OnAccessCodeInteractionListener {
        public void onAccessCodeVerified();
    }
}
