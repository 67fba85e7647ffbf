/*
 * Redraws the balance from the credit that CreditRefreshTask has just stored, then calls
 * onRefreshFinished. It runs on the UI thread because it sets the text of balanceTextView.
 */
package com.melteren.syna.view.more.credit;

import mobi.melteren.ott.core.model.preferences.UserPreferences;
import mobi.melteren.ott.device.DeviceInfo;

class UpdateBalanceRunnable implements Runnable {
    final CreditRefreshTask task;

    UpdateBalanceRunnable(CreditRefreshTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        float credit = Float.parseFloat(UserPreferences.getInstance(task.fragment
                .getActivity())
                .getCredit());
        task.fragment.balanceTextView.setText(DeviceInfo.formatFloatAmount
                (credit));
        task.fragment.listener.onRefreshFinished();
    }
}
