/*
 * Client for the remote password-sharing service: each public method builds a JSON envelope with a
 * "want" action, posts it as a form field, and parses the JSON reply into WifiNetwork and
 * WifiPassword objects. Lookups call postJson directly and nest their arguments as JSON objects.
 * Add and update go through sendRequest, which stores the arguments as a JSON string. Geo and SSID
 * queries read the static CurrentLocation fields, so those must be set first or 0.0, 0.0 is sent.
 * Each call blocks for the full HTTP round trip, and checked I/O and JSON errors are printed and
 * turned into null, an empty or partial list, or false.
 */
package com.elvelor.sbg.sharewifipassword.service;

import android.annotation.SuppressLint;

import com.elvelor.sbg.sharewifipassword.wifi.CurrentLocation;
import com.elvelor.sbg.sharewifipassword.wifi.WifiNetwork;
import com.elvelor.sbg.sharewifipassword.wifi.WifiPassword;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wifi Service
 *
 */
public class WifiService {

    /**
     * Wraps an action name and an optional pre-serialized payload into the envelope; because data
     * is put as a String, a payload like {"wid":"7"} arrives as an escaped string value, not a
     * nested object.
     */
    @SuppressLint("NewApi")
    private String sendRequest(String want, String data) throws IOException {
        // A null or empty data leaves out the "data" key entirely rather than sending an empty
        // value.
        JSONObject pj = new JSONObject();
        try {
            pj.put("want", want);
            if (data !=null && !data.isEmpty()) {
                pj.put("data", data);
            }
        } catch (JSONException e) {
            // A failed put is only printed; the envelope is still posted with whatever keys were
            // set.
            e.printStackTrace();
        }

        return postJson(pj);
    }

    // Posts the JSON as form field "pj"; the body is returned only for status 200, else an empty string
    private String postJson(JSONObject pj) throws IOException {
        // The client is created and shut down within this call, so no connection state carries
        // over between requests.
        HttpClient httpClient = new DefaultHttpClient();

        // The system property sharewifipassword.service.url points the app at another server.
        HttpPost httpPost = new HttpPost(System.getProperty("sharewifipassword.service.url", "https://wifi-service.example/services/sharewifipassword/index.php/wifi-password"));

        httpPost.setHeader("User-Agent", "ShareWifi Android");

        // The whole envelope travels in the single form field "pj".
        List<NameValuePair> nvps = new ArrayList<NameValuePair>(1);
        nvps.add(new BasicNameValuePair("pj", pj.toString()));

        // The form body is URL-encoded as UTF-8, so non-ASCII SSIDs and passwords survive the
        // trip.
        httpPost.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));

        HttpResponse response = httpClient.execute(httpPost);
        StringBuilder text = new StringBuilder();

        // Any status other than 200 skips reading, so the caller gets an empty string and cannot
        // tell an error status from an empty reply.
        if (response.getStatusLine().getStatusCode() == 200) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            String line = null;

            try {
                while ((line = reader.readLine()) != null) {
                    // readLine drops line breaks, so a multi-line JSON reply is joined into one
                    // line; JSON parsing is unaffected.
                    text.append(line);
                }
            } finally {
                reader.close();
            }
        }

        // A new client per request, so its connection goes with it; an unread body is dropped.
        httpClient.getConnectionManager().shutdown();
        return text.toString();
    }

    /**
     * Keys are handled one at a time inside their own try, so a malformed value loses only that
     * field. Unknown keys are ignored, and absent ones leave the defaults: null strings, 0.0
     * coordinates and an empty password list.
     */
    private WifiNetwork parseWifiNetwork(JSONObject parent) {
        WifiNetwork network = new WifiNetwork();
        for(Iterator iterator = parent.keys(); iterator.hasNext();) {
            String key = (String) iterator.next();
            try {
                if (key.equals("wid")) {
                    network.setWid(parent.getString(key));
                }
                else if (key.equals("ssid")) {
                    network.setSsid(parent.getString(key));
                }
                else if (key.equals("password-list")) {
                    JSONArray arr = parent.getJSONArray(key);
                    for(int i = 0; i < arr.length(); i++) {
                        // Passwords are appended straight into the list returned by getPasswords,
                        // and a bad element ends the loop, keeping the entries already added.
                        network.getPasswords().add(parsePassword(arr.getJSONObject(i)));
                    }
                }
                else if (key.equals("location-name")) {
                    network.setLocationName(parent.getString(key));
                }
                else if (key.equals("lat")) {
                    network.setLat(parent.getDouble(key));
                }
                else if (key.equals("lng")) {
                    network.setLng(parent.getDouble(key));
                }
            } catch (JSONException e) {
                //Do nothing
            }
        }
        return network;
    }

    /**
     * Like parseWifiNetwork, each key is parsed independently; "wid" is recognized only so it is
     * skipped.
     */
    private WifiPassword parsePassword(JSONObject parent) {
        WifiPassword password = new WifiPassword();
        for(Iterator iterator = parent.keys(); iterator.hasNext();) {
            String key = (String) iterator.next();
            try {
                if (key.equals("wid")) {
                    //do nothing
                }
                else if (key.equals("password")) {
                    password.setPassword(parent.getString(key));
                }
                else if (key.equals("publisher")) {
                    password.setPublisher(parent.getString(key));
                }
                else if (key.equals("lastupdate")) {
                    // The text must match year-month-day hour:minute:second in the device's
                    // default time zone; a ParseException leaves lastUpdate at the object's
                    // creation time.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Calendar date = Calendar.getInstance();
                    date.setTime(format.parse(parent.getString(key)));
                    password.setLastUpdate(date);
                }
            } catch (JSONException e) {
                //do nothing
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return password;
    }

    /**
     * Unlike the other lookups, the id goes under "current" at the top level of the envelope
     * instead of inside "data".
     */
    @SuppressLint("NewApi")
    public WifiNetwork findWifiById(String wid) {

        JSONObject argument = new JSONObject();

        try {
            argument.put("want", "get-wifi-data-by-id");
            argument.put("current", wid);

            String data = postJson(argument);

            // An empty reply, including one from a non-200 status, falls through to the null
            // return.
            if (data != null && !data.isEmpty()) {
                JSONObject wifi = new JSONObject(data);
                return parseWifiNetwork(wifi);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Returns an untyped list of WifiNetwork; on failure it is empty, or partial if an element
     * after the first failed to parse.
     */
    @SuppressLint("NewApi")
    public ArrayList getWifiListByGeo() {

        ArrayList list = new ArrayList();

        JSONObject argumentJson = new JSONObject();

        try {
            argumentJson.put("want", "get-wifi-list-by-geo");

            JSONObject geoJson = new JSONObject();
            // The coordinates are read once here, so a later change to CurrentLocation does not
            // affect this request.
            geoJson.put("lat", CurrentLocation.latitude);
            geoJson.put("lng", CurrentLocation.longitude);

            argumentJson.put("data", geoJson);

            String data = postJson(argumentJson);

            if (data != null && !data.isEmpty()) {
                JSONArray arr = new JSONArray(data);

                for (int i = 0; i < arr.length(); i++) {
                    list.add(parseWifiNetwork(arr.getJSONObject(i)));
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * The initial true is always replaced: by the reply's "result" value, or by false on any I/O
     * or JSON error.
     */
    public boolean updateWifiPassword(String wid, String password, String publisher) {

        boolean result = true;

        JSONObject argument = new JSONObject();

        try {
            argument.put("wid", wid);
            argument.put("password", password);
            argument.put("publisher", publisher);

            String data = sendRequest("update-wifi-password", argument.toString());
            // An empty reply from a non-200 status cannot be parsed as JSON, so it ends up as
            // false through the JSONException branch.
            JSONObject resultJson = new JSONObject(data);
            result = resultJson.getBoolean("result");

        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * Coordinates are passed in by the caller rather than taken from CurrentLocation, so a
     * password can be filed at any location.
     */
    public boolean addWifiPassword(String ssid, String password, String locationName, String publisher, double lat, double lng) {

        boolean result = true;

        JSONObject argument = new JSONObject();

        try {
            argument.put("ssid", ssid);
            argument.put("password", password);
            argument.put("location-name", locationName);
            argument.put("lat", lat);
            argument.put("lng", lng);
            argument.put("publisher", publisher);

            String data = sendRequest("add-wifi-password", argument.toString());
            JSONObject resultJson = new JSONObject(data);
            // A reply lacking a boolean "result" key throws JSONException and yields false.
            result = resultJson.getBoolean("result");

        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * Same request shape and failure handling as getWifiListByGeo, with the SSID added to the
     * nested data object.
     */
    public ArrayList getWifiListBySsid(String ssid) {

        ArrayList list = new ArrayList();

        JSONObject argument = new JSONObject();

        try {
            argument.put("want", "get-wifi-list-by-ssid");

            JSONObject data = new JSONObject();
            data.put("lat", CurrentLocation.latitude);
            data.put("lng", CurrentLocation.longitude);
            data.put("ssid", ssid);

            argument.put("data", data);

            String dataReturn = postJson(argument);

            if (dataReturn != null && !dataReturn.isEmpty()) {
                JSONArray arr = new JSONArray(dataReturn);

                for (int i = 0; i < arr.length(); i++) {
                    list.add(parseWifiNetwork(arr.getJSONObject(i)));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return list;
    }
}
