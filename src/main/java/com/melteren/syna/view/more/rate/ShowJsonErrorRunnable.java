/*
 * Shows the same web service error message as ShowWebServiceErrorRunnable; RateTask posts it to
 * the UI thread when the fetch throws JSONException.
 */
package com.melteren.syna.view.more.rate;

import com.melteren.syna.R;
import com.melteren.syna.view.components.dialog.DialogFactory;

class ShowJsonErrorRunnable implements Runnable{

    final RateFragment.RateTask task;

    ShowJsonErrorRunnable(RateFragment.RateTask t){
        task = t;
    }

    @Override
    public void run() {
        // No dialog once the user has left the screen and the fragment is detached.
        if (task.fragment.isAdded())
            DialogFactory.createErrorDialog(task.fragment.getActivity(), task.fragment.getString(R.string.error_web_service)).show();
    }

}
