/*
 * Switches the app locale and stored language preference to "fa" when run on the UI thread.
 */
package com.melteren.syna.view.registeration.language;

class SetPersianRunnable implements Runnable {
    final WelcomeActivity activity;

    SetPersianRunnable(WelcomeActivity welcomeActivity) {
        activity = welcomeActivity;
    }

    public void run() {
        activity.setAppLanguage("fa");
    }
}
