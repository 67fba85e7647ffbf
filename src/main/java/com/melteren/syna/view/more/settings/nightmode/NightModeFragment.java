/*
 * Builds the night mode settings screen: an on/off row plus start and end time rows, filled from
 * UserPreferences when the view is created. Both times are stored as minutes after midnight and
 * split here into hour and minute fields. The click and time-set listeners in this package read
 * and overwrite those fields directly, so the summary text can be rebuilt after either time
 * changes. NightModeToggleListener toggles the on/off row, and the time rows open pickers that
 * styleTimePicker recolors through reflection on private framework fields.
 */
package com.melteren.syna.view.more.settings.nightmode;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.melteren.syna.R;
import mobi.melteren.ott.core.model.preferences.UserPreferences;

import java.lang.reflect.Field;

import org.linphone.mediastream.Log;

public class NightModeFragment extends Fragment {

    private View rootView;
    CheckBox checkBox;
    RelativeLayout fromLayout, toLayout;
    private LinearLayout selectLayout;
    TextView fromText, toText, descText;
    /**
     * Minutes after midnight as read from preferences. They are used only in bindViews to derive
     * the hour and minute fields.
     */
    private int fromMinutes,toMinutes;
    private boolean nightModeEnabled = false;
    /**
     * The time-set listeners keep these in step with the saved times. They also preset the picker
     * dialogs and are used to rebuild descText.
     */
    int fromHour,fromMinute, toHour, toMinute;

    /**
     * Created once per fragment with a reference back to it, so the listener reaches this
     * fragment's views when clicked.
     */
    View.OnClickListener selectClickListener = new NightModeToggleListener(this);

    /**
     * Uses reflection to replace the picker's private mSelectionDivider drawable with
     * R.drawable.divider. If any of the caught exceptions occurs, for example on a platform
     * without that field, it is logged and the picker keeps its default look.
     */
    private void styleNumberPicker(NumberPicker spinner) {
        // A picker the time picker's layout lacks, as the clock layout lacks them all, is null.
        final int count = spinner == null ? 0 : spinner.getChildCount();

        Resources resources = getResources();

        final int textColor = resources.getColor(R.color.my_yellow);

        for (int i = 0; i < count; i++) {
            View child = spinner.getChildAt(i);
            try {
                Field selectorWheelPaintField = spinner.getClass()
                        .getDeclaredField("mSelectorWheelPaint");
                selectorWheelPaintField.setAccessible(true);
                Field selectionDividerField = spinner
                        .getClass().getDeclaredField("mSelectionDivider");
                selectionDividerField.setAccessible(true);
                selectionDividerField.set(spinner, resources.getDrawable(R.drawable.divider));
                spinner.invalidate();
            } catch (NoSuchFieldException e) {
                Log.w("setNumberPickerTextColor", e);
            } catch (IllegalAccessException e) {
                Log.w("setNumberPickerTextColor", e);
            } catch (IllegalArgumentException e) {
                Log.w("setNumberPickerTextColor", e);
            }
        }
    }

    /**
     * Finds the hour, minute and AM/PM pickers inside a TimePicker by looking up the platform's
     * internal view ids by name, then styles each one.
     */
    void styleTimePicker(TimePicker timePicker) {

        Resources systemResources = Resources.getSystem();
        int hourNumberPickerId = systemResources.getIdentifier("hour", "id",
                "android");
        int minuteNumberPickerId = systemResources.getIdentifier("minute",
                "id", "android");
        int amPmNumberPickerId = systemResources.getIdentifier("amPm", "id",
                "android");
        NumberPicker hourNumberPicker = (NumberPicker) timePicker
                .findViewById(hourNumberPickerId);
        NumberPicker minuteNumberPicker = (NumberPicker) timePicker
                .findViewById(minuteNumberPickerId);

        NumberPicker amPmNumberPicker = (NumberPicker) timePicker
                .findViewById(amPmNumberPickerId);

        styleNumberPicker(hourNumberPicker);
        styleNumberPicker(minuteNumberPicker);
        styleNumberPicker(amPmNumberPicker);
    }

    public void bindViews(){
        checkBox = (CheckBox) rootView.findViewById(R.id.cb_night_mode);
        fromLayout = (RelativeLayout) rootView.findViewById(R.id.rl_night_mode_from);
        toLayout = (RelativeLayout) rootView.findViewById(R.id.rl_night_mode_to);
        selectLayout = (LinearLayout) rootView.findViewById(R.id.ll_night_mode_select);
        fromText = (TextView) rootView.findViewById(R.id.tv_night_mode_from);
        toText = (TextView) rootView.findViewById(R.id.tv_night_mode_to);
        descText = (TextView) rootView.findViewById(R.id.tv_night_mode_des);


        // The whole select row, not just the checkbox, receives clicks, and the toggle listener
        // flips the checkbox itself.
        selectLayout.setOnClickListener(selectClickListener);

        nightModeEnabled = UserPreferences.getInstance(getActivity()).isNightModeEnabled();

        // The start and end time rows are shown only while night mode is on.
        checkBox.setChecked(nightModeEnabled);

        if(nightModeEnabled) {
            fromLayout.setVisibility(View.VISIBLE);
            toLayout.setVisibility(View.VISIBLE);
        }
        else {
            fromLayout.setVisibility(View.GONE);
            toLayout.setVisibility(View.GONE);
        }

        fromMinutes = UserPreferences.getInstance(getActivity()).getNightModeFrom();
        toMinutes = UserPreferences.getInstance(getActivity()).getNightModeTo();

        // Integer division splits the stored minutes: 1380 gives hour 23 and minute 0, shown as
        // 23:00.
        fromHour = (int) Math.floor(fromMinutes / 60);
        fromMinute = fromMinutes % 60;
        // Values up to 9 get a leading zero, so 7 hours and 5 minutes show as 07:05. Values of 10
        // or more are printed as they are.
        fromText.setText((fromHour > 9 ? fromHour : "0" + fromHour) + ":" + (fromMinute > 9 ? fromMinute : "0" + Integer.toString(fromMinute)));

        toHour = (int) Math.floor(toMinutes / 60);
        toMinute = toMinutes % 60;
        toText.setText((toHour > 9 ? toHour : "0" + Integer.toString(toHour)) + ":" + (toMinute > 9 ? toMinute : "0" + Integer.toString(toMinute)));

        fromLayout.setOnClickListener(new FromTimeClickListener(this));
        toLayout.setOnClickListener(new ToTimeClickListener(this));

        // Builds a summary sentence from both times and resource strings. The time-set listeners
        // rebuild the same text whenever either time changes.
        descText.setText(getString(R.string.from_time) + " " + (fromHour > 9 ? fromHour : "0" + fromHour) + ":" + (fromMinute > 9 ? fromMinute : "0" + Integer.toString(fromMinute)) + " " + getString(R.string.to_small) + " " + (toHour > 9 ? toHour : "0" + Integer.toString(toHour)) + ":" + (toMinute > 9 ? toMinute : "0" + Integer.toString(toMinute)) + ", " + getString(R.string.all_messages_will_be_received_with_no_sound_and_vibration_));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.night_mode_fragment, container, false);
        // bindViews needs rootView set first, since every lookup goes through it.
        bindViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
