// Stand-in for the poem update server: an HTTP server on loopback that serves the files of a
// folder by request path, so /mobile/dropoff/timestamp2.txt is <folder>/mobile/dropoff/timestamp2.txt.
// The app reaches it unchanged through Java's http.proxyHost=127.0.0.1 and http.proxyPort=<port>.
package updateserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class UpdateServer {
    private final HttpServer server;

    public UpdateServer(final File folder, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath());
            if (file.isFile()) {
                exchange.sendResponseHeaders(200, file.length());
                try (OutputStream body = exchange.getResponseBody()) {
                    Files.copy(file.toPath(), body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Arguments: the folder to serve and the port. */
    public static void main(String[] args) throws IOException {
        UpdateServer server = new UpdateServer(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Serving " + args[0] + " on 127.0.0.1:" + server.getPort());
    }
}
