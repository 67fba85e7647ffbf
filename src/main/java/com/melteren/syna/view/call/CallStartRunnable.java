package com.melteren.syna.view.call;

import mobi.melteren.ott.core.logic.sip.SipManager;

/**
 * After a call that got through, shows the call's number in the call-info dialog, whose dismissal
 * closes the screen; otherwise it reports the screen as finished so it does not wait forever.
 */
class CallStartRunnable implements Runnable{
    
    final LoadCallDetailsRunnable controller;

    CallStartRunnable(LoadCallDetailsRunnable controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        String number;
        number = controller.fragment.callManager.getContactNumber();
        if(number != null &&  SipManager.getInstance(controller.fragment.activity).isStarted()){
            controller.fragment.showCallInfoDialog(number, null);
        }else{
            controller.fragment.listener.notifyFinished();
        }
    }
}
