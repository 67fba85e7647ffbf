/*
 * Builds the app's custom dialogs from layout resources. Each factory method creates a title-less
 * Dialog on the given activity, sets a layout, fills its text views with the caller's strings and
 * returns the dialog without showing it. Most also set a transparent window background so the
 * layout draws its own frame. Dismiss behaviour comes from the listener classes in this package:
 * the error dialog closes on a tap or on Back, and each context-menu row dismisses the dialog
 * before running its action. Callers must call show() themselves and wire any buttons these
 * methods leave untouched.
 */
package com.melteren.syna.view.components.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melteren.syna.R;

public class DialogFactory {

  /**
   * Tapping anywhere on the error layout or pressing Back dismisses the dialog and then fires
   * SIPUri.dismissCallback if one is registered.
   */
  public static Dialog createErrorDialog(Activity activity, String msg) {
    final Dialog dialog = new Dialog(activity);
    // Android only accepts window features before content is added, so this call has to stay ahead
    // of setContentView.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.error_dialog);
    dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    dialog.setOnKeyListener(new DismissOnKeyListener(dialog));
    RelativeLayout layout = (RelativeLayout) dialog.findViewById(R.id.error_layout);
    layout.setOnClickListener(new DismissOnClickListener(dialog));
    TextView text = (TextView) dialog.findViewById(R.id.error_message);
    text.setText(msg);
    return dialog;
  }

  /**
   * Adds one inflated row per item to container_layout, in the order given; an empty items array
   * yields a dialog that shows only the title.
   */
  public static Dialog createContextMenuDialog(Activity activity, String title,
      DialogMenuItem... items) {
    final Dialog dialog = new Dialog(activity);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.titled_context_menu_dialog_layout);
    dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    TextView titleTextView = (TextView) dialog.findViewById(R.id.tilte_textView);
    titleTextView.setText(title);
    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.container_layout);
    // Counts rows so the last one can hide its separator: with three items, positions 0 and 1 keep
    // the line and position 2 hides it.
    int itemPosition = 0;
    for (DialogMenuItem menuItem : items) {
      // Inflating with a null parent drops the row root's layout params, so the LinearLayout
      // applies its default ones.
      View item = inflater.inflate(R.layout.context_menu_list_item, null);
      TextView text = (TextView) item.findViewById(R.id.textView1);
      text.setText(menuItem.getTitle());
      // Each row gets its own listener that dismisses the dialog before running that item's
      // action.
      item.setOnClickListener(new MenuItemClickListener(dialog, menuItem));
      // The last item has no separator line below it
      if (itemPosition == items.length - 1)
        item.findViewById(R.id.horizontal_line).setVisibility(View.INVISIBLE);
      layout.addView(item);
      itemPosition++;
    }
    return dialog;
  }

  /**
   * Sets only the message text and attaches no listeners, so the caller wires the layout's
   * buttons.
   */
  public static Dialog createExitDialog(Activity activity, String msg) {
    Dialog dialog = new Dialog(activity);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.exit_dialog);
    dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    TextView textView = (TextView) dialog.findViewById(R.id.exit_dialog_text);
    textView.setText(msg);
    return dialog;
  }
  
  
  /**
   * Like the exit dialog, this attaches no listeners, and cancelability stays at the Dialog
   * default.
   */
  public static Dialog createForceUpdateDialog(Activity activity, String msg) {
    Dialog dialog = new Dialog(activity);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.force_update_dialoge);
    dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    TextView textView = (TextView) dialog.findViewById(R.id.force_update_dialog_text);
    textView.setText(msg);
    return dialog;
  }

  /**
   * Uses the exit dialog's layout and only replaces its icon with the discard icon.
   */
  public static Dialog createDiscardDialog(Activity activity, String msg) {
    Dialog dialog = new Dialog(activity);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.exit_dialog);
    ((ImageView) dialog.findViewById(R.id.exit_dialog_image))
        .setImageResource(R.drawable.discard_dialog_icon);
    dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    TextView textView = (TextView) dialog.findViewById(R.id.exit_dialog_text);
    textView.setText(msg);
    return dialog;
  }

  /**
   * Uses the exit dialog's layout and only replaces its icon with the save icon.
   */
  public static Dialog createSaveDialog(Activity activity, String msg) {
    Dialog dialog = new Dialog(activity);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.exit_dialog);
    ((ImageView) dialog.findViewById(R.id.exit_dialog_image))
        .setImageResource(R.drawable.save_dialog_icon);
    dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    TextView textView = (TextView) dialog.findViewById(R.id.exit_dialog_text);
    textView.setText(msg);
    return dialog;
  }

  /**
   * Unlike the other dialogs, the two input dialogs keep the default window background and set
   * only the title; the caller reads the input through findViewById.
   */
  public static Dialog createInputTextDialog(Activity activity, String title) {
    final Dialog dialog = new Dialog(activity);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.input_text_dialog_layout);
    TextView titleTextView = (TextView) dialog.findViewById(R.id.textView1);
    titleTextView.setText(title);
    return dialog;
  }

  public static Dialog createInputSpinnerDialog(Activity activity, String title) {
    final Dialog dialog = new Dialog(activity);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.input_spinner_dialog_layout);
    TextView titleTextView = (TextView) dialog.findViewById(R.id.textView1);
    titleTextView.setText(title);
    return dialog;
  }
}
