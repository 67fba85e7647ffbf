/*
 * Shows the stored credit balance and the voucher actions. The fragment builds its own FrameLayout
 * container and puts an inflated credits_fragment view inside it, so onConfigurationChanged can
 * discard that view and inflate a fresh one without replacing the fragment. updateBalance reads
 * the stored credit and binds the two click listeners, layoutBalance sizes the balance layout, and
 * refreshCredits runs CreditRefreshTask on a background thread. The host activity must implement
 * OnCreditsInteractionListener, which the refresh helpers call back.
 */
package com.melteren.syna.view.more.credit;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.devspark.robototextview.widget.RobotoButton;
import com.melteren.syna.R;
import com.melteren.syna.view.components.dialog.DialogFactory;

import me.grantland.widget.AutofitTextView;
import mobi.melteren.ott.core.model.preferences.UserPreferences;
import mobi.melteren.ott.device.DeviceInfo;

public class CreditsFragment extends Fragment {
    private View rootView;
    private FrameLayout container;
    /**
     * Package-visible because UpdateBalanceRunnable and ShowUpdatedMessageRunnable write to it
     * from the UI thread.
     */
    AutofitTextView balanceTextView;
    OnCreditsInteractionListener listener;
    /**
     * Set in onActivityCreated, so it is null before that. CreditFragment uses it when the PIN
     * dialog's OK button is clicked.
     */
    Vibrator vibrator;

    private void updateBalance() {
        // The stored credit is a string. Float.parseFloat throws NumberFormatException if it is
        // not a number and NullPointerException if it is null, either of which would stop view
        // creation.
        final float balance = Float.parseFloat(UserPreferences.getInstance(getActivity
                ()).getCredit());
        balanceTextView = (AutofitTextView) rootView.findViewById(R.id.balance_textView);
        balanceTextView.setText(DeviceInfo.formatFloatAmount(balance));
        // Listeners are bound here rather than once in onCreateView because each new rootView
        // built after a configuration change needs them again.
        rootView.findViewById(R.id.insertVoucherLayout).setOnClickListener(new
                InsertVoucherClickListener(this));
        rootView.findViewById(R.id.buyVoucherLayout).setOnClickListener(new BuyVoucherClickListener
                (this));
    }

    private void layoutBalance() {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context
                .WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = 70 * size.x / 100;
        int height;
        // The size always comes from the screen width. On a 1080-pixel-wide portrait screen the
        // layout is 70 * 1080 / 100 = 756 pixels per side; on a 1920-pixel-wide landscape screen
        // it is 40 * 1920 / 100 = 768.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            height = 70 * size.x / 100;
        } else {
            height = 40 * size.x / 100;
        }

        RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id
                .balance_layout);
        // The balance layout is square
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(height, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.setLayoutParams(params);
    }

    final void openBuyVoucherSite() {
        final String url = getActivity().getString(R.string.voucher_buy_site);
        final Intent i = new Intent(Intent.ACTION_VIEW);
        // Opens the page named by a string resource with ACTION_VIEW. startActivity throws
        // ActivityNotFoundException if no app can handle the URI.
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    final void showInsertPinDialog() {
        final Dialog dialog = DialogFactory.createInputTextDialog(getActivity(),
                getString(R.string.please_enter_your_pin_));
        dialog.findViewById(R.id.dialogButtonCancel).setOnClickListener(new
                CancelDialogListener(this, dialog));
        final RobotoButton dialogButtonOk = (RobotoButton) dialog.findViewById(R.id
                .dialogButtonOK);
        final EditText edt = (EditText) dialog.findViewById(R.id.editText1);
        // A numeric keyboard and a 14-character cap limit what the PIN field accepts.
        edt.setInputType(InputType.TYPE_CLASS_NUMBER);
        final TextView title = (TextView) dialog.findViewById(R.id.textView1);
        title.setText(getString(R.string.please_enter_your_pin_));
        edt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
        // OK starts disabled and PinTextWatcher is handed the button. CreditFragment reads the
        // field and dismisses the dialog on click.
        dialogButtonOk.setOnClickListener(new CreditFragment(this, edt, dialog));
        edt.addTextChangedListener(new PinTextWatcher(this, dialogButtonOk));
        dialogButtonOk.setEnabled(false);
        dialog.show();
    }

    public void refreshCredits() {
        // Each call starts a separate thread running a new CreditRefreshTask, which keeps the
        // network work off the UI thread.
        new Thread(new CreditRefreshTask(this)).start();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails at attach time with a clear message, instead of a later
            // ClassCastException when a refresh helper calls listener.
            listener = (OnCreditsInteractionListener) activity;
        } catch (final ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnCreditsInteractionListener");
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        final LayoutInflater inflater = (LayoutInflater)
                getActivity().getSystemService(Context
                        .LAYOUT_INFLATER_SERVICE);
        // The old view is removed before inflating, so the container only ever holds one copy of
        // the layout.
        container.removeAllViews();
        rootView = inflater.inflate(R.layout.credits_fragment, null);
        updateBalance();
        layoutBalance();
        container.addView(rootView);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // The fragment returns this wrapper rather than rootView, which gives
        // onConfigurationChanged a stable parent in which to swap layouts.
        this.container = new FrameLayout(getActivity());
        rootView = inflater.inflate(R.layout.credits_fragment, container, false);
        updateBalance();
        layoutBalance();
        this.container.addView(rootView);
        return this.container;
    }

    /**
     * Implemented by the host activity; the refresh helpers call onRefreshFinished after each
     * outcome of a balance fetch.
     */
    public static interface OnCreditsInteractionListener {
        public abstract void onRefreshFinished();
    }
}
