package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stands in for the app's config server, which the code names no address for. It answers on
 * 127.0.0.1 only: /ip (the caller's address), /country?ip= (from countries.txt), and from the files of one folder
 * /config.json, /ads/ads.json and any other file under the folder (pictures, pack zips). In the
 * JSON answers ${base} becomes the server's own address, so the links inside point back at it.
 */
public class ConfigServer {
    private final HttpServer server;
    private final File root;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private ConfigServer(File root, int port) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Port 0 picks a free port.
     */
    public static ConfigServer start(File root, int port) {
        try {
            return new ConfigServer(root, port);
        } catch (IOException e) {
            throw new IllegalStateException("config server did not start", e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Each request so far, as "GET /path?query", in order.
     */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query));
        try {
            if (!exchange.getRequestMethod().equals("GET")) {
                send(exchange, 405, "text/plain", new byte[0]);
                return;
            }
            if (path.equals("/ip")) {
                // the caller's own address, as a public-IP service sees it
                send(exchange, 200, "text/plain", exchange.getRemoteAddress().getAddress().getHostAddress().getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.equals("/country")) {
                sendCountry(exchange, query == null || !query.startsWith("ip=") ? "" : query.substring(3));
                return;
            }
            File file = new File(root, path.substring(1));
            if (path.contains("..") || !file.isFile()) {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            byte[] body = Files.readAllBytes(file.toPath());
            String name = file.getName();
            if (name.endsWith(".json")) {
                String base = baseUrl().substring(0, baseUrl().length() - 1);
                body = new String(body, StandardCharsets.UTF_8).replace("${base}", base).getBytes(StandardCharsets.UTF_8);
                send(exchange, 200, "application/json", body);
            } else {
                send(exchange, 200, name.endsWith(".png") ? "image/png" : "application/octet-stream", body);
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * The country of an address from countries.txt, whose lines are "address-prefix code name"; the
     * longest prefix that matches wins. An address no line matches answers 404.
     */
    private void sendCountry(HttpExchange exchange, String ip) throws IOException {
        File table = new File(root, "countries.txt");
        String[] best = null;
        if (table.isFile()) {
            for (String line : Files.readAllLines(table.toPath(), StandardCharsets.UTF_8)) {
                String[] parts = line.trim().split("\\s+", 3);
                if (parts.length == 3 && !line.startsWith("#") && ip.startsWith(parts[0])
                        && (best == null || parts[0].length() > best[0].length())) {
                    best = parts;
                }
            }
        }
        if (best == null) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String json = "{\"geoplugin_request\":\"" + ip + "\",\"geoplugin_status\":\"200\",\"geoplugin_countryCode\":\""
                + best[1] + "\",\"geoplugin_countryName\":\"" + best[2] + "\"}";
        send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /**
     * Arguments: the folder to serve (default stubs/config-server/www) and the port (default 8089).
     */
    public static void main(String[] args) {
        File root = new File(args.length > 0 ? args[0] : "stubs/config-server/www");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8089;
        System.out.println("config server at " + start(root, port).baseUrl() + " serving " + root.getAbsolutePath());
    }
}
