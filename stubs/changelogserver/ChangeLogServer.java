/*
 * Serves the files of a folder on the loopback address by request path, with 404 for anything
 * else. Every reply is labelled application/xml, whatever the file holds.
 */
package changelogserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stands in for the vendor's change-log host (https://www.vendor.example/): a plain file server on
 * the loopback address, at the port of the app's changelog_base_url setting, serving the files of
 * a folder (stubs/changelogserver, holding changelog.xml) by their path, 404 for any other path.
 */
public final class ChangeLogServer {

    public static final int PORT = 18089;

    /** Serves the files under {@code root} on 127.0.0.1 and {@code port} until the server is stopped. */
    public static HttpServer start(int port, Path root) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1));
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            exchange.getResponseHeaders().set("Content-Type", "application/xml");
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    /** Arguments: port (default {@link #PORT}), folder (default stubs/changelogserver). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        start(port, Paths.get(args.length > 1 ? args[1] : "stubs/changelogserver"));
        System.out.println("change log served on http://127.0.0.1:" + port + "/");
    }
}
