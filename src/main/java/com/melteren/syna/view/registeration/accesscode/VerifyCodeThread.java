/*
 * Verifies the entered code on its own thread. It first tries a login with the number key, device
 * ID and code, and falls back to a bundle request when login reports an error. Whichever request
 * yields a username and password has them saved with the access code in UserPreferences, and the
 * host activity is told through the fragment's listener. Error outcomes and the network, security,
 * IO and JSON exceptions are shown by posting a dialog runnable to the UI thread, and the progress
 * dialog is then dismissed.
 */
package com.melteren.syna.view.registeration.accesscode;

import android.accounts.NetworkErrorException;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.io.IOException;
import java.security.GeneralSecurityException;

import com.melteren.syna.view.components.progress.ProgressDialogManager;
import mobi.melteren.ott.core.CallHistory;
import mobi.melteren.ott.core.phone.PhoneNumberHelper;
import mobi.melteren.ott.core.model.preferences.UserPreferences;
import mobi.melteren.ott.device.DeviceInfo;
import mobi.melteren.ott.response.AccountResponse;
import mobi.melteren.ott.response.LoginResponse;

class VerifyCodeThread extends Thread {

    final AccessCodeFragment fragment;

    VerifyCodeThread(AccessCodeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            // Gives this worker thread a Looper, which Android requires before a Handler can be
            // created on a thread; each verification uses a new thread, so prepare runs once per
            // thread.
            Looper.prepare();
            // The progress dialog doubles as a busy flag: while it is showing, this run does
            // nothing, so an SMS arriving after a Next click does not start a second request.
            if (!ProgressDialogManager.getInstance(this.fragment.getActivity()).isShowing()) {
                ProgressDialogManager.getInstance(this.fragment.getActivity()).show();
                // The key is built as in RequestCodeRunnable: country code 1 and number 5550100
                // pass in 15550100, and a null preference is concatenated as the text null.
                String numberKey = PhoneNumberHelper
                        .getInstance()
                        .toServiceKey(this.fragment.getActivity(),
                                this.fragment.countryCode + this.fragment.phoneNumber);
                LoginResponse loginResult = DeviceInfo.fetchLogin(this.fragment.getActivity(),
                        numberKey,
                        DeviceInfo.getDeviceIdNumber(this.fragment.getActivity()),
                        this.fragment.accessCodeEditText.getText().toString(),
                        CallHistory.getWebServiceUrl(),
                        UserPreferences.getInstance(this.fragment.getActivity()).getUsername());

                // Error code 1001 stores the app's current versionCode, after which the code falls
                // back to fetchBundle with the same key and code.
                if (loginResult.isError()) {
                    if (loginResult.getErrorCode() == 1001) {
                        UserPreferences.getInstance(this.fragment.getActivity()).setVersionCode(
                                this.fragment.getActivity().getPackageManager()
                                        .getPackageInfo(this.fragment.getActivity().getPackageName(), 0).versionCode);
                    }
                    AccountResponse result = DeviceInfo.fetchBundle(this.fragment.getActivity(), numberKey,
                            this.fragment.accessCodeEditText.getText().toString(),
                            CallHistory.getWebServiceUrl(),
                            UserPreferences.getInstance(this.fragment.getActivity()).getUsername());
                    // Bundle errors show the server's message via ShowVerifyResultRunnable, which
                    // falls back to the generic text if reading the message fails.
                    if (result.isError()) {
                        if (result.getErrorCode() == 1001) {
                            UserPreferences.getInstance(this.fragment.getActivity())
                                    .setVersionCode(this.fragment.getActivity().getPackageManager()
                                            .getPackageInfo(this.fragment.getActivity().getPackageName(), 0).versionCode);
                        }
                        this.fragment.getActivity().runOnUiThread(new ShowVerifyResultRunnable(this, result));
                    } else if (result.getUsername() != null && result.getPassword() != null) {
                        UserPreferences.getInstance(this.fragment.getActivity()).setUsername(result.getUsername());
                        UserPreferences.getInstance(this.fragment.getActivity()).setPassword(result.getPassword());
                        UserPreferences.getInstance(this.fragment.getActivity()).setAccessCode(
                                this.fragment.accessCodeEditText.getText().toString());

                        // This call runs on the worker thread, so the activity's callback is
                        // invoked off the UI thread.
                        this.fragment.listener.onAccessCodeVerified();
                    } else {
                        this.fragment.getActivity().runOnUiThread(new ShowWebErrorOnNullResponseRunnable(this));
                        ProgressDialogManager.getInstance(this.fragment.getActivity()).dismiss();
                    }
                } else if (loginResult.getUsername() != null && loginResult.getPassword() != null) {
                    UserPreferences.getInstance(this.fragment.getActivity()).setUsername(loginResult.getUsername());
                    UserPreferences.getInstance(this.fragment.getActivity()).setPassword(loginResult.getPassword());
                    UserPreferences.getInstance(this.fragment.getActivity()).setAccessCode(
                            this.fragment.accessCodeEditText.getText().toString());

                    this.fragment.listener.onAccessCodeVerified();
                } else {
                    this.fragment.getActivity().runOnUiThread(new ShowWebErrorOnBadStatusRunnable(this));
                    ProgressDialogManager.getInstance(this.fragment.getActivity()).dismiss();
                }
                // Every branch inside the guard reaches this line, so the dialog is dismissed even
                // when a branch already did so or the success callback has started the next
                // activity.
                ProgressDialogManager.getInstance(this.fragment.getActivity()).dismiss();
            }
        } catch (NetworkErrorException e) {
            e.printStackTrace();
            this.fragment.getActivity().runOnUiThread(new ShowNetworkErrorRunnable(this));
            ProgressDialogManager.getInstance(this.fragment.getActivity()).dismiss();
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            this.fragment.getActivity().runOnUiThread(new ShowWebErrorOnSecurityRunnable(this));
            ProgressDialogManager.getInstance(this.fragment.getActivity()).dismiss();
        } catch (IOException e) {
            e.printStackTrace();
            this.fragment.getActivity().runOnUiThread(new ShowWebErrorOnIoRunnable(this));
            ProgressDialogManager.getInstance(this.fragment.getActivity()).dismiss();
        } catch (org.json.JSONException e) {
            e.printStackTrace();
            this.fragment.getActivity().runOnUiThread(new ShowWebErrorOnJsonRunnable(this));
            ProgressDialogManager.getInstance(this.fragment.getActivity()).dismiss();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
