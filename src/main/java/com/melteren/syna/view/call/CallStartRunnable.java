package com.melteren.syna.view.call;

/**
 * Starts a call when the call manager has a number and is ready; otherwise it reports the screen
 * as finished so it does not wait forever.
 */
class CallStartRunnable implements Runnable{
    
    final LoadCallDetailsRunnable controller;

    CallStartRunnable(LoadCallDetailsRunnable controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        String number;
        number = controller.fragment.callManager.getPhoneNumber();
        if(number != null &&  controller.fragment.callManager.isReady()){
            controller.fragment.startCall(number, null);
        }else{
            controller.fragment.listener.notifyFinished();
        }
    }
}
