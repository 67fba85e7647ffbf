/*
 * Background task that looks up the user's country from the server and updates the default country
 * code. It polls every 250 ms, with no time limit, until a network is connected, then asks
 * DeviceInfo and resolves the answer through PhoneNumberHelper. It writes to fragment.countryCode
 * from this worker thread, then posts SpinnerSelectionRunnable so the spinner change happens on
 * the UI thread.
 */
package com.melteren.syna.view.registeration.registernumber;

import mobi.melteren.ott.core.CallHistory;
import mobi.melteren.ott.core.phone.PhoneNumberHelper;
import mobi.melteren.ott.device.DeviceInfo;
import mobi.melteren.ott.core.model.preferences.UserPreferences;

class CountryCodeFetchRunnable implements Runnable{
    final RegistrationFragment fragment;
    public CountryCodeFetchRunnable(RegistrationFragment fragment) {
       this.fragment = fragment;
    }
    @Override
    public void run() {
        try {
            while (!mobi.melteren.util.NetworkUtils.isNetworkConnected(fragment.getActivity()))
            {
                Thread.sleep(250);
            }
            String fetchedCountryCode = PhoneNumberHelper.getInstance().resolveCountryCode(fragment.getActivity(), DeviceInfo.fetchCountryCode(fragment.getActivity(), CallHistory.getWebServiceUrl(), UserPreferences.getInstance(fragment.getActivity()).getUsername()).getCountryCode());
            if(fetchedCountryCode != null)
            {
                // A code is kept only when it is non-null and has a flag resource (not -1);
                // otherwise the existing countryCode stays.
                if(PhoneNumberHelper.getInstance().getFlagResource(fetchedCountryCode) != -1)
                {
                    fragment.countryCode = fetchedCountryCode;
                }
            }
            fragment.getActivity().runOnUiThread(new SpinnerSelectionRunnable(this));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
