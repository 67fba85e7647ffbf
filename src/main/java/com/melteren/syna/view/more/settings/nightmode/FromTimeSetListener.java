/*
 * Receives the start time picked in the dialog opened by FromTimeClickListener and applies it to
 * the fragment reached through that listener. It saves the time, updates the start label and the
 * fragment's fromHour and fromMinute, and rebuilds the summary text from the new start and the
 * current end.
 */
package com.melteren.syna.view.more.settings.nightmode;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.melteren.syna.R;
import mobi.melteren.ott.core.model.preferences.UserPreferences;

class FromTimeSetListener implements TimePickerDialog.OnTimeSetListener{

    final FromTimeClickListener clickListener;

    FromTimeSetListener(FromTimeClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        // Saved as minutes after midnight, so 22:15 is stored as 22*60+15 = 1335.
        UserPreferences.getInstance(clickListener.fragment.getActivity()).setNightModeFrom(hourOfDay*60+minute);
        clickListener.fragment.fromText.setText((hourOfDay > 9 ? hourOfDay : "0" + hourOfDay) + ":" + (minute > 9 ? minute : "0" + minute));
        clickListener.fragment.fromHour = hourOfDay;
        clickListener.fragment.fromMinute = minute;
        // Reads the fields set just above, so they must be assigned before this line runs.
        clickListener.fragment.descText.setText(clickListener.fragment.getString(R.string.from_time) + " " + (clickListener.fragment.fromHour > 9 ? clickListener.fragment.fromHour : "0" + clickListener.fragment.fromHour) + ":" + (clickListener.fragment.fromMinute > 9 ? clickListener.fragment.fromMinute : "0" + Integer.toString(clickListener.fragment.fromMinute)) + " " + clickListener.fragment.getString(R.string.to_small) + " " + (clickListener.fragment.toHour > 9 ? clickListener.fragment.toHour : "0" + Integer.toString(clickListener.fragment.toHour)) + ":" + (clickListener.fragment.toMinute > 9 ? clickListener.fragment.toMinute : "0" + Integer.toString(clickListener.fragment.toMinute)) + ", " + clickListener.fragment.getString(R.string.all_messages_will_be_received_with_no_sound_and_vibration_));
    }

}
