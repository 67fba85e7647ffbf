package com.melteren.syna.view.conversation.conversationpage.activities;

/**
 * Sets the title to the display name, or to the party value when there is none, and clears the
 * subtitle.
 */
class SubtitleRefreshTask implements Runnable {
    final ConversationLoadTask owner;

    SubtitleRefreshTask(ConversationLoadTask conversationLoadTask) {
        this.owner = conversationLoadTask;
    }

    @Override
    public void run() {
        String partyNameToShow;
        if (this.owner.activity.partyName != null) {
            partyNameToShow = this.owner.activity.partyName;
        } else {
            partyNameToShow = this.owner.activity.party;
        }
        this.owner.activity.setTitleHtml(this.owner.activity.actionBar, partyNameToShow);
        this.owner.activity.actionBar.setSubtitle(null);
        // A blocked contact is always titled by the raw party value.
        if (this.owner.activity.isBlocked) {
            this.owner.activity.setTitleHtml(this.owner.activity.actionBar, this.owner.activity.party);
        } else {
            this.owner.activity.setTitleHtml(this.owner.activity.actionBar, partyNameToShow);
        }
    }
}
