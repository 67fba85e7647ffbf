/*
 * Forwards button clicks to requestRates, which checks the number and starts the fetch.
 */
package com.melteren.syna.view.more.rate;

import android.view.View;

class RateButtonClickListener implements View.OnClickListener
{
    final RateFragment fragment;

    RateButtonClickListener(RateFragment f){
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.requestRates();

    }
}
