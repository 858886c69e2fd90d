/*
 * Stand-in for Facebook's sign-in (dialog) and Graph servers, which are not had here: a small HTTP server on
 * 127.0.0.1. dialog/oauth issues a new token and redirects to redirect_uri#access_token=...&expires_in=...; other
 * dialog/<action> requests store what was sent and redirect to redirect_uri?id=...; Graph paths answer for a valid
 * token: me is the user, a POST stores what was sent under its path and returns its new id, a GET returns what is
 * stored there, logout revokes the token; a missing or unknown token answers an OAuthException error.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookServer {

    private static final String USER = "100001";

    private final HttpServer server;
    private final Map<String, String> tokens = new HashMap<String, String>();
    private final Map<String, JSONArray> stored = new HashMap<String, JSONArray>();
    private int lastId;

    private FacebookServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public static FacebookServer start() throws IOException {
        FacebookServer s = new FacebookServer();
        s.server.start();
        return s;
    }

    /** The server's base URL, e.g. http://127.0.0.1:40123 */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            Map<String, String> params = decode(ex.getRequestURI().getRawQuery());
            params.putAll(body(ex));
            if (path.startsWith("dialog/")) {
                dialog(ex, path.substring("dialog/".length()), params);
            } else {
                graph(ex, path, params);
            }
        } catch (JSONException e) {
            reply(ex, 500, "{\"error\":{\"type\":\"ServerError\",\"message\":\"" + e.getMessage() + "\"}}");
        }
    }

    private void dialog(HttpExchange ex, String action, Map<String, String> params) throws IOException, JSONException {
        String redirect = params.get("redirect_uri");
        String location;
        if (action.equals("oauth")) {
            String token = "token" + (++lastId);
            tokens.put(token, USER);
            // Every token maps to the one fixed user and none ever expires here, despite
            // expires_in; Facebook's servers tie a token to the user who signed in and stop
            // accepting it once it expires.
            location = redirect + "#access_token=" + token + "&expires_in=3600";
        } else if (tokens.containsKey(params.get("access_token"))) {
            location = redirect + "?id=" + store(USER + "/" + action, params);
        } else {
            location = redirect + "?error=OAuthException&error_description="
                    + URLEncoder.encode("An access token is required", "UTF-8");
        }
        ex.getResponseHeaders().set("Location", location);
        ex.sendResponseHeaders(302, -1);
        ex.close();
    }

    private void graph(HttpExchange ex, String path, Map<String, String> params) throws IOException, JSONException {
        String user = tokens.get(params.get("access_token"));
        if (user == null) {
            reply(ex, 400, new JSONObject().put("error", new JSONObject().put("type", "OAuthException")
                    .put("message", params.containsKey("access_token") ? "Invalid OAuth access token."
                            : "An active access token must be used.")).toString());
            return;
        }
        path = path.replaceFirst("^me(?=/|$)", user);
        if (path.equals("logout")) {
            tokens.remove(params.get("access_token"));
            reply(ex, 200, "true");
        } else if (path.equals(user)) {
            reply(ex, 200, new JSONObject().put("id", user).put("name", "Test User").toString());
        } else if (ex.getRequestMethod().equals("POST")) {
            reply(ex, 200, new JSONObject().put("id", store(path, params)).toString());
        } else {
            // A path with nothing stored answers an empty data list here, where Facebook's Graph
            // API answers an error for a path it does not know.
            JSONArray data = stored.containsKey(path) ? stored.get(path) : new JSONArray();
            reply(ex, 200, new JSONObject().put("data", data).toString());
        }
    }

    /** Keeps what was sent (less the session's parameters) under the path; returns its new id. */
    private String store(String path, Map<String, String> params) throws JSONException {
        String id = USER + "_" + (++lastId);
        JSONObject object = new JSONObject().put("id", id);
        for (Map.Entry<String, String> p : params.entrySet()) {
            if (!p.getKey().matches("access_token|format|display|redirect_uri|app_id")) {
                object.put(p.getKey(), p.getValue());
            }
        }
        if (!stored.containsKey(path)) {
            stored.put(path, new JSONArray());
        }
        stored.get(path).put(object);
        return id;
    }

    private static void reply(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> decode(String s) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        if (s != null && !s.isEmpty()) {
            for (String pair : s.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return params;
    }

    /** A form or multipart body; a file part is kept as its size. */
    private static Map<String, String> body(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            in.transferTo(out);
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.startsWith("multipart/form-data")) {
            return decode(out.toString("UTF-8"));
        }
        Map<String, String> params = new HashMap<String, String>();
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        for (String part : out.toString("ISO-8859-1").split(boundary)) {
            int split = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (split < 0 || name < 0) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(split + 4, part.length() - 2);
            boolean file = part.substring(0, split).contains("filename=");
            params.put(key, file ? value.length() + " bytes"
                    : new String(value.getBytes("ISO-8859-1"), StandardCharsets.UTF_8));
        }
        return params;
    }
}
