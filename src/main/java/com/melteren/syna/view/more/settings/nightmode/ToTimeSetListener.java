/*
 * Receives the end time picked in the dialog opened by ToTimeClickListener and applies it to the
 * fragment. It saves the time to UserPreferences, updates the end label and the fragment's toHour
 * and toMinute, and rebuilds the summary text with the current start time.
 */
package com.melteren.syna.view.more.settings.nightmode;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.melteren.syna.R;
import mobi.melteren.ott.core.model.preferences.UserPreferences;

class ToTimeSetListener implements TimePickerDialog.OnTimeSetListener{

        final ToTimeClickListener clickListener;

    ToTimeSetListener(ToTimeClickListener clickListener){
            this.clickListener = clickListener;
        }

        @Override
        public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
            // Saved as minutes after midnight, so 6:05 becomes 6*60+5 = 365.
            UserPreferences.getInstance(clickListener.fragment.getActivity()).setNightModeTo(hourOfDay*60+minute);
            // Zero-padded like the fragment's own labels, so 6:05 shows as 06:05.
            clickListener.fragment.toText.setText((hourOfDay > 9 ? hourOfDay : "0" + hourOfDay) + ":" + (minute > 9 ? minute : "0" + minute));
            clickListener.fragment.toHour = hourOfDay;
            clickListener.fragment.toMinute = minute;
            // Reads toHour and toMinute after they are updated above, so the summary shows the new
            // end time.
            clickListener.fragment.descText.setText(clickListener.fragment.getString(R.string.from_time) + " " + (clickListener.fragment.fromHour > 9 ? clickListener.fragment.fromHour : "0" + clickListener.fragment.fromHour) + ":" + (clickListener.fragment.fromMinute > 9 ? clickListener.fragment.fromMinute : "0" + Integer.toString(clickListener.fragment.fromMinute)) + " " + clickListener.fragment.getString(R.string.to_small) + " " + (clickListener.fragment.toHour > 9 ? clickListener.fragment.toHour : "0" + Integer.toString(clickListener.fragment.toHour)) + ":" + (clickListener.fragment.toMinute > 9 ? clickListener.fragment.toMinute : "0" + Integer.toString(clickListener.fragment.toMinute)) + ", " + clickListener.fragment.getString(R.string.all_messages_will_be_received_with_no_sound_and_vibration_));
        }
    }
