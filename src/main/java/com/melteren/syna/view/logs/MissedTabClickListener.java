/*
 * Forwards a click on the Missed tab to LogsTabsFragment.selectMissedTab, which switches only
 * while All is showing.
 */
package com.melteren.syna.view.logs;

import android.view.View;

class MissedTabClickListener implements View.OnClickListener {
    final LogsTabsFragment tabs;

    MissedTabClickListener(LogsTabsFragment tabs) {
        this.tabs = tabs;
    }

    @Override
    public void onClick(View view) {
        tabs.selectMissedTab();
    }
}
