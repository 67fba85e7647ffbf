/*
 * On a forced update, saves the installed version code, disconnects chat, resumes the SIP engine
 * and notifies CallHistory, all using ConnectionManager's stored context.
 */
package mobi.melteren.ott.core.logic.core;

import android.content.pm.PackageManager;

import mobi.melteren.ott.core.CallHistory;
import mobi.melteren.ott.core.logic.messaging.ChatRoomManager;
import mobi.melteren.ott.core.logic.sip.SipEngine;
import mobi.melteren.ott.core.model.preferences.UserPreferences;

class VersionReportTask implements Runnable {
    final ConnectionEventHandler handler;

    VersionReportTask(ConnectionEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            // The version code comes from PackageManager for this app's own package; if the lookup
            // throws NameNotFoundException, none of the later steps run.
            UserPreferences.getInstance(ConnectionManager.context)
                    .setVersionCode(ConnectionManager.context.getPackageManager()
                            .getPackageInfo(ConnectionManager.context.getPackageName(), 0).versionCode);
            // Chat disconnect and SIP resume each catch their own exceptions, so one failing does
            // not skip the other or the CallHistory step.
            try {
                ChatRoomManager.getInstance(ConnectionManager.context).disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                SipEngine.getInstance(ConnectionManager.context).resume();
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            CallHistory.handleForceUpdate(ConnectionManager.context);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
