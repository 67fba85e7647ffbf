/*
 * Keeps MessageManager.transmitter in step with the bound TransmitterService. It is set from the
 * local binder on connect and set to null on disconnect. A binder of any other class makes the
 * cast throw ClassCastException.
 */
package mobi.melteren.ott.core.logic.message;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class TransmitterConnection implements ServiceConnection {
	final MessageManager owner;

	TransmitterConnection(MessageManager owner) {
		this.owner = owner;
	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		this.owner.transmitter = ((TransmitterService.LocalBinder) service).getService();
	}

	@Override
	public void onServiceDisconnected(ComponentName arg0) {
		this.owner.transmitter = null;
	}
}
