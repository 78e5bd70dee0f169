/*
 * Stand-in for the maker's app-list server, which can't be had here. It answers the start
 * screen's POST pid=<package> with {"app_list":[...]} read from app_list.json beside this file,
 * leaving out the calling app, and serves the placeholder icons in icons/. It listens on
 * 127.0.0.1:80, where stubs/hosts sends apps.example.
 */
package applist;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AppListServer {
    static final File HOME = new File("stubs/applist");

    /** Starts serving, unless this JVM serves already. */
    public static void start() throws IOException {
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        } catch (BindException alreadyServing) {
            return;
        }
        server.createContext("/www/creative_foto.php", AppListServer::appList);
        server.createContext("/icons/", AppListServer::icon);
        server.start();
    }

    static void appList(HttpExchange exchange) throws IOException {
        String pid = null;
        for (String pair : new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8).split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2 && nameValue[0].equals("pid")) {
                pid = URLDecoder.decode(nameValue[1], "UTF-8");
            }
        }
        try {
            JSONArray all = new JSONObject(new String(Files.readAllBytes(
                    new File(HOME, "app_list.json").toPath()), StandardCharsets.UTF_8)).getJSONArray("app_list");
            JSONArray apps = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                if (!all.getJSONObject(i).getString("package_name").equals(pid)) {
                    apps.put(all.getJSONObject(i));
                }
            }
            send(exchange, 200, "application/json",
                    new JSONObject().put("app_list", apps).toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    static void icon(HttpExchange exchange) throws IOException {
        File file = new File(HOME, "icons/" + new File(exchange.getRequestURI().getPath()).getName());
        if (file.isFile()) {
            send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", "no such icon".getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
