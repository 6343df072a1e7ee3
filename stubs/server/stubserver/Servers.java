// Stand-in entry point for the app's outside servers: starts the backend (utils.EndPoints.BaseUrl,
// property drama.server) and the HTTPS stand-in for the YouTube Data and Dailymotion APIs (port 443),
// and holds the small HTTP helpers both use.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Starts two servers once per class loader: a plain HTTP backend on the port of the drama.server
 * URL and an HTTPS server on port 443 keyed from a JKS store, both on daemon threads so the JVM
 * can still exit, while main keeps them alive by joining itself forever. Helpers shared by the
 * handlers merge query and form parameters, write responses, and load data files with {base}
 * replaced by the backend URL.
 */
public class Servers {
    private static boolean started;

    public static synchronized void start() {
        if (started) {
            return;
        }
        try {
            String base = baseUrl();
            startServer(null, new URI(base).getPort(), new Backend(base));
            startServer(sslContext(), 443, new Apis());
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("stub servers did not start", e);
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("backend on " + baseUrl() + ", YouTube/Dailymotion APIs on https port 443");
        Thread.currentThread().join();
    }

    /** Whether a device token reached UpdateToken or signup. */
    public static boolean hasToken(String token) {
        return Backend.tokens.contains(token);
    }

    static String baseUrl() {
        return System.getProperty("drama.server", "http://localhost:18080");
    }

    private static void startServer(SSLContext ssl, int port, com.sun.net.httpserver.HttpHandler handler) throws IOException {
        HttpServer server;
        try {
            if (ssl == null) {
                server = HttpServer.create(new InetSocketAddress(port), 0);
            } else {
                HttpsServer https = HttpsServer.create(new InetSocketAddress(port), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                server = https;
            }
        } catch (BindException e) {
            return; // already bound: a server from another class loader in this JVM is running
        }
        server.createContext("/", handler);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server-" + port);
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        Thread starter = new Thread(server::start); // the dispatcher thread inherits daemon, so a test JVM can end
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "target/stubs.jks"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    // Query string and url-encoded form body, merged.
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> map = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), map);
        parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), map);
        return map;
    }

    private static void parse(String text, Map<String, String> map) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // A length of -1 tells HttpExchange that no body follows, so an empty byte array produces
        // a bodiless response.
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static void sendJson(HttpExchange ex, int code, Object json) throws IOException {
        send(ex, code, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    // A data file from stubs/server (or the class path), with {base} replaced by the backend's URL.
    static String readData(String name) throws IOException {
        File file = new File("stubs/server/" + name);
        InputStream in = file.exists() ? new FileInputStream(file) : Servers.class.getResourceAsStream("/" + name);
        if (in == null) {
            throw new IOException("data file not found: " + name);
        }
        try {
            return new String(readAll(in), StandardCharsets.UTF_8).replace("{base}", baseUrl());
        } finally {
            in.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
