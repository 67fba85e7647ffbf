/*
 * Refreshes the credit label from the amount stored in UserPreferences and closes the progress
 * dialog. Unless an error dialog from the same run was already shown, it then confirms the update
 * with a short message.
 */
package com.melteren.syna.view.more.credit;

import android.widget.Toast;

import com.melteren.syna.R;
import com.melteren.syna.view.components.progress.ProgressDialogManager;
import com.melteren.syna.view.components.toast.ToastHelper;
import mobi.melteren.ott.core.model.preferences.UserPreferences;
import mobi.melteren.ott.device.DeviceInfo;

class CreditUpdateViewTask implements Runnable {
    final CreditTask task;

    CreditUpdateViewTask(CreditTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The value is read back from preferences rather than from the response. A non-numeric
        // stored value makes parseFloat throw here, and this method does not catch it.
        float credit = Float.parseFloat(UserPreferences.getInstance(task.fragment.fragment.getActivity()).getCredit());
        task.fragment.fragment.balanceTextView.setText(DeviceInfo.formatFloatAmount(credit));
        ProgressDialogManager.getInstance(task.fragment.fragment.getActivity()).dismiss();

        // dialogShown is set by CreditSuccessDialogTask, which runs before this task in the same
        // run, so the message is skipped when that dialog was shown.
        if (!task.dialogShown)
            ToastHelper.showToast(task.fragment.fragment.getActivity(), task.fragment.fragment.getActivity().getString(R.string.current_credit_has_been_updated_), Toast.LENGTH_SHORT);


    }
}
