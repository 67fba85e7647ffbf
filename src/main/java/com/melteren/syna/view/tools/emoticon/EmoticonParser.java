/*
 * Keeps one shared table from emoticon text to drawable resource and turns text into a Spannable
 * with an image span over each emoticon found; getCodes gives the codes for a picker and
 * getDrawable looks up one image.
 */
package com.melteren.syna.view.tools.emoticon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.melteren.syna.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The emoticons the app shows as pictures: each one's text in a message or the text box is drawn
 * as its image.
 */
public class EmoticonParser {
    private static EmoticonParser instance;
    /**
     * LinkedHashMap keeps the order of the puts below, which is the order getCodes returns and
     * parse scans.
     */
    private final Map<String, Integer> emoticons = new LinkedHashMap<String, Integer>();

    private EmoticonParser() {
        emoticons.put(":)", R.drawable.emo_smile);
        emoticons.put(":(", R.drawable.emo_sad);
        emoticons.put(":D", R.drawable.emo_grin);
        emoticons.put(";)", R.drawable.emo_wink);
        emoticons.put(":P", R.drawable.emo_tongue);
        emoticons.put("<3", R.drawable.emo_heart);
    }

    public static synchronized EmoticonParser getInstance(Context context) {
        if (instance == null) {
            instance = new EmoticonParser();
        }
        return instance;
    }

    public List<String> getCodes() {
        return new ArrayList<String>(emoticons.keySet());
    }

    public int getDrawable(String code) {
        // An unknown code gives null here, and unboxing it to int throws NullPointerException.
        return emoticons.get(code);
    }

    /**
     * The text with an image span over each emoticon; large draws them at twice the text size.
     */
    public CharSequence parse(Context context, String text, boolean large) {
        Spannable result = new SpannableString(text);
        // Image edge in pixels from the font scale: with scaledDensity 2, normal gives 40 and
        // large 80.
        int size = (int) (context.getResources().getDisplayMetrics().scaledDensity * (large ? 40 : 20));
        for (Map.Entry<String, Integer> emoticon : emoticons.entrySet()) {
            int start = text.indexOf(emoticon.getKey());
            while (start >= 0) {
                Drawable drawable = context.getResources().getDrawable(emoticon.getValue());
                drawable.setBounds(0, 0, size, size);
                result.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), start, start + emoticon.getKey().length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search resumes after the matched code, so repeated codes such as ":):)" each
                // get a span and no match is counted twice.
                start = text.indexOf(emoticon.getKey(), start + emoticon.getKey().length());
            }
        }
        return result;
    }
}
