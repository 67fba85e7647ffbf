/*
 * Forwards a click on the All tab to LogsTabsFragment.selectAllTab, which switches only while
 * Missed is showing.
 */
package com.melteren.syna.view.logs;

import android.view.View;

class AllTabClickListener implements View.OnClickListener {
    final LogsTabsFragment tabs;

    AllTabClickListener(LogsTabsFragment tabs) {
        this.tabs = tabs;
    }

    @Override
    public void onClick(View view) {
        tabs.selectAllTab();
    }
}
