/*
 * Stand-in for ksoap2-android's HttpTransportSE, written for this project: posts the envelope's
 * SOAP 1.1 request to the service URL over HttpURLConnection and reads the reply into the
 * envelope. An HTTP error or a SOAP Fault throws an IOException.
 */
package org.ksoap2.transport;

import org.ksoap2.serialization.SoapSerializationEnvelope;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpTransportSE {

    private final String url;
    private final int timeout;

    /** timeout is in milliseconds, for connecting and for reading. */
    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
        byte[] request = envelope.writeRequest().getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(request.length);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request);
            }
            int status = connection.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {
                try (InputStream in = connection.getInputStream()) {
                    envelope.parseResponse(in);
                }
                return;
            }
            // A .NET service answers a Fault with status 500; its text is the better message.
            String message = "HTTP request failed, HTTP status: " + status;
            try (InputStream in = connection.getErrorStream()) {
                if (in != null) {
                    envelope.parseResponse(in);
                }
            } catch (IOException e) {
                message += ", " + e.getMessage();
            }
            envelope.bodyIn = null;
            throw new IOException(message);
        } finally {
            connection.disconnect();
        }
    }
}
