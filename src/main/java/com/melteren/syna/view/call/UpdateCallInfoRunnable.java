/*
 * Applies one call progress tick on the UI thread. It shows a zero-padded timer, a network quality
 * label picked from five bands and, for outgoing calls only, either a free-call note or the
 * destination with its per-minute rate. onCallUpdate precomputes minutes and seconds and posts a
 * new instance for each tick. Any exception is printed, and the rest of that tick is skipped.
 */
package com.melteren.syna.view.call;

import android.view.View;
import android.widget.TextView;

import com.melteren.syna.R;
import mobi.melteren.ott.core.logic.sip.SipManager;
import mobi.melteren.ott.device.DeviceInfo;

class UpdateCallInfoRunnable implements Runnable {
    final CallFragment fragment;
    /**
     * Split by onCallUpdate. A minute count above 99 prints in full, so 125 minutes and 5 seconds
     * shows "125:05".
     */
    private final int minutes;
    private final int seconds;
    /**
     * Used only to test for -1, which leaves the timer as it is.
     */
    private final int durationSeconds;
    private final float networkQuality;
    private final String rate;
    private final String destination;

    UpdateCallInfoRunnable(CallFragment fragment, int durationSeconds, int minutes, int seconds, float networkQuality, String rate, String destination) {
        this.fragment = fragment;
        this.durationSeconds = durationSeconds;
        this.minutes = minutes;
        this.seconds = seconds;
        this.networkQuality = networkQuality;
        this.rate = rate;
        this.destination = destination;
    }

    @Override
    public void run() {
        try {

            // Fetched again from rootView on each tick and stored back on the fragment.
            fragment.timeCounterView = (TextView) fragment.rootView.findViewById(R.id.timeCounter_textView);

            if (durationSeconds != -1) {
                fragment.timeCounterView.setVisibility(View.VISIBLE);
                String min = "" + minutes;
                String sec = "" + seconds;
                // Values up to 9 get a leading zero: 2 minutes 5 seconds prints "02:05".
                if (minutes <= 9) {
                    min = "0" + min;
                }
                if (seconds <= 9) {
                    sec = "0" + sec;
                }
                fragment.timeCounterView.setText(min + ":" + sec);
            }

            // The bands are half-open: 0.99 is worse, 1 is poor, 2.5 is average, 3.99 is good, and
            // anything from 4 up is excellent. Negative values and NaN fail every test and hide
            // the row.
            if (networkQuality >= 0 && networkQuality < 1) {
                fragment.networkQualityView.setVisibility(View.VISIBLE);
                fragment.networkQualityView.setText(fragment.getActivity().getString(R.string.network_quality_) + " " + fragment.getActivity().getString(R.string.worse));
            } else if (networkQuality >= 1 && networkQuality < 2) {
                fragment.networkQualityView.setVisibility(View.VISIBLE);
                fragment.networkQualityView.setText(fragment.getActivity().getString(R.string.network_quality_) + " " + fragment.getActivity().getString(R.string.poor));
            } else if (networkQuality >= 2 && networkQuality < 3) {
                fragment.networkQualityView.setVisibility(View.VISIBLE);
                fragment.networkQualityView.setText(fragment.getActivity().getString(R.string.network_quality_) + " " + fragment.getActivity().getString(R.string.average));
            } else if (networkQuality >= 3 && networkQuality < 4) {
                fragment.networkQualityView.setVisibility(View.VISIBLE);
                fragment.networkQualityView.setText(fragment.getActivity().getString(R.string.network_quality_) + " " + fragment.getActivity().getString(R.string.good));
            } else if (networkQuality >= 4) {
                fragment.networkQualityView.setVisibility(View.VISIBLE);
                fragment.networkQualityView.setText(fragment.getActivity().getString(R.string.network_quality_) + " " + fragment.getActivity().getString(R.string.excellent));
            } else {
                fragment.networkQualityView.setVisibility(View.GONE);
            }

            // Rate details apply only to outgoing calls. For incoming calls the row stays as
            // populateContactInfo left it, hidden.
            if (!SipManager.getInstance(fragment.activity).isIncomingCall()) {
                if (fragment.callHandler.isFree()) {
                    if (fragment.rateDetailsView != null && fragment.getActivity() != null) {
                        // The free-call text stands in place of any rate.
                        fragment.rateDetailsView.setText(fragment.getActivity().getString(R.string.free_syna_call));
                        fragment.rateDetailsView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A null or empty rate falls back to the anonymous destination text.
                    if (rate != null && !rate.equals("")) {
                        // Builds two lines: the destination, then the rate formatted by
                        // DeviceInfo.formatStringAmount followed by the per-minute unit string.
                        fragment.rateDetailsView.setText(fragment.getActivity().getString(R.string.destination_) + " " + destination +
                                        "\n" + fragment.getActivity().getString(R.string.rate_) + " " +
                                        DeviceInfo.formatStringAmount(rate) + "  " +
                                        fragment.getActivity().getString(R.string.irr_per_minute)
                        );
                    } else {
                        fragment.rateDetailsView.setText(fragment.getActivity().getString(R.string.anonymous_destination_));
                    }
                    // Shown in both paid cases, including the anonymous fallback.
                    fragment.rateDetailsView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            // A failure, for example getActivity() returning null once the fragment is detached,
            // is printed, and the remaining steps of this tick are skipped.
            e.printStackTrace();
        }
    }
}
