package com.miralio;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The API stand-in for the tests: serves stubs/api on port 8089, as python3 -m http.server does. */
public class ApiServer {

    /** Bodies served in place of the files, by path ("/main/cinarparke"). */
    public static final Map<String, String> overrides = new ConcurrentHashMap<>();
    /**
     * Static, so only one server runs at a time. Calling start twice without stop fails to bind
     * the port.
     */
    private static HttpServer server;

    public static void start() throws IOException {
        // 8089 is the port the tests' image URLs point at.
        server = HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Relative to the working directory: "/main/cinarparke" maps to
            // stubs/api/main/cinarparke.
            File file = new File("stubs/api", path);
            // An override wins over a file at the same path.
            byte[] body = overrides.containsKey(path) ? overrides.get(path).getBytes(StandardCharsets.UTF_8)
                    : file.isFile() ? Files.readAllBytes(file.toPath()) : null;
            // A length of -1 sends no body. The 404 is what makes JSONParser.get throw
            // IOException.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
    }

    /** The served file with from replaced by to. */
    public static String changed(String path, String from, String to) throws IOException {
        // Throws when the file is missing. Meant to build a body for overrides.
        return new String(Files.readAllBytes(new File("stubs/api", path).toPath()), StandardCharsets.UTF_8).replace(from, to);
    }

    public static void stop() {
        server.stop(0);
        // Overrides are cleared so one test's bodies do not reach the next.
        overrides.clear();
    }
}
