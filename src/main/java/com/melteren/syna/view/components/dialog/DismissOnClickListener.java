/*
 * Click handler that dismisses its dialog and then notifies SIPUri.dismissCallback if one is set;
 * it acts on the dialog captured at construction, not on the clicked view.
 */
package com.melteren.syna.view.components.dialog;

import android.app.Dialog;
import android.view.View;

import com.melteren.syna.view.tools.SIPUri;

class DismissOnClickListener implements View.OnClickListener{
  
  private final Dialog dialog;
  
  DismissOnClickListener(Dialog dialog) {
    this.dialog = dialog;
    
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    if (SIPUri.dismissCallback != null) {
      SIPUri.dismissCallback.onDismiss();
    }
  }

}
