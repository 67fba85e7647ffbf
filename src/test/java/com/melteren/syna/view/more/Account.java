/*
 * Creates an account at the test web service the way registration does and stores its credentials
 * in UserPreferences. register posts the number, then reads the access code that the service wrote
 * to its log. It posts the code's MD5 hash to log in and saves the returned username and password,
 * along with the raw code and a country code. post is the JSON-over-HTTP helper that both requests
 * use.
 */
package com.melteren.syna.view.more;

import android.content.Context;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;

import mobi.melteren.ott.core.model.preferences.UserPreferences;

import org.json.JSONObject;

import webservice.WebService;

/** An account at the web-service stand-in, made the way registration makes it, its credentials stored. */
final class Account {

    private Account() {
    }

    /**
     * Writes the body as UTF-8 JSON to the URL from WebService.start() plus path, then parses the
     * whole reply as JSON. setDoOutput makes the request a POST, and an HTTP error status makes
     * getInputStream throw, so a refused request fails the caller.
     */
    static JSONObject post(String path, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(WebService.start() + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    static void register(Context context, String number) throws Exception {
        // Points the service log at a fresh temp file before registering; the code is then looked
        // for in the file WebService.logFile() names.
        System.setProperty("syna.webservice.log", Files.createTempFile("webservice", ".log").toString());
        post("/register", new JSONObject().put("number", number));
        String code = null;
        // The last matching line wins, and the code is the text after its last space.
        for (String line : Files.readAllLines(Paths.get(WebService.logFile()), StandardCharsets.UTF_8)) {
            if (line.startsWith("access code for " + number + ": ")) {
                code = line.substring(line.lastIndexOf(' ') + 1);
            }
        }
        // The hash is written as 32 lowercase hex digits. %032x puts back the leading zeros that
        // BigInteger drops, so a digest starting with byte 0x0a still gives 32 characters.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest(code.getBytes(StandardCharsets.UTF_8))));
        JSONObject account = post("/login", new JSONObject().put("number", number).put("code", md5));
        UserPreferences preferences = UserPreferences.getInstance(context);
        preferences.setUsername(account.getString("username"));
        preferences.setPassword(account.getString("password"));
        preferences.setAccessCode(code);
        preferences.setCountryCode("0098");
    }
}
