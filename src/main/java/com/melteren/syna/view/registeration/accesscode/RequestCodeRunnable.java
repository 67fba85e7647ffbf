/*
 * Runs on a worker thread started by sendRequestCode. It turns the stored country code and number
 * into a service key, then asks DeviceInfo.fetchCodeByCall for a code, passing the web service URL
 * and the stored username. Failures are caught per exception type and handed to runOnUiThread,
 * because dialogs must be shown on the UI thread.
 */
package com.melteren.syna.view.registeration.accesscode;

import android.accounts.NetworkErrorException;
import android.content.pm.PackageManager;

import com.melteren.syna.R;

import java.io.IOException;
import java.security.GeneralSecurityException;

import mobi.melteren.ott.core.CallHistory;
import mobi.melteren.ott.core.phone.PhoneNumberHelper;
import mobi.melteren.ott.core.model.preferences.UserPreferences;
import mobi.melteren.ott.device.DeviceInfo;

/**
 * Requests a code for countryCode + phoneNumber. Every checked failure is logged and shown in an
 * error dialog that ends the countdown's lock.
 */
class RequestCodeRunnable implements Runnable {

    final AccessCodeFragment fragment;

    RequestCodeRunnable(AccessCodeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            // The number's key is the country code followed by the number, as in VerifyCodeThread.
            String numberKey = PhoneNumberHelper
                    .getInstance()
                    .toServiceKey(this.fragment.getActivity(),
                            this.fragment.countryCode + this.fragment.phoneNumber);
            // On success nothing else happens here; the countdown started by the click keeps
            // running.
            DeviceInfo.fetchCodeByCall(this.fragment.getActivity(), numberKey,
                    CallHistory.getWebServiceUrl(),
                    UserPreferences.getInstance(this.fragment.getActivity()).getUsername());
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            // getActivity is read when the failure occurs, so the dialog goes to whichever
            // activity hosts the fragment at that moment.
            this.fragment.getActivity().runOnUiThread(new ShowRequestErrorRunnable(this, R.string.error_web_service));
        } catch (NetworkErrorException e) {
            e.printStackTrace();
            this.fragment.getActivity().runOnUiThread(new ShowRequestErrorRunnable(this, R.string.error_network_solution));
        } catch (org.json.JSONException e) {
            e.printStackTrace();
            this.fragment.getActivity().runOnUiThread(new ShowRequestErrorRunnable(this, R.string.error_web_service));
        } catch (IOException e) {
            e.printStackTrace();
            this.fragment.getActivity().runOnUiThread(new ShowRequestErrorRunnable(this, R.string.error_web_service));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            this.fragment.getActivity().runOnUiThread(new ShowRequestErrorRunnable(this, R.string.error_web_service));
        }
    }
}
