/*
 * Forwards roster presence changes to every engine listener as an availability mapped by
 * XmppEngine.toAvailability; XmppEngine.connect registers it on the roster.
 */
package mobi.melteren.ott.asmackengine;

import java.util.Collection;

import org.jivesoftware.smack.RosterListener;
import org.jivesoftware.smack.packet.Presence;

/**
 * Presence changes of roster contacts become onPresenceChanged.
 */
class PresenceListener implements RosterListener {
    final XmppEngine engine;

    PresenceListener(XmppEngine engine) {
        this.engine = engine;
    }

    /**
     * Roster entry changes are ignored; only presence reaches the listeners.
     */
    @Override
    public void entriesAdded(Collection<String> addresses) {
    }

    @Override
    public void entriesUpdated(Collection<String> addresses) {
    }

    @Override
    public void entriesDeleted(Collection<String> addresses) {
    }

    @Override
    public void presenceChanged(Presence presence) {
        for (XmppEventListener listener : engine.listeners) {
            // The sender's address is passed as the presence gives it, resource included when
            // present.
            listener.onPresenceChanged(presence.getFrom(), XmppEngine.toAvailability(presence));
        }
    }
}
