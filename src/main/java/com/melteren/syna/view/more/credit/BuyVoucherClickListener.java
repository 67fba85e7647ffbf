/*
 * Click handler for the buy-voucher area of the credits view; it opens the voucher purchase page
 * through the fragment.
 */
package com.melteren.syna.view.more.credit;

import android.view.View;

class BuyVoucherClickListener implements View.OnClickListener {
    final CreditsFragment fragment;

    BuyVoucherClickListener(CreditsFragment creditsFragment) {
        this.fragment = creditsFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.openBuyVoucherSite();
    }
}
