/*
 * Starts a swipe-to-refresh of the credit. It asks creditsFragment to refresh, then fills the
 * action bar with the guide view showing the refreshing text. RefreshDoneTask hides the guide view
 * and restores the up arrow when the refresh ends.
 */
package com.melteren.syna.view.more.credit;

import android.app.ActionBar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.melteren.syna.R;

class CreditRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CreditsActivity activity;

    CreditRefreshListener(CreditsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.creditsFragment.refreshCredits();
        TextView text = (TextView) activity.guideView.findViewById(R.id.content_textView);
        text.setText(R.string.refreshing);
        // Hides the up arrow while refreshing; RefreshDoneTask turns it back on.
        activity.actionBar.setDisplayHomeAsUpEnabled(false);
        Animation slideIn = AnimationUtils.loadAnimation(activity, R.anim.slide_in_from_top);
        // Sets an animation to the View
        activity.guideView.startAnimation(slideIn);
        activity.guideView.setVisibility(View.VISIBLE);
        // The mask lists the display options that setDisplayOptions may change. Only
        // DISPLAY_SHOW_CUSTOM is turned on, so home and title are hidden while the custom view
        // shows.
        int options = ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE;
        activity.actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, options);
        // The guide view is stretched over the whole action bar.
        activity.actionBar.setCustomView(activity.guideView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));

    }
}
