/*
 * Worker thread that sends one registration request and reports the result. It goes on only when
 * the shared progress dialog is not already showing, so a second tap while a request is pending
 * does nothing. It formats country code plus number, calls DeviceInfo.fetchRegister, and chooses a
 * path. A null response shows a web-service error, and an error response shows the server's
 * message. On success it closes the progress dialog, stores the phone number and country code in
 * UserPreferences, and calls listener.openAccessCode. Dialogs for each error path are posted with
 * runOnUiThread.
 */
package com.melteren.syna.view.registeration.registernumber;

import android.accounts.NetworkErrorException;

import com.melteren.syna.view.components.progress.ProgressDialogManager;
import mobi.melteren.ott.core.CallHistory;
import mobi.melteren.ott.core.phone.PhoneNumberHelper;
import mobi.melteren.ott.core.model.preferences.UserPreferences;
import mobi.melteren.ott.device.DeviceInfo;
import mobi.melteren.ott.response.StatusResponse;

class RegistrationThread extends Thread {
    final RegistrationFragment fragment;
    private final String countryCode;
    private final String phoneNumber;

    RegistrationThread(RegistrationFragment fragment, String countryCode, String phoneNumber) {
        super();
        this.fragment = fragment;
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void run() {
        try {
            if (!ProgressDialogManager.getInstance(fragment.getActivity()).isShowing()) {
                ProgressDialogManager.getInstance(fragment.getActivity()).show();
                // The formatted number is used only as the request key; the preferences below
                // receive the raw parts.
                String numberKey = PhoneNumberHelper.getInstance().formatNumber(fragment.getActivity(), countryCode + phoneNumber);
                StatusResponse response = DeviceInfo.fetchRegister(fragment.getActivity(), numberKey,
                        CallHistory.getWebServiceUrl(), UserPreferences.getInstance(fragment.getActivity()).getUsername());
                if (response == null) {
                    fragment.getActivity().runOnUiThread(new ShowWebServiceErrorRunnable(this));
                } else {
                    if (response.isError()) {
                        // Only for error code 1001 is the app's current versionCode stored before
                        // the message is shown.
                        if (response.getErrorCode() == 1001)
                            UserPreferences.getInstance(fragment.getActivity()).setVersionCode(fragment.getActivity().getPackageManager().getPackageInfo(fragment.getActivity().getPackageName(), 0).versionCode);
                        fragment.getActivity().runOnUiThread(new ShowServerErrorRunnable(this, response.getMessage()));
                    } else {
                        //start code access activity
                        fragment.getActivity().runOnUiThread(new HideProgressRunnable(this));
                        UserPreferences.getInstance(fragment.getActivity()).setPhoneNumber(phoneNumber);
                        UserPreferences.getInstance(fragment.getActivity()).setCountryCode(countryCode);
                        fragment.listener.openAccessCode();
                    }
                }
            }
        } catch (NetworkErrorException e) {
            e.printStackTrace();
            // Network failures get their own message; every other exception falls to the generic
            // error below.
            fragment.getActivity().runOnUiThread(new ShowNetworkErrorRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
            fragment.getActivity().runOnUiThread(new ShowGenericErrorRunnable(this));
        }
    }
}
