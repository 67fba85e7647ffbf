/*
 * Builds the phone-number registration screen and drives submission. onCreateView inflates the
 * layout, warns if the device is offline, wires the spinner, the text watcher and the next button,
 * and then starts a background country lookup. countryCode is shared with the listener classes and
 * with that lookup thread, and the phone field's text always starts with countryCode plus a dash.
 * Submitting goes from NextButtonListener through submitNumber and validation to
 * RegistrationThread, which calls listener.openAccessCode on success.
 */
package com.melteren.syna.view.registeration.registernumber;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.text.InputType;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.melteren.syna.R;
import com.melteren.syna.view.components.dialog.DialogFactory;
import mobi.melteren.ott.core.phone.PhoneNumberHelper;
import mobi.melteren.ott.core.phone.exception.ServiceException;

public class RegistrationFragment extends Fragment {
    private View rootView;
    /**
     * Set from the host activity in onAttach; RegistrationThread calls it after a successful
     * registration.
     */
    RegistrationListener listener;
    /**
     * Package-private so the listener and runnable classes in this package can reach the spinner
     * and the field.
     */
    Spinner countrySpinner;
    EditText phoneNumberField;
    /**
     * Default until the user picks a country or CountryCodeFetchRunnable replaces it; it is
     * written from both the UI thread and that worker thread.
     */
    String countryCode = "0098";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (RegistrationListener) activity;
        } catch (ClassCastException e) {
            // Rethrown with a message naming the activity, so a host that does not implement
            // RegistrationListener fails at attach time.
            throw new ClassCastException(activity.toString() + " must implement OnRegistrationInteractionListener");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.registration_fragment, container, false);
        // Both of these calls look up views in rootView, so they must follow the inflate.
        checkNetworkAndLoad();
        adjustLayout();
        return rootView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The display size and orientation change here, so the logo is sized again.
        adjustLayout();
    }

    private void adjustLayout() {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        int width;
        int height;

        display.getSize(size);
        ImageView logo = (ImageView) rootView.findViewById(R.id.imageView1);
        // Only height is used below.
        width = size.x * 50 / 100;

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // On a 720-pixel-wide portrait screen the logo is 360 pixels; in landscape on a screen
            // 720 pixels tall it is 288.
            height = size.x * 50 / 100;
        } else {
            height = size.y * 40 / 100;
        }
        // height is passed for both sides, so the logo is always square.
        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(height, height);
        parms.addRule(RelativeLayout.CENTER_HORIZONTAL);
        logo.setLayoutParams(parms);
    }

    private void checkNetworkAndLoad() {
        // Only a warning: the views are set up whether or not the device is online.
        if (!mobi.melteren.util.NetworkUtils.isNetworkConnected(getActivity())) {
            DialogFactory.createErrorDialog(getActivity(), getString(R.string.error_network_solution)).show();
        }
        initViews();
    }

    private void initViews() {

        // make views
        phoneNumberField = (EditText) rootView.findViewById(R.id.phone_number_editText);
        countrySpinner = (Spinner) rootView.findViewById(R.id.spinner1);

        // build and connect spinner Adapter
        CountryAdapter adapter = new CountryAdapter(getActivity(), R.layout.simple_spinner_item, PhoneNumberHelper.getInstance().getCountryNames());
        // Apply the adapter to the spinner
        countrySpinner.setAdapter(adapter);

        //set spinner selection by countryCode
        String defaultCountry = PhoneNumberHelper.getInstance().getCountryName(countryCode);
        // Falls back to the first item when no spinner name matches the default country.
        int x = 0;
        for (int i = 0; i < countrySpinner.getCount(); i++) {
            if (((String) countrySpinner.getItemAtPosition(i)).equals(defaultCountry)) {
                x = i;
                break;
            }
        }
        countrySpinner.setSelection(x);

        // connect the selection listener to spinner selection changes
        countrySpinner.setOnItemSelectedListener(new CountrySelectionListener(this));

        // attach textChanged TextWatcher to EditText
        phoneNumberField.addTextChangedListener(new NumberTextWatcher(this));

        // attach nextButtonListener To nextButton
        rootView.findViewById(R.id.next_button).setOnClickListener(new NextButtonListener(this));

        // fetch the country code in the background
        new Thread(new CountryCodeFetchRunnable(this)).start();
    }

    /**
     * Shows "code-number" for the user to check. OK submits the number through
     * DialogConfirmListener, and Cancel only closes the dialog.
     */
    final void showConfirmation(final String phoneNumber) {
        final Dialog dialog = createConfirmationDialog(getActivity(), getActivity().getString(R.string.is_this_your_correct_number_), countryCode + "-" + phoneNumber);
        dialog.findViewById(R.id.dialogButtonOK).setOnClickListener(new DialogConfirmListener(this, dialog, phoneNumber));
        dialog.findViewById(R.id.dialogButtonCancel).setOnClickListener(new ConfirmDialogCancelListener(this, dialog));
        dialog.show();
    }

    /**
     * Builds an untitled dialog from the confirmation layout and fills in its two texts; the
     * caller adds button listeners and shows it.
     */
    public static Dialog createConfirmationDialog(Activity activity, String title, String message) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.phone_number_confirmation_dialog_layout);
        TextView text = (TextView) dialog.findViewById(R.id.textView1);
        TextView textnumber = (TextView) dialog.findViewById(R.id.textView2);
        text.setText(title);
        textnumber.setText(message);
        return dialog;
    }

    /**
     * number comes without the country prefix or leading zero. An empty number shows an error,
     * a value matching the version pattern opens the password dialog, and anything else is
     * validated and then registered.
     */
    final void submitNumber(String number) {
        String ver = "";
        try {
            // If the package lookup fails, ver stays empty.
            ver = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (number.isEmpty()) {
            DialogFactory.createErrorDialog(getActivity(), getString(R.string.error_empty_phone_number)).show();
        } else if (number.equals("*" + ver.replace(".", "") + "*1#")) {
            Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.activity_dialoge);
            final Button ok = (Button) dialog.findViewById(R.id.activity_diloge_ok);
            final Button cancel = (Button) dialog.findViewById(R.id.activity_diloge_cancel);
            final EditText password = (EditText) dialog.findViewById(R.id.activity_dialoge_pin);
            TextView title = (TextView) dialog.findViewById(R.id.textView1);
            title.setText("Please enter password");
            // The PIN field opens the phone keypad.
            password.setInputType(InputType.TYPE_CLASS_PHONE);
            cancel.setOnClickListener(new PasswordDialogCancelListener(this, dialog));
            ok.setOnClickListener(new PasswordConfirmListener(this, dialog, password));
            dialog.show();
        } else {
            try {
                // The code comes from the spinner's selected name, not from the countryCode field.
                // validateNumber signals bad input by throwing ServiceException.
                PhoneNumberHelper.getInstance().validateNumber(PhoneNumberHelper.getInstance().getCountryCode(((String) countrySpinner.getSelectedItem())) + number);
                startRegistration(PhoneNumberHelper.getInstance().getCountryCode(((String) countrySpinner.getSelectedItem())), number);
            } catch (ServiceException e) {
                // Codes 1 to 4 map to the character, length, unsupported-country and
                // unsupported-number messages; any other code shows nothing.
                switch (e.getErrorCode()) {
                    case 1:
                        DialogFactory.createErrorDialog(getActivity(), getString(R.string.wrong_character_number)).show();
                        break;
                    case 2:
                        DialogFactory.createErrorDialog(getActivity(), getString(R.string.wrong_lenght_number)).show();
                        break;
                    case 3:
                        DialogFactory.createErrorDialog(getActivity(), getString(R.string.no_support_country)).show();
                        break;
                    case 4:
                        DialogFactory.createErrorDialog(getActivity(), getString(R.string.no_support_number)).show();
                        break;
                }
            }
        }
    }

    private void startRegistration(final String countryCode, final String phoneNumber) {

        // The network request runs on its own thread so the UI thread is not blocked.
        Thread thread = new RegistrationThread(this, countryCode, phoneNumber);
        thread.start();
    }

    /**
     * The host activity must implement this, as enforced in onAttach.
     */
    public interface RegistrationListener {
        void openAccessCode();
    }

}
