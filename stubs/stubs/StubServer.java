// Stand-in host for the three servers the app talks to and that can't be had here: the
// activation (licence) server, the IPTV provider and the update server. One HTTP server on
// 127.0.0.1 mounts the three stand-ins; the system property "player.hosts" points the hosts the
// app names at it. Started by the tests and by the start command (see README).
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StubServer {
    private static HttpServer server;
    // Path and query of every request served, in order, for tests to check what the app asked.
    public static final List<String> requests = new CopyOnWriteArrayList<>();

    private StubServer() {
    }

    /** Starts the stand-ins once (on a free port) and returns their base address. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/api/", new ActivationStub());
            UpdateStub update = new UpdateStub();
            server.createContext("/version.json", update);
            server.createContext("/update/", update);
            server.createContext("/", new ProviderStub());
            server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
            server.start();
        }
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("player.hosts", base);
        return base;
    }

    static void log(com.sun.net.httpserver.HttpExchange exchange) {
        requests.add(exchange.getRequestURI().toString());
    }

    /** Sends a body with the given status and content type, and closes the exchange. */
    static void send(com.sun.net.httpserver.HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    /** Reads a data file of stubs/data (the working folder is the project's root). */
    static String data(String name) throws IOException {
        return new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs", "data", name)), java.nio.charset.StandardCharsets.UTF_8);
    }
}
