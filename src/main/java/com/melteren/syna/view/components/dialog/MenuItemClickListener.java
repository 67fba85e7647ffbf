/*
 * Row click handler for context-menu dialogs: it closes the dialog first and then runs the item's
 * action on the same thread that delivered the click.
 */
package com.melteren.syna.view.components.dialog;

import android.app.Dialog;
import android.view.View;

class MenuItemClickListener implements View.OnClickListener{
  
  private final Dialog dialog;
  
  private final DialogMenuItem item;
  
  MenuItemClickListener(Dialog dialog, DialogMenuItem item) {
    this.dialog = dialog;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    item.getAction().run();
  }

}
