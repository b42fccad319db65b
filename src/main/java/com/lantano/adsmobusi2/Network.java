/*
 * Fetches ads over HTTP and fires tracking pixels. getAds turns the config's parameters into a
 * form-encoded POST to one of two endpoints, chosen by network type. It reads the body as UTF-8
 * text and parses the JSON into an AdInfo. A status other than ok yields an AdInfo built with no
 * values rather than an error, while transport or parse failures surface as IOException. Pixel
 * requests are plain GETs whose failures are ignored.
 */
package com.lantano.adsmobusi2;

import android.net.Uri;
import android.util.Pair;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class Network {

    /**
     * System properties are read once, when the class loads, so setting them afterwards has no
     * effect.
     */
    private static final String URL_SERVICE_SSP = System.getProperty("lantano.ads.ssp.url", "https://rtb-lb1.dsp.example/ssp.php");
    private static final String URL_SERVICE_CROSS_CUSTOM = System.getProperty("lantano.ads.campaign.url", "http://mediation.adsdk.example/api/campaign-get-assets");

    /**
     * Sent as the Authorization header on every POST.
     */
    private static final String AUTH = "YOUR_AUTH_TOKEN";

    private Network() {
    }

    private static void closeHttpURLConnection(final HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }

    /**
     * Backend formats count from 1: format 1 maps to the first AdType constant and 2 to the
     * second. A value of 0, or one past the last constant, throws ArrayIndexOutOfBoundsException,
     * which parseResponse rethrows as IOException.
     */
    private static AdType convertBackendAdTypeToAdType(final int backendAdType) {
        return AdType.values()[backendAdType - 1];
    }

    /**
     * Example: pairs (a, "x y") and (b, "1&2") become a=x%20y&b=1%262. An empty list gives an
     * empty body.
     */
    private static String convertPairToPostParamString(final List<Pair<String, String>> params) {

        final StringBuilder builder = new StringBuilder();

        boolean first = true;

        for (final Pair<String, String> param : params) {
            if (first) {
                first = false;
            } else {
                builder.append("&");
            }

            builder.append(Uri.encode(param.first)).append("=").append(Uri.encode(param.second));
        }

        return builder.toString();
    }

    /**
     * Line endings come out as \n, with one after the last line too. The stream is closed in
     * finally, even when a read fails, and read errors are rethrown wrapped in a new IOException.
     */
    private static String convertStreamToString(final InputStream inputStream) throws IOException {

        final BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        final StringBuilder stringBuilder = new StringBuilder();

        try {

            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line).append("\n");
            }

        } catch (IOException e) {
            throw new IOException(e);

        } finally {
            try {
                inputStream.close();
            } catch (IOException ignored) {
                // Ignore
            }
        }

        return stringBuilder.toString();
    }

    static AdInfo getAds(final AdConfig adConfig) throws IOException {

        final AdInfo adInfo;

        final List<Pair<String, String>> params = adConfig.get();

        if (isMock()) {
            final String response = mockResponse();
            adInfo = parseResponse(response);

        } else {
            final HttpURLConnection connection;

            // Only GENERAL goes to the SSP endpoint; every other network type uses the campaign
            // endpoint.
            if (adConfig.getNetwork() == NetworkType.GENERAL) {
                connection = openHttpURLConnectionPost(URL_SERVICE_SSP, params);
            } else {
                connection = openHttpURLConnectionPost(URL_SERVICE_CROSS_CUSTOM, params);
            }

            // The connection is disconnected even when reading or parsing fails, and the
            // IOException still reaches the caller.
            try {
                final String response = convertStreamToString(connection.getInputStream());
                adInfo = parseResponse(response);
            } finally {
                closeHttpURLConnection(connection);
            }
        }

        return adInfo;
    }

    private static boolean isMock() {
        return false;
    }

    private static void makeHeaders(final HttpURLConnection connection) {
        connection.setRequestProperty("Authorization", AUTH);
    }

    private static String mockResponse() {

        BufferedReader reader = null;

        try {

            final InputStream stream = Network.class.getClassLoader().
                    getResourceAsStream("res/raw/response.fixture");

            reader = new BufferedReader(new InputStreamReader(stream));
            final StringBuilder builder = new StringBuilder();
            String line;

            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }

            return builder.toString();

        } catch (IOException ignored) {
            // Falls through to the missing fixture error
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                    // Ignore
                }
            }
        }

        throw new IllegalStateException("Missing assets/response.fixture");
    }

    /**
     * getResponseCode forces the request out and waits for the status. The connection is returned
     * open, so the caller must disconnect it.
     */
    private static HttpURLConnection openHttpURLConnectionGet(final String url) throws IOException {

        final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("GET");
        connection.connect();
        connection.getResponseCode();

        return connection;
    }

    private static HttpURLConnection openHttpURLConnectionPost(final String url,
                                                               final List<Pair<String, String>> params)
            throws IOException {

        // The method, output flag and headers must all be set before getOutputStream opens the
        // connection, because they cannot change after that.
        final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        makeHeaders(connection);

        // The body is plain ASCII after Uri.encode, so the writer's default charset does not alter
        // it.
        final OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream());
        out.write(convertPairToPostParamString(params));
        out.close();

        connection.connect();
        // The status is not checked here; an error status surfaces later as an IOException from
        // getInputStream.
        connection.getResponseCode();

        return connection;
    }

    /**
     * Expects status, format, html and a pixel array of URLs. Any other status logs the code field
     * and returns an empty AdInfo. A missing key or wrong type throws JSONException, which is
     * logged and rethrown as IOException, so callers deal with only one exception type.
     */
    private static AdInfo parseResponse(final String response) throws IOException {

        final AdInfo adInfo;

        try {

            final JSONObject data = new JSONObject(response);
            final String status = data.getString("status");

            if (status.equalsIgnoreCase("ok")) {

                final JSONArray pixelJSON = data.getJSONArray("pixel");
                final String[] pixels = new String[pixelJSON.length()];
                for (int i = 0; i < pixelJSON.length(); i++) {
                    pixels[i] = pixelJSON.getString(i);
                }

                adInfo = new AdInfo.Builder()
                        .type(convertBackendAdTypeToAdType(data.getInt("format")))
                        .html(data.getString("html"))
                        .pixels(pixels)
                        .build();

            } else {
                AdsLogger.INSTANCE.d("No fill " + data.getString("code"));
                adInfo = new AdInfo.Builder()
                        .build();
            }
            return adInfo;

        } catch (Exception e) {
            AdsLogger.INSTANCE.d("Bad response");
            throw new IOException(e);
        }
    }

    /**
     * Best effort: any failure, including a malformed URL, is swallowed, and the response body is
     * never read.
     */
    static void sendPixel(final String url) {

        HttpURLConnection connection = null;

        try {
            connection = openHttpURLConnectionGet(url);

        } catch (Exception ignored) {
            // Ignore

        } finally {
            closeHttpURLConnection(connection);
        }
    }
}
