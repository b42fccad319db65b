/*
 * Small static HTTP helpers over HttpURLConnection. A GET returns the response body as text, and a
 * POST sends form-encoded pairs. Both build the URL as baseURL + "/" + the encoded request string,
 * apply headers through makeHeaders, disconnect in finally, and turn any failure into a bare
 * IOException with no message or cause.
 */
package com.lantano.mediationlayer.network;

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

final class Network {

    private Network() {
    }

    /**
     * Joins the pairs as key=value, separated by "&", and encodes each side with Uri.encode. For
     * example, ("a","1") and ("b","x y") give "a=1&b=x%20y", and an empty list gives "".
     */
    private static String convertPairToPostParamString(final List<Pair<String, String>> params) {
        final StringBuilder result = new StringBuilder();
        boolean first = true;

        for (final Pair<String, String> pair : params) {
            if (first)
                first = false;
            else
                result.append("&");

            result.append(Uri.encode(pair.first));
            result.append("=");
            result.append(Uri.encode(pair.second));
        }

        return result.toString();
    }

    private static String convertStreamToString(final InputStream is) throws IOException {
        // Decodes the body as UTF-8 and appends "\n" after every line, so "a\r\nb" becomes
        // "a\nb\n".
        final BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        final StringBuilder sb = new StringBuilder();

        String line;
        try {
            while ((line = reader.readLine()) != null)
                sb.append(line).append("\n");

        } catch (IOException e) {
            throw new IOException();

        } finally {
            try {
                // The stream is closed on success and on failure; errors from close are ignored.
                is.close();

            } catch (IOException ex) {
            }
        }

        return sb.toString();
    }

    static String doGetRequest(String baseURL, String requestString, final List<Pair<String, String>> headers) throws IOException {
        HttpURLConnection connection = null;
        String jsonResponse;

        try {
            // Uri.encode also encodes "/", so the request string becomes a single path segment:
            // "a/b" becomes "a%2Fb".
            URL url = new URL((baseURL + "/" + Uri.encode(requestString)));
            connection = (HttpURLConnection) url.openConnection();

            connection.setRequestMethod("GET");
            // add request headers
            makeHeaders(connection, headers);
            connection.connect();

            // Only status 200 is accepted; any other code, including other 2xx codes, ends in an
            // IOException.
            if (connection.getResponseCode() != 200) {
                throw new IOException();
            } else {
                jsonResponse = convertStreamToString(connection.getInputStream());
            }

        } catch (Exception e) {
            throw new IOException();
        }
        finally {
            if (connection != null) {
                // Disconnects after the body has been read, or after any failure.
                connection.disconnect();
            }
        }

        return jsonResponse;
    }

    static void doPostRequest(String baseURL, String requestString, final List<Pair<String, String>> headers, final List<Pair<String, String>> postParameters) throws IOException {
        HttpURLConnection connection = null;

        try {
            URL url = new URL((baseURL + "/" + Uri.encode(requestString)));
            connection = (HttpURLConnection) url.openConnection();

            connection.setRequestMethod("POST");
            // Must be set before getOutputStream so that the request can carry a body.
            connection.setDoOutput(true);
            // add request headers
            makeHeaders(connection, headers);

            // Send post request
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(connection.getOutputStream());
            outputStreamWriter.write(convertPairToPostParamString(postParameters));
            outputStreamWriter.close();
            // getOutputStream has already opened the connection, so this call has no further
            // effect.
            connection.connect();

            // Waits for the server's reply; the status code is not checked, so any status
            // completes normally.
            connection.getResponseCode();

        } catch (Exception e) {
            throw new IOException();
        }
        finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void makeHeaders(final HttpURLConnection conn, final List<Pair<String, String>> headers) {
        // setRequestProperty replaces an earlier value for the same name, so if a header repeats,
        // the last one wins.
        for (final Pair<String, String> header : headers)
            conn.setRequestProperty(header.first, header.second);
    }
}
