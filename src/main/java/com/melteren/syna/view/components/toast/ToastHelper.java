/*
 * Shows a toast whose view is a white Roboto Regular text at 16 sp on a custom frame background,
 * in place of the platform's default toast layout; the duration is passed straight to Toast.
 */
package com.melteren.syna.view.components.toast;

import android.content.Context;
import android.graphics.Color;
import android.widget.Toast;

import com.devspark.robototextview.util.RobotoTextViewUtils;
import com.devspark.robototextview.util.RobotoTypefaceManager;
import com.devspark.robototextview.widget.RobotoTextView;
import com.melteren.syna.R;

public class ToastHelper {

  /**
   * Synchronized on the class, so concurrent callers build toasts one at a time; creating a Toast
   * still needs a thread with a Looper, normally the UI thread.
   */
  public synchronized static void showToast(Context context, String text, int duration) {
    Toast toast = new Toast(context);
    RobotoTextView view = new RobotoTextView(context);
    RobotoTextViewUtils.setTypeface(view, RobotoTypefaceManager.obtainTypeface(context, RobotoTypefaceManager.Typeface.ROBOTO_REGULAR));
    view.setText(text);
    view.setTextSize(16);
    toast.setView(view);
    view.setBackgroundResource(R.drawable.my_toast_frame_2);
    view.setTextColor(Color.WHITE);
    toast.setDuration(duration);
    toast.show();
  }
}
