/*
 * Shows the same network error message as ShowNetworkErrorRunnable; RateTask posts it to the UI
 * thread when the fetch throws an IOException.
 */
package com.melteren.syna.view.more.rate;

import com.melteren.syna.R;
import com.melteren.syna.view.components.dialog.DialogFactory;

class ShowIoErrorRunnable implements Runnable{

    final RateFragment.RateTask task;

    ShowIoErrorRunnable(RateFragment.RateTask t){
        task = t;
    }

    @Override
    public void run() {
        // No dialog once the user has left the screen and the fragment is detached.
        if (task.fragment.isAdded())
            DialogFactory.createErrorDialog(task.fragment.getActivity(), task.fragment.getString(R.string.error_network_solution)).show();
    }
}
