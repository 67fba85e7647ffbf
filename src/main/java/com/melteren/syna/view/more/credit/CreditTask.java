/*
 * Background job that sends a credit code with the stored token, then fetches the account bundle
 * and hands the outcome to the UI thread as one of several Runnable tasks. The flags creditUpdated
 * and dialogShown are shared with those tasks: the error tasks read creditUpdated to skip their
 * dialog once a new credit has been stored, and CreditUpdateViewTask reads dialogShown to skip its
 * message. Each task goes to runOnUiThread in the order it is created, so a dialog task created
 * earlier runs before the update task created after it.
 */
package com.melteren.syna.view.more.credit;

import android.accounts.NetworkErrorException;
import android.content.pm.PackageInfo;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

import mobi.melteren.ott.core.CallHistory;
import mobi.melteren.ott.core.model.preferences.UserPreferences;
import mobi.melteren.ott.device.DeviceInfo;
import mobi.melteren.ott.response.AccountResponse;
import mobi.melteren.ott.response.ErrorResponse;

class CreditTask implements Runnable {
    /**
     * Set on this worker before CreditUpdateViewTask is posted; the error tasks read it to stay
     * silent after an update.
     */
    boolean creditUpdated;
    /**
     * Written on the UI thread by CreditSuccessDialogTask and read there by CreditUpdateViewTask.
     */
    boolean dialogShown;
    final CreditFragment fragment;
    private final String creditCode;

    CreditTask(CreditFragment fragment, String creditCode) {
        this.fragment = fragment;
        this.creditCode = creditCode;
        creditUpdated = false;
        dialogShown = false;

    }

    @Override
    public void run() {
        final String token = UserPreferences.getInstance(fragment.fragment.getActivity()).getUsername();
        try {
            // With a null token or credit code, nothing is fetched and no UI task is posted.
            if (token != null && creditCode != null) {
                final ErrorResponse response = DeviceInfo.fetchProfile(fragment.fragment.getActivity(), token, creditCode , CallHistory.getWebServiceUrl(), UserPreferences.getInstance(fragment.fragment.getActivity()).getDeviceId());
                // An error response does not stop the account fetch below. Its message is shown in
                // a dialog, and for error code 1001 the app's installed versionCode is saved
                // first.
                if (response.isError()) {
                    if (response.getErrorCode() == 1001) {
                        // A NameNotFoundException from getPackageInfo falls through to the generic
                        // Exception clause.
                        PackageInfo packInfo = fragment.fragment.getActivity().getPackageManager().getPackageInfo(fragment.fragment.getActivity().getPackageName(), 0);
                        UserPreferences.getInstance(fragment.fragment.getActivity()).setVersionCode(packInfo.versionCode);
                    }
                    fragment.fragment.getActivity().runOnUiThread(new CreditSuccessDialogTask(this, response));
                }

                // This runs whether or not the credit-code call reported an error.
                final String accountCode = UserPreferences.getInstance(fragment.fragment.getActivity()).getPassword();
                // token is already known to be non-null here, so only accountCode decides.
                if (token != null && accountCode != null) {

                    final AccountResponse accountResponse = DeviceInfo.fetchBundle(fragment.fragment.getActivity(), token, accountCode , CallHistory.getWebServiceUrl(), UserPreferences.getInstance(fragment.fragment.getActivity()).getDeviceId());
                    if (accountResponse.isError()) {
                        if (accountResponse.getErrorCode() == 1001) {
                            PackageInfo packInfo = fragment.fragment.getActivity().getPackageManager().getPackageInfo(fragment.fragment.getActivity().getPackageName(), 0);
                            UserPreferences.getInstance(fragment.fragment.getActivity()).setVersionCode(packInfo.versionCode);
                        }
                        fragment.fragment.getActivity().runOnUiThread(new CreditResultDialogTask(this, accountResponse));
                    } else {
                        // A null or empty credit leaves the stored value and the label untouched
                        // and posts nothing.
                        if (accountResponse.getCredit() != null && !accountResponse.getCredit().equals("")) {
                            // This is set before parsing. If getCredit is not a number, parseFloat
                            // throws and UnknownErrorHandler runs with creditUpdated already true,
                            // so it only dismisses the progress dialog.
                            creditUpdated = true;
                            // The value round-trips through float, so the stored text is
                            // normalised; for example, "12" is stored as "12.0".
                            UserPreferences.getInstance(fragment.fragment.getActivity()).setCredit(String.valueOf(Float.parseFloat(accountResponse.getCredit())));
                            fragment.fragment.getActivity().runOnUiThread(new CreditUpdateViewTask(this));
                        }
                    }
                }
            }
        } catch (NetworkErrorException e) {
            e.printStackTrace();
            fragment.fragment.getActivity().runOnUiThread(new NetworkErrorHandler(this));

        } catch (org.json.JSONException e) {
            e.printStackTrace();
            fragment.fragment.getActivity().runOnUiThread(new WebServiceErrorHandler(this));
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            fragment.fragment.getActivity().runOnUiThread(new ProtocolErrorHandler(this));

        } catch (IOException e) {
            fragment.fragment.getActivity().runOnUiThread(new IoErrorHandler(this));
            e.printStackTrace();
        } catch (Exception e) {
            fragment.fragment.getActivity().runOnUiThread(new UnknownErrorHandler(this));
            e.printStackTrace();

        }



    }
}
