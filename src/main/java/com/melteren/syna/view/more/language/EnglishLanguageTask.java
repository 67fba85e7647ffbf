/*
 * Shows a long toast saying the language applies on the next start, then applies and saves the
 * "en-us" code through LanguageActivity.applyLanguage.
 */
package com.melteren.syna.view.more.language;

import android.widget.Toast;

import com.melteren.syna.R;
import com.melteren.syna.view.components.toast.ToastHelper;

class EnglishLanguageTask implements Runnable {
    final LanguageActivity activity;

    EnglishLanguageTask(LanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ToastHelper.showToast(activity, activity.getString(R.string.selected_language_will_apply_in_next_start_), Toast.LENGTH_LONG);
        activity.applyLanguage("en-us");

    }
}
