package com.melteren.syna.start;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.melteren.ott.core.model.preferences.UserPreferences;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.xdata.Form;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (not a test): opens the launcher activity under Robolectric and walks the steps
 * given in -Dsteps (a file, or steps separated by ';'), printing the screen's texts and saving a
 * screenshot after each. Steps: tap ID, longtap ID, type ID TEXT, pick ID N, longpick ID N, pull ID,
 * taptext TEXT (a view showing TEXT, e.g. a tab), back, menu ID, wait MS (real time for background
 * work), advance MS (the app's clock), setting NAME 0|1,
 * sms FROM TEXT (an incoming SMS), ring FROM (an incoming call), hangup (the other party hangs up),
 * say FROM TEXT (a chat message from another user of the chat server), sayfile FROM FILE TEXT (a
 * file from that user, through the file server), and the other steps of the
 * README's table; {code} in a step stands for the last access code in the web-service stand-in's log.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = Microphone.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static com.melteren.syna.view.conversation.ChatServer chat;
    private static final Map<String, XMPPTCPConnection> peers = new HashMap<>();
    private static final Map<String, MultiUserChat> rooms = new HashMap<>();

    @Test
    public void start() throws Exception {
        File shots = new File(System.getProperty("shots", "target/start"));
        shots.mkdirs();
        // the chat server (Debian's prosody) when the machine has it; chats need it
        try {
            chat = com.melteren.syna.view.conversation.ChatServer.start();
            System.setProperty("syna.xmpp.port", String.valueOf(chat.port()));
            System.setProperty("syna.xmpp.domain", "localhost");
        } catch (Exception e) {
            System.out.println("(no chat server: " + e.getMessage() + ")");
        }
        Host host = new Host();
        host.launch();
        show(host, 0, "start", shots);
        List<String> steps = steps(System.getProperty("steps", ""));
        for (int i = 0; i < steps.size(); i++) {
            String step = steps.get(i).trim();
            if (step.isEmpty() || step.startsWith("#")) {
                continue;
            }
            // {code} stands for the last access code in the web-service stand-in's log
            step = step.replace("{code}", host.lastAccessCode());
            try {
                run(host, step);
            } catch (RuntimeException e) {
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                System.out.println("(step failed: " + e + (cause == e ? "" : ", caused by " + cause) + ")");
            }
            show(host, i + 1, step, shots);
        }
        if (chat != null) {
            chat.stop();
        }
    }

    /** The chat server's user FROM, logged in (made on first use; a member of the web service has its password). */
    private static XMPPTCPConnection peer(String from) throws Exception {
        if (!peers.containsKey(from)) {
            String password = webservice.WebService.password(from);
            peers.put(from, chat.user(from, password == null ? "secret" : password));
            // a receipt for what the app sends, as the app's own client answers
            org.jivesoftware.smackx.receipts.DeliveryReceiptManager.getInstanceFor(peers.get(from)).enableAutoReceipts();
        }
        return peers.get(from);
    }

    private static String me(Host host) {
        return UserPreferences.getInstance(host.app()).getUsername() + "@localhost";
    }

    /**
     * What another user FROM does on the chat server: says TEXT to the app's account, types, comes
     * online, invites the account into ROOM, says TEXT in ROOM.
     */
    private static void peerStep(Host host, String what, String from, String rest) throws Exception {
        XMPPTCPConnection peer = peer(from);
        switch (what) {
            case "sayfile": // FILE TEXT: the file goes up to the file server, its message (image 4, video 2, audio 3) to the app
                String[] fileText = rest.split("\\s+", 2);
                File file = new File(fileText[0]);
                java.net.HttpURLConnection upload = (java.net.HttpURLConnection) new java.net.URL(
                        fileserver.FileServer.start() + "/files2").openConnection();
                upload.setDoOutput(true);
                upload.setRequestProperty("X-File-Name", file.getName());
                upload.getOutputStream().write(Files.readAllBytes(file.toPath()));
                String url = new String(upload.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                int kind = mobi.melteren.util.FileUtils.isImageFile(file.getName()) ? 4
                        : mobi.melteren.util.FileUtils.isVideoFile(file.getName()) ? 2 : 3;
                rest = "^^^^^$$$$$$__NEW_FILE_!@#_" + kind + "_!@#_" + (fileText.length > 1 ? fileText[1] : "") + "_!@#_"
                        + file.getName() + "_!@#_" + file.length() + "_!@#_" + url + "_!@#_null";
                // the message goes out as a said one
            case "say":
            case "typing":
                Message message = new Message(me(host), Message.Type.chat);
                if (!what.equals("typing")) {
                    message.setBody(rest);
                }
                message.addExtension(new ChatStateExtension(!what.equals("typing") ? ChatState.active : ChatState.composing));
                peer.sendPacket(message);
                break;
            case "online":
                Presence presence = new Presence(Presence.Type.available);
                presence.setTo(me(host));
                peer.sendPacket(presence);
                break;
            case "invite":
                MultiUserChat room = new MultiUserChat(peer, rest + "@conference.localhost");
                room.join(from); // the first join makes the room, the empty form keeps its defaults
                room.sendConfigurationForm(new Form(Form.TYPE_SUBMIT));
                rooms.put(rest, room);
                room.changeSubject(rest); // as the app names the rooms it makes
                room.invite(me(host), rest);
                break;
            default: // roomsay ROOM TEXT; a room FROM is not in (a public chat's) is made first
                String[] roomText = rest.split("\\s+", 2);
                if (!rooms.containsKey(roomText[0])) {
                    MultiUserChat made = new MultiUserChat(peer, roomText[0] + "@conference.localhost");
                    made.join(from);
                    made.sendConfigurationForm(new Form(Form.TYPE_SUBMIT));
                    rooms.put(roomText[0], made);
                }
                rooms.get(roomText[0]).sendMessage(roomText.length > 1 ? roomText[1] : "");
        }
        host.waitFor(500);
    }

    private static List<String> steps(String given) throws Exception {
        File file = new File(given);
        if (!given.isEmpty() && file.isFile()) {
            return Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        }
        return new ArrayList<>(Arrays.asList(given.split(";")));
    }

    private static void run(Host host, String step) {
        String[] words = step.split("\\s+", 3);
        switch (words[0]) {
            case "tap": host.tap(words[1]); break;
            case "longtap": host.longTap(words[1]); break;
            case "type": host.type(words[1], words.length > 2 ? words[2] : ""); break;
            case "pick": host.pick(words[1], Integer.parseInt(words[2])); break;
            case "longpick": host.longPick(words[1], Integer.parseInt(words[2])); break;
            case "pull": host.pull(words[1]); break;
            case "taptext": host.tapText(step.substring("taptext ".length())); break;
            case "sms": host.sms(words[1], words.length > 2 ? words[2] : ""); break;
            case "ring": host.incomingCall(words[1]); break;
            case "say":
            case "sayfile":
            case "typing":
            case "online":
            case "invite":
            case "roomsay":
                try {
                    peerStep(host, words[0], words[1], words.length > 2 ? words[2] : "");
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                break;
            case "member":
                // the number gets an account at the web service, and its chat login
                webservice.WebService.member(words[1]);
                try {
                    peer(words[1]);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                break;
            case "follow":
                // a public chat on the group server that the app's account follows
                try {
                    groupserver.GroupServer.addGroup(words[1], words[1], words[1], words.length > 2 ? words[2] : "",
                            UserPreferences.getInstance(host.app()).getUsername());
                } catch (org.json.JSONException e) {
                    throw new IllegalStateException(e);
                }
                break;
            case "hangup": host.remoteHangUp(); break;
            case "answer": host.remoteAnswer(); break;
            case "link":
                host.start(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(words[1])));
                break;
            case "share":
                host.start(new android.content.Intent(android.content.Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(android.content.Intent.EXTRA_TEXT, step.substring("share ".length())));
                break;
            case "sharefile":
                try {
                    host.start(new android.content.Intent(android.content.Intent.ACTION_SEND).setType(words[2])
                            .putExtra(android.content.Intent.EXTRA_STREAM, host.stored(new File(words[1]))));
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
                break;
            case "choose":
                try {
                    host.choose(new File(words[1]));
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
                break;
            case "hold": host.hold(words[1], Long.parseLong(words[2])); break;
            case "time":
                host.time(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
                break;
            case "network": host.network(words[1].equals("1")); break;
            case "boot": host.broadcast(new android.content.Intent(android.content.Intent.ACTION_BOOT_COMPLETED)); break;
            case "forceupdate":
                controlserver.ControlServer.setForceUpdate(words.length < 2 || words[1].equals("1"));
                host.waitFor(500);
                break;
            case "back": host.back(); break;
            case "menu": host.menu(words[1]); break;
            case "wait": host.waitFor(Long.parseLong(words[1])); break;
            case "advance": host.advance(Long.parseLong(words[1])); break;
            case "setting":
                android.provider.Settings.Global.putInt(host.app().getContentResolver(), words[1],
                        Integer.parseInt(words[2]));
                break;
            default: throw new IllegalArgumentException("unknown step " + words[0]);
        }
    }

    private static void show(Host host, int number, String step, File shots) throws Exception {
        String shot = new File(shots, String.format("%02d.png", number)).getPath();
        host.screenshot(shot);
        System.out.println("== " + number + ": " + step + "  (" + shot + ")");
        System.out.print(host.screen());
    }
}
