/*
 * Hides the results section and drops the remembered adapter; RateTask posts it to the UI thread
 * before fetching.
 */
package com.melteren.syna.view.more.rate;

import android.view.View;

class ClearResultsRunnable implements Runnable{

    final RateFragment.RateTask task;

    ClearResultsRunnable(RateFragment.RateTask t){
        task = t;
    }

    @Override
    public void run() {
        task.fragment.resultsLayout.setVisibility(View.GONE);
        task.fragment.resultsAdapter = null;
    }
}
