/*
 * Stand-in for the Linphone SIP engine (liblinphone Java API, org.linphone.core, before 4.x),
 * which the app reaches only through mobi.melteren.ott.voip.SipCore. Only the members called.
 */
package org.linphone.core;

public interface LinphoneChatMessage {
}
