/*
 * Moves the conversation list to its end, either by a smooth scroll or by a jump, using the
 * adapter's count as the target position.
 */
package com.melteren.syna.view.conversation.conversationpage;

class ScrollToBottomRunnable implements Runnable {

    final ConversationContainer page;
    private final boolean smooth;

    ScrollToBottomRunnable(ConversationContainer page, boolean smooth) {
        this.page = page;
        this.smooth = smooth;
    }

    public void run() {
        // Any exception, such as one from a missing adapter, is printed and not rethrown, so a
        // posted scroll cannot escape to the caller.
        try {
            if (smooth) {
                page.getListView().smoothScrollToPosition(page.getListView().getAdapter().getCount());
            } else {
                page.getListView().setSelection(page.getListView().getAdapter().getCount());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
