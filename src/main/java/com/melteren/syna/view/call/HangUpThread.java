package com.melteren.syna.view.call;

import com.melteren.syna.core.call.CallRegistry;

/**
 * Ends (or declines) the call and brings the missed-call notification up to date, away from the UI thread.
 */
class HangUpThread extends Thread{
    
    final CallFragment screen;

    HangUpThread(CallFragment screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        try {
            screen.callHandler.declineCall();
            CallRegistry.updateNotification(screen.activity);
        } catch (Exception ex) {
            ex.printStackTrace();
            screen.listener.notifyFinished();
        }
    }
}
