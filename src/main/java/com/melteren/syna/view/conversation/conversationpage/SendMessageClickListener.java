/*
 * Sends the message box text through the text box listener, splitting text longer than 1024
 * characters into several messages. Each pass cuts one chunk, strips leading line breaks from it,
 * sends it and posts a PAUSED composing update, repeating until nothing is left. Any exception
 * inside is logged and swallowed.
 */
package com.melteren.syna.view.conversation.conversationpage;

import android.util.Log;
import android.view.View;

class SendMessageClickListener implements View.OnClickListener {

    final ConversationTextBoxFragment owner;

    SendMessageClickListener(ConversationTextBoxFragment owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        try {
            String txt = owner.messageEditText.getText().toString();
            if (txt != null && txt.length() > 0) {
                do {
                    String current;

                    // Split long text into chunks of at most 1024 chars, preferring punctuation, then a space
                    if (txt.length() > 1024) {
                        current = txt.substring(0, 1024);
                        int i = current.length() - 1;
                        int lastSpace = -1;
                        int begin;

                        // Scans backward from the last character of the 1024-character window. The
                        // first '.', ';' or ',' found wins, and the cut goes just after it. Each
                        // space passed is remembered as a fallback cut point.
                        while (true) {
                            // Reaching index 0 ends the scan without a punctuation cut, and index
                            // 0 itself is never checked.
                            if (i <= 0) {
                                begin = -1;
                                break;
                            }
                            if (current.charAt(i) == '.' || current.charAt(i) == ';' || current.charAt(i) == ',') {
                                begin = i + 1;
                                break;
                            }
                            if (current.charAt(i) == ' ') {
                                lastSpace = i + 1;
                            }
                            // Below index 980 the first space seen stops the search. So with no
                            // punctuation and spaces at 1000 and 990, lastSpace ends at 991 and
                            // the chunk is 991 characters long.
                            if (i < 980 && lastSpace != -1) {
                                begin = -1;
                                break;
                            }

                            i--;
                        }
                        if (begin != -1) {
                            current = txt.substring(0, begin);
                            txt = txt.substring(begin, txt.length());

                        } else if (lastSpace != -1) {
                            current = txt.substring(0, lastSpace);
                            txt = txt.substring(lastSpace, txt.length());
                        } else {
                            // With neither punctuation nor a space, the text is cut hard at 1024,
                            // and current keeps the first 1024 characters taken above.
                            txt = txt.substring(1024, txt.length());
                        }
                    } else {
                        // Text of 1024 characters or fewer is sent whole as the last chunk, and
                        // the loop then ends.
                        current = txt;
                        txt = "";
                    }

                    // Leading newlines, carriage returns and non-breaking spaces are removed from
                    // each chunk. Ordinary spaces stay, so a chunk cut after a comma may begin
                    // with one.
                    while (current.charAt(0) == '\n' || current.charAt(0) == '\u00A0' || current.charAt(0) == '\r') {
                        current = current.substring(1, current.length());
                    }

                    owner.textBoxListener.onMessageSent(current);

                    // This runs once per chunk, so text split into three chunks posts three PAUSED
                    // updates.
                    owner.getActivity().runOnUiThread(new SendPausedRunnable(this));
                } while (txt.length() > 0);
            }
        } catch (Exception e) {
            Log.d("*****ERROR*****", "TextBoxFragment init UI");
        }
    }
}
