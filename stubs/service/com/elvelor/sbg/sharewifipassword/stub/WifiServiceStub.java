/*
 * Stand-in for the wifi-password web service that WifiService posts to, which can't be had here:
 * a small HTTP server on a loopback port that keeps the shared networks in memory. It speaks what
 * WifiService sends: a POST whose form field "pj" holds {"want": ...}, answered with JSON.
 * The nearby list holds the networks within RADIUS_KM kilometres of the given point.
 */
package com.elvelor.sbg.sharewifipassword.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WifiServiceStub {

    public static final double RADIUS_KM = 5.0;
    private static final String PATH = "/services/sharewifipassword/index.php/wifi-password";

    private final HttpServer server;
    private final List<JSONObject> networks = new ArrayList<>();
    private int lastWid = 0;

    /** Starts the server on a free loopback port. */
    public WifiServiceStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    /** The address to give WifiService through the sharewifipassword.service.url property. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status = 200;
        String answer;
        try {
            answer = answer(new JSONObject(formField(body, "pj")));
        } catch (JSONException | IllegalArgumentException e) {
            status = 400;
            answer = "";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String formField(String body, String name) {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        throw new IllegalArgumentException("no form field " + name);
    }

    private synchronized String answer(JSONObject pj) throws JSONException {
        switch (pj.getString("want")) {
            case "get-wifi-list-by-geo":
                return nearest(pj.getJSONObject("data"), "", RADIUS_KM).toString();
            case "get-wifi-list-by-ssid": {
                JSONObject data = pj.getJSONObject("data");
                return nearest(data, data.getString("ssid"), Double.MAX_VALUE).toString();
            }
            case "get-wifi-data-by-id": {
                JSONObject network = find(pj.optString("current"));
                return network == null ? "" : network.toString();
            }
            case "add-wifi-password":
                return result(add(new JSONObject(pj.getString("data"))));
            case "update-wifi-password":
                return result(update(new JSONObject(pj.getString("data"))));
            default:
                throw new IllegalArgumentException("unknown want");
        }
    }

    private static String result(boolean done) throws JSONException {
        return new JSONObject().put("result", done).toString();
    }

    /** Networks within radiusKm of data's lat and lng whose SSID holds the text, nearest first. */
    private JSONArray nearest(JSONObject data, String ssid, double radiusKm) throws JSONException {
        double lat = data.getDouble("lat"), lng = data.getDouble("lng");
        String text = ssid.toLowerCase(Locale.ROOT);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject network : networks) {
            if (distanceKm(lat, lng, network) <= radiusKm
                    && network.getString("ssid").toLowerCase(Locale.ROOT).contains(text)) {
                found.add(network);
            }
        }
        found.sort(Comparator.comparingDouble(network -> distanceKm(lat, lng, network)));
        return new JSONArray(found);
    }

    /** Great-circle distance, by the haversine formula. */
    private static double distanceKm(double lat, double lng, JSONObject network) {
        double dLat = Math.toRadians(network.optDouble("lat") - lat);
        double dLng = Math.toRadians(network.optDouble("lng") - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(network.optDouble("lat"))) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private JSONObject find(String wid) {
        for (JSONObject network : networks) {
            if (network.optString("wid").equals(wid)) {
                return network;
            }
        }
        return null;
    }

    private boolean add(JSONObject data) throws JSONException {
        String ssid = data.optString("ssid"), password = data.optString("password");
        if (ssid.isEmpty() || password.isEmpty()) {
            return false;
        }
        String wid = String.valueOf(++lastWid);
        JSONObject network = new JSONObject()
                .put("wid", wid)
                .put("ssid", ssid)
                .put("location-name", data.optString("location-name"))
                .put("lat", data.getDouble("lat"))
                .put("lng", data.getDouble("lng"))
                .put("password-list", new JSONArray().put(password(wid, password, data)));
        networks.add(network);
        return true;
    }

    private boolean update(JSONObject data) throws JSONException {
        JSONObject network = find(data.optString("wid"));
        String password = data.optString("password");
        if (network == null || password.isEmpty()) {
            return false;
        }
        JSONArray old = network.getJSONArray("password-list");
        JSONArray list = new JSONArray().put(password(network.getString("wid"), password, data));
        for (int i = 0; i < old.length(); i++) {
            list.put(old.get(i));
        }
        network.put("password-list", list);
        return true;
    }

    private static JSONObject password(String wid, String password, JSONObject data) throws JSONException {
        return new JSONObject()
                .put("wid", wid)
                .put("password", password)
                .put("publisher", data.optString("publisher"))
                .put("lastupdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
    }
}
