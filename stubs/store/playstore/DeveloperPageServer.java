// Stand-in for the store's developer page, which no run here can reach: serves
// stubs/store/developer_page.html on 127.0.0.1 and points the developer.page.url setting at it.
package playstore;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class DeveloperPageServer implements AutoCloseable {
    public static final String SETTING = "developer.page.url";
    private static final String PATH = "/store/apps/developer";

    private final HttpServer server;

    public DeveloperPageServer() throws IOException {
        byte[] page = Files.readAllBytes(Paths.get("stubs/store/developer_page.html"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Serves the same file whatever id query is sent, unlike the store, whose developer page
        // depends on the id.
        server.createContext(PATH, exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(page);
            }
        });
        server.start();
        System.setProperty(SETTING, address() + PATH + "?id=ExampleDeveloper");
    }

    /** Base address of the server; any path other than the developer page answers 404. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
        System.clearProperty(SETTING);
    }
}
