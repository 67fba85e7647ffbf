package com.melteren.syna.view.message;

class DismissProgressTask implements Runnable {
    final MultiMessageActivity activity;

    DismissProgressTask(MultiMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressDialog.dismiss();
    }
}
