/*
 * Makes web addresses, phone numbers and email addresses in a TextView clickable, with tel: and
 * mailto: prefixes.
 */
package com.melteren.syna.view.tools;

import android.text.util.Linkify;
import android.util.Patterns;
import android.widget.TextView;

public class LinkifyUtils {

    public static void linkify(TextView textView) {
        Linkify.addLinks(textView, Linkify.WEB_URLS);
        Linkify.addLinks(textView, Patterns.PHONE, "tel:");
        Linkify.addLinks(textView, Patterns.EMAIL_ADDRESS, "mailto:");
    }
}
