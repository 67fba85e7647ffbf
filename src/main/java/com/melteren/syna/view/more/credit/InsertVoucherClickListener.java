/*
 * Click handler for the insert-voucher area of the credits view; it opens the fragment's PIN entry
 * dialog.
 */
package com.melteren.syna.view.more.credit;

import android.view.View;

class InsertVoucherClickListener implements View.OnClickListener {
    final CreditsFragment fragment;

    InsertVoucherClickListener(CreditsFragment creditsFragment) {
        this.fragment = creditsFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showInsertPinDialog();
    }
}
