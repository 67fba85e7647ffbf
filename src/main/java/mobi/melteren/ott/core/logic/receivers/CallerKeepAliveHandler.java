/*
 * Broadcast receiver whose onReceive returns without acting on the context or intent it receives.
 */
package mobi.melteren.ott.core.logic.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CallerKeepAliveHandler extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
    }
}
