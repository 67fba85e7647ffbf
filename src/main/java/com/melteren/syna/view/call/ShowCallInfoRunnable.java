package com.melteren.syna.view.call;

import mobi.melteren.ott.core.logic.sip.SipManager;

/**
 * After a call that got through, shows the call's number in the call-info dialog, whose dismissal
 * closes the screen; otherwise it reports the screen as finished so it does not wait forever.
 */
class ShowCallInfoRunnable implements Runnable{
    
    final LoadCallDetailsRunnable detailsTask;

    ShowCallInfoRunnable(LoadCallDetailsRunnable detailsTask) {
        this.detailsTask = detailsTask;
    }

    @Override
    public void run() {
        String number;
        number = detailsTask.fragment.callHandler.getContactNumber();
        if(number != null &&  SipManager.getInstance(detailsTask.fragment.activity).isStarted()){
            detailsTask.fragment.showCallInfoDialog(number, null);
        }else{
            detailsTask.fragment.listener.notifyFinished();
        }
    }
}
