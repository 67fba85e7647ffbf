/*
 * When a country is picked from the dropdown, puts that country's dialing code in the number
 * field, closes the dropdown and hides the keyboard.
 */
package com.melteren.syna.view.more.rate;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.AdapterView;

import mobi.melteren.ott.core.phone.PhoneNumberHelper;

class CountryItemClickListener implements AdapterView.OnItemClickListener{

    final RateFragment fragment;

    CountryItemClickListener(RateFragment f){
        fragment = f;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter adapter = parent.getAdapter();
        String country = (String) adapter.getItem(position);
        // setText fires NumberWatcher at once, before the flags below are set; the flags then
        // swallow the next change event in each field.
        fragment.numberEditText.setText(PhoneNumberHelper.getInstance().getCountryCode(country));
        fragment.suppressNameWatcher = true;
        fragment.suppressNumberWatcher = true;
        // Moves the cursor to the end of the country text.
        fragment.countryEditText.setSelection(fragment.countryEditText.getText().length());
        fragment.countryEditText.dismissDropDown();
        InputMethodManager imm = (InputMethodManager)fragment.getActivity().getSystemService(
                fragment.getActivity().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(fragment.countryEditText.getWindowToken(), 0);
    }
}
