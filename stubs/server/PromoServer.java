// Stand-in for the maker's ad/promo service on this machine (JDK HTTP server). It answers
// POST /Ad/getAds.php (form app_package) with the ad configuration of that package and
// POST /moreapp/moreapp.php (form data) with the more-apps list of that key, read from the data
// files beside this one (config-<package>.json, moreapps-<key>.json); an unknown value gets an empty result.
// GET /moreapp/images/<name>.png answers the more-apps icon of that name from the image beside this one.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public final class PromoServer {

    /** The folder of the data files, relative to the project folder that builds and tests run in. */
    public static final Path DATA = Paths.get("stubs", "server");

    private PromoServer() {
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        HttpServer server = start(port);
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts the server on the loopback port (0 picks a free one); stop it with stop(0). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/Ad/getAds.php", exchange -> answer(exchange, "app_package", "config-", "{\"result\":[]}"));
        server.createContext("/moreapp/moreapp.php", exchange -> answer(exchange, "data", "moreapps-", "{\"moreapp\":[]}"));
        server.createContext("/moreapp/images/", PromoServer::icon);
        server.start();
        return server;
    }

    private static void icon(HttpExchange exchange) throws IOException {
        try {
            String name = exchange.getRequestURI().getPath().substring("/moreapp/images/".length());
            Path file = DATA.resolve(name);
            if (!"GET".equals(exchange.getRequestMethod()) || !name.matches("[A-Za-z0-9_-]+\\.png") || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            send(exchange, "image/png", Files.readAllBytes(file));
        } finally {
            exchange.close();
        }
    }

    private static void answer(HttpExchange exchange, String field, String filePrefix, String empty) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            String value = readForm(exchange).get(field);
            String json = empty;
            // A value is a package name or a key: letters, digits, '.', '_' and '-', never a path.
            if (value != null && value.matches("[A-Za-z0-9._-]+")) {
                Path file = DATA.resolve(filePrefix + value + ".json");
                if (Files.isRegularFile(file)) {
                    json = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
                }
            }
            send(exchange, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> values = new HashMap<>();
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                values.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                        URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return values;
    }
}
