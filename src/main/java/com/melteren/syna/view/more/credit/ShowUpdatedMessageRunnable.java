/*
 * Shows the credit exactly as the server returned it, formatted by DeviceInfo.formatStringAmount,
 * followed by a short toast saying the credit was updated. It runs after UpdateBalanceRunnable, so
 * its text replaces the text that runnable set.
 */
package com.melteren.syna.view.more.credit;

import android.widget.Toast;

import com.melteren.syna.R;
import com.melteren.syna.view.components.toast.ToastHelper;
import mobi.melteren.ott.device.DeviceInfo;
import mobi.melteren.ott.response.AccountResponse;

class ShowUpdatedMessageRunnable implements Runnable {
    final CreditRefreshTask task;
    private final AccountResponse response;

    ShowUpdatedMessageRunnable(CreditRefreshTask task, AccountResponse response) {
        this.task = task;
        this.response = response;

    }

    @Override
    public void run() {
        try {
            // An empty credit string leaves the balance text as it was, but the toast still shows.
            if (response != null && !response.getCredit().equals("")) {
                task.fragment.balanceTextView.setText
                        (DeviceInfo.formatStringAmount(response.getCredit()));
            }
            ToastHelper.showToast(task.fragment.getActivity(),
                    task.fragment.getActivity().getString(R.string.current_credit_has_been_updated_),
                    Toast.LENGTH_SHORT);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        // This call sits outside the try, so the activity is notified even when formatting or the
        // toast throws.
        task.fragment.listener.onRefreshFinished();
    }
}
