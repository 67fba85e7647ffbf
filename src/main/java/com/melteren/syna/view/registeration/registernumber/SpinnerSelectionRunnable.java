/*
 * Runs on the UI thread after CountryCodeFetchRunnable and moves the spinner to the country whose
 * code is now in fragment.countryCode. It uses the same name match as initViews, falling back to
 * the first item when no name matches. When the selection changes, CountrySelectionListener
 * rewrites the phone field's prefix.
 */
package com.melteren.syna.view.registeration.registernumber;

import mobi.melteren.ott.core.phone.PhoneNumberHelper;

class  SpinnerSelectionRunnable implements Runnable{
    final CountryCodeFetchRunnable task;
    SpinnerSelectionRunnable(CountryCodeFetchRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        String defaultCountry = PhoneNumberHelper.getInstance().getCountryName(task.fragment.countryCode);
        int x = 0;
        for (int i = 0; i < task.fragment.countrySpinner.getCount(); i++) {
            if (((String) task.fragment.countrySpinner.getItemAtPosition(i)).equals(defaultCountry)) {
                x = i;
                break;
            }
        }
        task.fragment.countrySpinner.setSelection(x);
    }
}
