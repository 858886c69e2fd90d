/*
 * Shared helpers of the Facebook client: logging switched by ENABLE_LOG, query-string encoding and
 * decoding, one HTTP round trip with HttpURLConnection, and answer parsing. Facebook builds dialog
 * URLs with encodeUrl and sends Graph calls through openUrl. parseUrl reads parameters from URLs
 * of the fbconnect form that Facebook.dialog sets as redirect_uri. parseJson turns an answer into
 * a JSONObject or a FacebookError.
 */
package com.talrator.socialpluginunity;

import android.os.Bundle;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logging, URL parameters, the HTTP call and the parsing of Facebook's answers.
 */
public final class Util {

	/**
	 * Off by default; while false, logd writes nothing.
	 */
	public static boolean ENABLE_LOG = false;

	/**
	 * Separates the parts of a multipart body, so it must not occur inside any part's data.
	 */
	private static final String BOUNDARY = "3i2ndDfv2rTHiSisAbouNdArYfORhtTPEefj3q2f";

	private Util() {
	}

	public static void logd(String tag, String msg) {
		if (ENABLE_LOG) {
			Log.d(tag, msg);
		}
	}

	/** The String parameters as key=value&..., URL-encoded. */
	public static String encodeUrl(Bundle parameters) {
		StringBuilder sb = new StringBuilder();
		// Values that are not Strings, such as a byte[] photo, are left out. E.g. a="x y", b="1&2"
		// give a=x+y&b=1%262, in the order of the Bundle's keys; an empty Bundle gives "".
		for (String key : parameters.keySet()) {
			Object value = parameters.get(key);
			if (value instanceof String) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				try {
					sb.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode((String) value, "UTF-8"));
				} catch (java.io.UnsupportedEncodingException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return sb.toString();
	}

	public static Bundle decodeUrl(String s) {
		Bundle params = new Bundle();
		if (s != null) {
			// A pair without "=" is dropped. The limit of 2 keeps later "=" signs in the value, so
			// "a=b=c" maps a to "b=c"; null gives an empty Bundle.
			for (String pair : s.split("&")) {
				String[] v = pair.split("=", 2);
				if (v.length == 2) {
					try {
						params.putString(URLDecoder.decode(v[0], "UTF-8"), URLDecoder.decode(v[1], "UTF-8"));
					} catch (java.io.UnsupportedEncodingException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
		return params;
	}

	/** The parameters of a URL's query and fragment (fbconnect://success?a=1#b=2 gives a and b). */
	public static Bundle parseUrl(String url) {
		try {
			// java.net.URL rejects the fbconnect scheme, so it is swapped for http; replace
			// changes every occurrence in the string, not only the scheme.
			URL u = new URL(url.replace("fbconnect", "http"));
			Bundle b = decodeUrl(u.getQuery());
			// Fragment values go in after the query's, so a key present in both takes the
			// fragment's value.
			b.putAll(decodeUrl(u.getRef()));
			return b;
		} catch (MalformedURLException e) {
			// An unparsable URL yields an empty Bundle instead of an error.
			return new Bundle();
		}
	}

	/**
	 * GET sends the parameters in the query; POST sends them as a form, or as multipart when one is a byte[]
	 * (a photo). An error answer's body is returned like any other, for parseJson to read.
	 */
	public static String openUrl(String url, String method, Bundle params) throws IOException {
		if (method.equals("GET")) {
			// For GET the String parameters go in the query string, and "?" is added even when
			// there are none.
			url = url + "?" + encodeUrl(params);
		}
		logd("Facebook-Util", method + " URL: " + url);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		if (!method.equals("GET")) {
			conn.setRequestMethod(method);
			conn.setDoOutput(true);
			// A single byte[] value switches the whole body to multipart.
			boolean multipart = false;
			for (String key : params.keySet()) {
				multipart |= params.get(key) instanceof byte[];
			}
			// The body is built fully in memory before the output stream is opened.
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (multipart) {
				conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
				for (String key : params.keySet()) {
					Object value = params.get(key);
					String head = "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + key + "\"";
					if (value instanceof byte[]) {
						// A byte[] part is sent as a file named after its key, String parts as
						// plain fields; values of other types are skipped.
						body.write((head + "; filename=\"" + key + "\"\r\nContent-Type: content/unknown\r\n\r\n").getBytes("UTF-8"));
						body.write((byte[]) value);
						body.write("\r\n".getBytes("UTF-8"));
					} else if (value instanceof String) {
						body.write((head + "\r\n\r\n" + value + "\r\n").getBytes("UTF-8"));
					}
				}
				body.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			} else {
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				body.write(encodeUrl(params).getBytes("UTF-8"));
			}
			OutputStream os = conn.getOutputStream();
			body.writeTo(os);
			os.close();
		}
		// Status 400 or above reads the error stream, so the server's error body is returned
		// rather than thrown as an IOException.
		InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads 4096-byte chunks until read signals the end of the stream.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			// Closes the stream and releases the connection whether reading succeeded or not.
			in.close();
			conn.disconnect();
		}
	}

	/** The answer as JSON; an error answer throws FacebookError with the server's message. */
	public static JSONObject parseJson(String response) throws JSONException, FacebookError {
		// A bare false is a failed request; a bare true is wrapped so callers still get an object
		// whose value is true.
		if (response.equals("false")) {
			throw new FacebookError("request failed");
		}
		if (response.equals("true")) {
			response = "{\"value\" : true}";
		}
		JSONObject json = new JSONObject(response);
		// An error object must carry a message string, or getString throws JSONException.
		if (json.has("error")) {
			JSONObject error = json.getJSONObject("error");
			throw new FacebookError(error.getString("message"));
		}
		return json;
	}
}
