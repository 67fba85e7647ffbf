package com.melteren.syna.logic;

import android.content.Context;
import android.content.Intent;

import com.melteren.syna.logic.core.ManagerService;

/**
 * Hands an event number to ManagerService, which handles the events one at a time; also keeps the
 * type and subtype of the network last seen, against which ConnectionChangeReceiver compares.
 */
public class EventDispatcher {

    public static int connectionType = -1;
    public static int connectionSubtype = -1;

    public static void dispatch(Context context, int event) {
        context.startService(new Intent(context, ManagerService.class)
                .putExtra("com.melteren.sipclient.logic.core.ManagerService.CALLER", event));
    }
}
