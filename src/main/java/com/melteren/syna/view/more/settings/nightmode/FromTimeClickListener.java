/*
 * Opens a 24-hour TimePickerDialog preset to the fragment's current start time, and
 * FromTimeSetListener receives the chosen time. Styled the same way as ToTimeClickListener.
 */
package com.melteren.syna.view.more.settings.nightmode;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.melteren.syna.R;

import java.lang.reflect.Field;

class FromTimeClickListener implements View.OnClickListener{

    final NightModeFragment fragment;

    FromTimeClickListener(NightModeFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The final true puts the dialog in 24-hour view; the preset hour and minute are read from
        // the fragment each time the dialog opens.
        TimePickerDialog timePickerDialog = new TimePickerDialog(fragment.getActivity(), new FromTimeSetListener(this), fragment.fromHour, fragment.fromMinute, true);
        timePickerDialog.setTitle(fragment.getString(R.string.night_mode));
        timePickerDialog.show();
        // The title divider and title view are looked up by their framework id names after show,
        // because the dialog's views are created when it is first shown; getIdentifier returns 0
        // for an unknown name.
        int dividerId = timePickerDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = timePickerDialog.findViewById(dividerId);
        // Themes whose dialogs have no title divider leave it null.
        if (divider != null)
            divider.setBackgroundColor(fragment.getResources().getColor(R.color.my_yellow));
        int textViewId = timePickerDialog.getContext().getResources().getIdentifier("android:id/alertTitle", null, null);
        TextView tv = (TextView) timePickerDialog.findViewById(textViewId);
        tv.setTextColor(fragment.getResources().getColor(R.color.my_yellow));

        try {
            // The TimePicker is reached by reflection on the private field mTimePicker. If the
            // field is missing or cannot be read, the exception is printed and the picker keeps
            // its default style, while the title colouring above stays applied.
            Field timePickerField = TimePickerDialog.class.getDeclaredField("mTimePicker");
            timePickerField.setAccessible(true);
            TimePicker timePicker = (TimePicker) timePickerField.get(timePickerDialog);
            fragment.styleTimePicker(timePicker);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
