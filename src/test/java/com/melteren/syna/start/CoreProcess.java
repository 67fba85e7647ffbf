package com.melteren.syna.start;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Robolectric gives each test a new application but keeps the classes loaded, so the background
 * part's process-wide singletons would still hold the previous test's application. Resetting them
 * makes each test start as a new process does.
 */
final class CoreProcess {

    static void reset() {
        try {
            String manager = "mobi.melteren.ott.core.logic.core.ConnectionManager";
            // a connect that the last test scheduled runs first, as it would before its process ended
            long end = System.currentTimeMillis() + 2 * 3000;
            while (Boolean.TRUE.equals(get(manager, "pending")) && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            Object socket = get("mobi.melteren.ott.core.logic.connection.SocketIoManager", "instance");
            if (socket != null) {
                Method disconnect = socket.getClass().getMethod("disconnect");
                disconnect.invoke(socket);
                Thread.sleep(200); // an event the old connection had received ends on the old objects
            }
            set("mobi.melteren.ott.core.logic.connection.SocketIoManager", "instance", null);
            set(manager, "context", null);
            set(manager, "connected", false);
            set(manager, "chatReady", false);
            set(manager, "voipReady", false);
            set(manager, "pending", false);
            set(manager, "lastAttempt", 0L);
            set(manager, "chatConfigs", new ArrayList<Object>());
            set(manager, "voipConfigs", new ArrayList<Object>());
            set("mobi.melteren.ott.core.logic.core.NotificationService", "started", false);
            // The chat singletons: the open chat, and the application their sync and store use.
            set("mobi.melteren.ott.core.logic.messaging.MessageSender", "instance", null);
            set("mobi.melteren.ott.core.logic.messaging.ChatRoomManager", "instance", null);
            set("mobi.melteren.ott.asmackengine.XmppEngine", "instance", null);
            // The SIP engine is kept (threads of the previous test may still reach it); it moves to
            // the new application, is started, and drops its call and registration.
            android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
            Object sip = get("mobi.melteren.ott.core.logic.sip.SipManager", "instance");
            if (sip != null) {
                set(sip, "context", app);
                set(sip, "listener", null);
            }
            Object engine = get("mobi.melteren.ott.core.logic.sip.SipEngine", "instance");
            if (engine != null) {
                set(engine, "context", app);
                engine.getClass().getMethod("shutdown").invoke(engine); // its call and registration end
                set(engine, "coreReady", true); // started again
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            // a class that is not in the build has nothing to reset
        }
    }

    private static Field field(String type, String name) throws ReflectiveOperationException {
        Field field = Class.forName(type).getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static Object get(String type, String name) throws ReflectiveOperationException {
        return field(type, name).get(null);
    }

    private static void set(String type, String name, Object value) throws ReflectiveOperationException {
        field(type, name).set(null, value);
    }

    private static void set(Object object, String name, Object value) throws ReflectiveOperationException {
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(object, value);
    }
}
