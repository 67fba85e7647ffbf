/*
 * Opens a 24-hour TimePickerDialog preset to the fragment's current end time, and
 * ToTimeSetListener receives the chosen time. After the dialog is shown, its title and title
 * divider, where the theme has one, are recolored. Its private TimePicker is then fetched by
 * reflection so the fragment can restyle its number pickers.
 */
package com.melteren.syna.view.more.settings.nightmode;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.melteren.syna.R;

import java.lang.reflect.Field;

class ToTimeClickListener implements View.OnClickListener{

    final NightModeFragment fragment;

    ToTimeClickListener(NightModeFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        TimePickerDialog timePickerDialog = new TimePickerDialog(fragment.getActivity(), new ToTimeSetListener(this), fragment.toHour, fragment.toMinute, true);
        timePickerDialog.setTitle(fragment.getString(R.string.night_mode));
        // show comes first because the title and divider views looked up below by their framework
        // names exist only after the dialog has built its content.
        timePickerDialog.show();
        int dividerId = timePickerDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = timePickerDialog.findViewById(dividerId);
        // Themes whose dialogs have no title divider leave it null.
        if (divider != null)
            divider.setBackgroundColor(fragment.getResources().getColor(R.color.my_yellow));
        int textViewId = timePickerDialog.getContext().getResources().getIdentifier("android:id/alertTitle", null, null);
        TextView tv = (TextView) timePickerDialog.findViewById(textViewId);
        tv.setTextColor(fragment.getResources().getColor(R.color.my_yellow));

        // If the private timePicker field is missing or inaccessible, the stack trace is printed
        // and the picker keeps its default style.
        try {
            Field timePickerField = TimePickerDialog.class.getDeclaredField("mTimePicker");
            timePickerField.setAccessible(true);
            TimePicker timePicker = (TimePicker) timePickerField.get(timePickerDialog);
            fragment.styleTimePicker(timePicker);

        }  catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }


    }
}
