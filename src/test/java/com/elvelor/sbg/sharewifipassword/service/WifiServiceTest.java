/*
 * Checks WifiService's reading of replies and its failure values over loopback HTTP: the first
 * test serves a fixed body from its own server, the second points the client at a path the
 * WifiServiceStub server does not serve.
 */
package com.elvelor.sbg.sharewifipassword.service;

import com.elvelor.sbg.sharewifipassword.AppTestBase;
import com.elvelor.sbg.sharewifipassword.wifi.WifiNetwork;
import com.elvelor.sbg.sharewifipassword.wifi.WifiPassword;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class WifiServiceTest extends AppTestBase {

    @Test
    public void parsingSkipsUnknownKeysWrongTypesAndBadDates() throws Exception {
        // The body has an unknown key, a lat that is not a number, a bare number inside
        // password-list, an entry holding only a password and a date that does not parse; the
        // asserts expect the network read and only the one full password kept.
        byte[] body = ("[{\"wid\":\"7\",\"colour\":\"red\",\"lat\":\"north\",\"ssid\":\"HomeNet\",\"location-name\":\"Cafe\","
                + "\"password-list\":[{\"wid\":\"7\",\"password\":\"pw\",\"publisher\":\"Ann\",\"lastupdate\":\"yesterday\"},"
                + "5,{\"password\":\"lost\"}]}]").getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Every path and method gets this same answer, whatever request getWifiListByGeo
            // sends.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("sharewifipassword.service.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // Taken before the call, so the later assert shows the unparsable date became a time at or
        // after the request.
        long before = System.currentTimeMillis();
        try {
            WifiNetwork network = (WifiNetwork) new WifiService().getWifiListByGeo().get(0);

            assertEquals("7", network.getWid());
            assertEquals("HomeNet", network.getSsid());
            assertEquals("Cafe", network.getLocationName());
            assertEquals(1, network.getPasswords().size());
            WifiPassword password = (WifiPassword) network.getPasswords().get(0);
            assertEquals("pw", password.getPassword());
            assertEquals("Ann", password.getPublisher());
            assertTrue(password.getLastUpdate().getTimeInMillis() >= before);
        } finally {
            // In finally, so the port is freed even when an assert throws.
            server.stop(0);
        }
    }

    @Test
    public void anAnswerOtherThan200GivesEmptyListsFalseOrNull() {
        // With the path changed, no server context matches and the JDK server answers 404; each
        // call is expected to give its empty, null or false value.
        System.setProperty("sharewifipassword.service.url", service.url().replace("wifi-password", "missing"));
        WifiService wifiService = new WifiService();

        assertTrue(wifiService.getWifiListByGeo().isEmpty());
        assertTrue(wifiService.getWifiListBySsid("Home").isEmpty());
        assertNull(wifiService.findWifiById("1"));
        assertFalse(wifiService.addWifiPassword("HomeNet", "pw", "", "", 0.0, 0.0));
        assertFalse(wifiService.updateWifiPassword("1", "pw", ""));
    }
}
