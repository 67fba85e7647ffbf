/*
 * A title-less activity that turns an incoming intent URI into a call. On first run it only shows
 * an error dialog. Otherwise it takes a number from a content URI or a scheme URI and passes it to
 * openConversationOrCall with onNet true. It finishes itself in onPause.
 */
package com.melteren.syna.view.tools;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;

import com.melteren.syna.R;
import com.melteren.syna.view.components.dialog.DialogFactory;

import mobi.melteren.ott.core.model.preferences.UserPreferences;
import mobi.melteren.ott.core.phone.PhoneNumberHelper;

public class SIPUri extends Activity {

    /**
     * Set in onCreate to the latest created instance. finishInstance finishes whichever instance
     * this holds, not necessarily the one it is called on.
     */
    public static SIPUri instance;
    /** Fired by DialogFactory's dialogs when they are dismissed; null when nothing listens. */
    public static DismissCallback dismissCallback;

    public interface DismissCallback {
        void onDismiss();
    }
    private Activity activity;

    public void finishInstance() {
        if (instance != null)
            instance.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        activity = this;

        ///hide title
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if(UserPreferences.getInstance(getApplicationContext()).isFirstRun())
            DialogFactory.createErrorDialog(activity,activity.getString(R.string.please_start_SYNA_at_first)).show();
        else {



            Uri uri = getIntent().getData();

                // the given String could be an Android fully-qualified Contact URI
                {
                    // A URI with an authority is queried as a content URI, and the data3 value of
                    // the last row read wins. An empty or null cursor leaves the number empty,
                    // which openConversationOrCall ignores.
                    if (uri.getAuthority() != null) {

                        Cursor cursor = getContentResolver().query(uri, null, null, null, null);

                        String number = "";
                        if (cursor != null) {

                            while (cursor.moveToNext()) {

                                number = cursor.getString(cursor.getColumnIndexOrThrow("data3"));
                            }
                            cursor.close();
                        }
                        ContactActionHelper.openConversationOrCall(activity, number, true);


                    } else {

                        uri.getScheme();
                        // The scheme-specific part is what follows the scheme's colon. For
                        // example, sip:12 34 yields 12 34, which the whitespace strip turns into
                        // 1234.
                        String sipUri = uri.getSchemeSpecificPart();
                        if (sipUri != null) {
                            //remove all spaces
                            sipUri = sipUri.replaceAll("\\s+", "");

                            String number = PhoneNumberHelper.getInstance().extractNumber(activity,sipUri);
                            ContactActionHelper.openConversationOrCall(activity, number, true);
                        }
                    }
                }




        }

    }
    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause ends this activity as soon as anything covers it.
        finish();
    }
}
