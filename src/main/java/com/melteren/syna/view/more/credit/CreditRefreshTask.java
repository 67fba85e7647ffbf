/*
 * Fetches the account from the server on a background thread and routes each outcome to the UI
 * thread. It reads the stored credentials and calls DeviceInfo.fetchBundle. It then either shows
 * the server's error message, stores and displays the new credit, or shows an error dialog
 * matching the exception type. Every path that reaches the server also calls the activity's
 * onRefreshFinished, either directly or from a posted runnable. The task depends on the fragment
 * staying attached, since each step goes through getActivity().
 */
package com.melteren.syna.view.more.credit;

import android.accounts.NetworkErrorException;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.security.GeneralSecurityException;

import mobi.melteren.ott.core.CallHistory;
import mobi.melteren.ott.core.model.preferences.UserPreferences;
import mobi.melteren.ott.device.DeviceInfo;
import mobi.melteren.ott.response.AccountResponse;

class CreditRefreshTask implements Runnable {
    final CreditsFragment fragment;
    /**
     * Set on the success path before the credit is parsed. The exception handlers post their error
     * dialog only while it is still false.
     */
    boolean creditReceived;

    CreditRefreshTask(CreditsFragment creditsFragment) {
        this.fragment = creditsFragment;
        creditReceived = false;
    }

    @Override
    public void run() {
        try {
            final String username = UserPreferences.getInstance(fragment.getActivity
                    ()).getUsername();
            final String password = UserPreferences.getInstance(fragment.getActivity
                    ()).getPassword();
            // With no stored username or password, the task ends without calling the listener or
            // showing anything.
            if (username != null && password != null) {
                final AccountResponse res = DeviceInfo.fetchBundle(fragment.getActivity
                                (), username, password,
                        CallHistory.getWebServiceUrl(),
                        UserPreferences.getInstance(fragment.getActivity()).getLanguage
                                ());
                if (res.isError()) {
                    // For error code 1001, the installed app's versionCode is stored before the
                    // error dialog is shown.
                    if (res.getErrorCode() == 1001) {
                        try {
                            UserPreferences.getInstance(fragment.getActivity())
                                    .setVersionCode(fragment.getActivity()
                                            .getPackageManager().getPackageInfo
                                                    (fragment.getActivity()
                                                                    .getPackageName(),
                                                            0)
                                            .versionCode);
                        } catch (final PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    // Posted to the UI thread because the dialog is a view; the runnable also
                    // calls onRefreshFinished.
                    fragment.getActivity().runOnUiThread(new ShowResultDialogRunnable(this, res));
                } else {
                    creditReceived = true;
                    try {
                        // The credit is parsed and written back as a string, so "12.50" is stored
                        // as "12.5". A non-numeric value throws and is only printed, and nothing
                        // is posted.
                        final float credit = Float.parseFloat(res.getCredit());
                        UserPreferences.getInstance(fragment.getActivity())
                                .setCredit
                                        (credit + "");
                        // Called from this background thread, unlike the calls made by the posted
                        // runnables.
                        fragment.listener.onRefreshFinished();
                        // Both runnables are posted from the same thread, so the UI thread runs
                        // them in order: first the stored balance is shown, then the server's
                        // formatted credit and a toast.
                        fragment.getActivity().runOnUiThread(new UpdateBalanceRunnable(this));
                        fragment.getActivity().runOnUiThread(new ShowUpdatedMessageRunnable(this, res));

                    } catch (final Exception e) {
                        e.printStackTrace();
                    }

                }

            }

        } catch (final NetworkErrorException e) {
            e.printStackTrace();
            // Each handler logs the exception, calls onRefreshFinished and posts its own error
            // dialog. Security and I/O failures show the same network message as network failures.
            fragment.listener.onRefreshFinished();
            if (!creditReceived) {
                fragment.getActivity().runOnUiThread(new ShowNetworkErrorRunnable(this));
            }
        } catch (final org.json.JSONException e) {
            e.printStackTrace();
            fragment.listener.onRefreshFinished();
            if (!creditReceived) {
                fragment.getActivity().runOnUiThread(new ShowWebServiceErrorRunnable(this));
            }
        } catch (final GeneralSecurityException e) {
            e.printStackTrace();
            fragment.listener.onRefreshFinished();
            if (!creditReceived) {
                fragment.getActivity().runOnUiThread(new ShowSecurityErrorRunnable(this));
            }
        } catch (final IOException e) {
            e.printStackTrace();
            fragment.listener.onRefreshFinished();
            if (!creditReceived) {
                fragment.getActivity().runOnUiThread(new ShowIoErrorRunnable(this));
            }
        } catch (PackageManager.NameNotFoundException e1) {
            // A missing package is only logged; no listener call or dialog follows.
            e1.printStackTrace();
        }
    }
}
