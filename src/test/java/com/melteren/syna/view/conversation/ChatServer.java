/*
 * Runs an XMPP server process for the chat tests and gives them connections to it. start writes a
 * config and data folders into a temp directory and picks a free loopback port. It then launches
 * prosody in the foreground and probes the port until it accepts, failing with the server's log if
 * 15 s pass or the process exits. user and register create accounts by in-band registration; user
 * keeps the caller's connection logged in, register disconnects. stop kills the process, waits for
 * it to exit and deletes the temp directory.
 */
package com.melteren.syna.view.conversation;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

/**
 * A real XMPP server for the chat tests: Debian's prosody on a free loopback port, domain
 * "localhost" with its rooms at conference.localhost, accounts made by in-band registration.
 */
public class ChatServer {
    /**
     * The temp directory owns the config, data, certs and logs, and stop removes all of it.
     */
    final File dir;
    final int port;
    final Process process;

    private ChatServer(File dir, int port, Process process) {
        this.dir = dir;
        this.port = port;
        this.process = process;
    }

    public static ChatServer start() throws IOException, InterruptedException {
        File dir = Files.createTempDirectory("chatserver").toFile();
        new File(dir, "data").mkdirs();
        new File(dir, "certs").mkdirs();
        int port;
        // Binding port 0 and closing the socket yields a port number that the config then gives
        // the server for client connections.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        File config = new File(dir, "prosody.cfg.lua");
        try (FileWriter out = new FileWriter(config)) {
            out.write("run_as_root = true\n"
                    + "pidfile = \"" + dir + "/prosody.pid\"\n"
                    + "data_path = \"" + dir + "/data\"\n"
                    + "certificates = \"" + dir + "/certs\"\n"
                    + "log = { warn = \"" + dir + "/prosody.log\" }\n"
                    + "interfaces = { \"127.0.0.1\" }\n"
                    + "c2s_ports = { " + port + " }\n"
                    + "s2s_ports = { }\n"
                    + "modules_enabled = { \"roster\", \"saslauth\", \"disco\", \"vcard\", \"register\", \"ping\", \"offline\" }\n"
                    + "modules_disabled = { \"s2s\", \"tls\" }\n"
                    + "allow_registration = true\n"
                    + "min_seconds_between_registrations = 0\n"
                    + "c2s_require_encryption = false\n"
                    + "allow_unencrypted_plain_auth = true\n"
                    + "authentication = \"internal_plain\"\n"
                    + "storage = \"internal\"\n"
                    + "VirtualHost \"localhost\"\n"
                    + "Component \"conference.localhost\" \"muc\"\n");
        }
        // The server's stdout and stderr both go to out.log, which is the text included in the
        // startup error.
        Process process = new ProcessBuilder("prosody", "--config", config.getPath(), "-F")
                .redirectErrorStream(true).redirectOutput(new File(dir, "out.log")).start();
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // A successful connect shows the server is listening; each failed attempt waits 100
            // ms, and the loop gives up once 15 s have passed or the process has exited.
            try (Socket probe = new Socket("127.0.0.1", port)) {
                break;
            } catch (IOException e) {
                if (System.currentTimeMillis() > end || !process.isAlive()) {
                    process.destroy();
                    throw new IOException("prosody did not start: " + new String(Files.readAllBytes(new File(dir, "out.log").toPath())));
                }
                Thread.sleep(100);
            }
        }
        return new ChatServer(dir, port, process);
    }

    public int port() {
        return port;
    }

    /** A user of the server, registered and logged in. */
    public XMPPTCPConnection user(String name, String password) throws Exception {
        // Connects to localhost on the server's port with service name localhost, so the JID ends
        // in @localhost.
        XMPPTCPConnection connection = new XMPPTCPConnection(new ConnectionConfiguration("localhost", port, "localhost"));
        connection.connect();
        AccountManager.getInstance(connection).createAccount(name, password);
        // Logs in with the resource "peer"; the connection stays open, and the caller sends
        // through it and closes it.
        connection.login(name, password, "peer");
        return connection;
    }

    /** Registers an account without staying logged in. */
    public void register(String name, String password) throws Exception {
        XMPPTCPConnection connection = new XMPPTCPConnection(new ConnectionConfiguration("localhost", port, "localhost"));
        connection.connect();
        AccountManager.getInstance(connection).createAccount(name, password);
        // Disconnecting right after registration leaves the account on the server with no session.
        connection.disconnect();
    }

    public void stop() throws InterruptedException {
        process.destroy();
        // Waiting for the process to exit before deleting makes sure the server has stopped before
        // its directory is removed.
        process.waitFor();
        delete(dir);
    }

    private static void delete(File file) {
        // Children are deleted before their parent because File.delete fails on a non-empty
        // directory; listFiles returns null for a plain file, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
