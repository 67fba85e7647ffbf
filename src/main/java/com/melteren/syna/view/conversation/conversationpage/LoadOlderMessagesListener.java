/*
 * Pull-to-refresh handler that, on each pull, creates a new PullRefreshLoadTask bound to the
 * container and executes it.
 */
package com.melteren.syna.view.conversation.conversationpage;

import android.widget.ListView;

import com.melteren.syna.view.components.pulltorefresh.PullToRefreshBase;

class LoadOlderMessagesListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final ConversationContainer page;

    LoadOlderMessagesListener(ConversationContainer page) {
        this.page = page;
    }


    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        page.new PullRefreshLoadTask().execute();
    }
}
