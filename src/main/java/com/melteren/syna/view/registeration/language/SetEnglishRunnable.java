/*
 * Switches the app locale and stored language preference to "en-us" when run on the UI thread.
 */
package com.melteren.syna.view.registeration.language;

class SetEnglishRunnable implements Runnable {
    final WelcomeActivity activity;

    SetEnglishRunnable(WelcomeActivity welcomeActivity) {
        activity = welcomeActivity;
    }

    public void run() {
        activity.setAppLanguage("en-us");
    }
}
