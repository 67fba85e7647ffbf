package com.melteren.syna.view.message;

class HideProgressTask implements Runnable {
    final ConversationActivity activity;

    HideProgressTask(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressDialog.dismiss();
    }
}
