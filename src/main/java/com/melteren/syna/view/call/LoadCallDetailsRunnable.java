/*
 * Background job started by loadCallDetails. For a paid call it fetches the account bundle and
 * stores the new credit, then it posts ShowCallInfoRunnable to the UI thread. Without both a
 * stored user id and a token, nothing happens, not even the post.
 */
package com.melteren.syna.view.call;

import android.os.Looper;

import mobi.melteren.ott.core.CallHistory;
import mobi.melteren.ott.device.DeviceInfo;
import mobi.melteren.ott.response.AccountResponse;
import mobi.melteren.ott.core.model.preferences.UserPreferences;
import mobi.melteren.ott.core.phone.PhoneNumberHelper;

class LoadCallDetailsRunnable implements Runnable {
    final CallFragment fragment;

    LoadCallDetailsRunnable(CallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Looper.prepare may be called only once per thread; loadCallDetails starts a fresh thread
        // for each run.
        Looper.prepare();
        String accountUserName = UserPreferences.getInstance(fragment.activity).getUserId();
        String token = UserPreferences.getInstance(fragment.activity).getToken();
        if (token != null && accountUserName != null) {
            // Free calls skip the fetch and go straight to posting.
            if (!fragment.callHandler.isFree()) {
                try {
                    final AccountResponse response;
                    String fileName = PhoneNumberHelper.getInstance().toServiceKey(fragment.getActivity(), accountUserName);
                    response = DeviceInfo.fetchBundle(fragment.activity, fileName, token,
                            CallHistory.getWebServiceUrl(), UserPreferences.getInstance(fragment.activity).getUsername());
                    if (response.isError()) {
                        // Only error code 1001 is acted on, by storing the installed versionCode;
                        // other errors change nothing.
                        if (response.getErrorCode() == 1001) {
                            int newVersion = fragment.getActivity().getPackageManager().getPackageInfo(fragment.getActivity().getPackageName(), 0).versionCode;
                            UserPreferences.getInstance(fragment.getActivity()).setVersionCode(newVersion);
                        }
                    } else {
                        // Credit is parsed as a float and stored as text, so "1500" is saved as
                        // "1500.0". A non-numeric value throws and is caught below.
                        UserPreferences.getInstance(fragment.getActivity()).setCredit(Float.parseFloat(response.getCredit()) + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Posted even when the fetch threw.
            fragment.activity.runOnUiThread(new ShowCallInfoRunnable(this));
        }
    }
}
