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
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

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
 * say FROM TEXT (a chat message from another user of the chat server); {code} in a step stands for the last access code in the
 * web-service stand-in's log.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static com.melteren.syna.view.conversation.ChatServer chat;
    private static final Map<String, XMPPTCPConnection> peers = new HashMap<>();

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
                System.out.println("(step failed: " + e + ")");
            }
            show(host, i + 1, step, shots);
        }
    }

    /** The chat server's user FROM (made on first use) sends TEXT to the app's account. */
    private static void say(Host host, String from, String text) {
        try {
            if (!peers.containsKey(from)) {
                peers.put(from, chat.user(from, "secret"));
            }
            Message message = new Message(UserPreferences.getInstance(host.app()).getUsername() + "@localhost",
                    Message.Type.chat);
            message.setBody(text);
            peers.get(from).sendPacket(message);
        } catch (Exception e) {
            throw new IllegalStateException(e);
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
            case "say": say(host, words[1], words.length > 2 ? words[2] : ""); break;
            case "hangup": host.remoteHangUp(); break;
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
