/*
 * Stand-in for the app's backend (api.php), which is not available here.
 * Serves the two form-encoded actions the app's Retrofit Endpoint posts
 * (loginV2, updatePosV2) from a CSV table of collaborators
 * (username,pin,id,distribution), keeping received positions in memory.
 * Run from /work/main: java stubs/server/BackendServer.java [port] [csv]
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {

    /** Rows of the table: username, pin, id, distribution. */
    private static final List<String[]> COLLABORATORS = new ArrayList<>();
    /** Received positions: id, lat, lng, orario (touched only by the server's single dispatcher thread). */
    private static final List<String[]> POSITIONS = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String csv = args.length > 1 ? args[1] : "stubs/server/collaborators.csv";
        List<String> lines = Files.readAllLines(Paths.get(csv), StandardCharsets.UTF_8);
        for (String line : lines.subList(1, lines.size())) {
            String[] cells = line.split(",");
            if (cells.length == 4) {
                for (int i = 0; i < cells.length; i++) {
                    cells[i] = cells[i].trim();
                }
                COLLABORATORS.add(cells);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", BackendServer::handle);
        server.start();
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + port
                + "/ with " + COLLABORATORS.size() + " collaborators from " + csv);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        String action = query.get("action");
        String body = null;
        if ("POST".equals(exchange.getRequestMethod())
                && "/api.php".equals(exchange.getRequestURI().getPath())) {
            Map<String, String> form = parseForm(new String(
                    exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if ("loginV2".equals(action)) {
                body = login(form.get("username"), form.get("pin"));
            } else if ("updatePosV2".equals(action)) {
                body = updatePosition(form);
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String login(String username, String pin) {
        for (String[] row : COLLABORATORS) {
            if (row[0].equals(username) && row[1].equals(pin)) {
                return "{\"obj\":{\"idCollaboratore\":\"" + jsonEscape(row[2]) + "\"}}";
            }
        }
        return "{\"obj\":null}";
    }

    private static String updatePosition(Map<String, String> form) {
        String id = form.get("idCollaboratore");
        String lat = form.get("lat");
        String lng = form.get("lng");
        String orario = form.get("orario");
        for (String[] row : COLLABORATORS) {
            if (row[2].equals(id) && Boolean.parseBoolean(row[3])) {
                try {
                    Double.parseDouble(lat);
                    Double.parseDouble(lng);
                } catch (NullPointerException | NumberFormatException e) {
                    return "{\"res\":0}";
                }
                POSITIONS.add(new String[] {id, lat, lng, orario});
                System.out.println("position #" + POSITIONS.size() + ": id=" + id
                        + " lat=" + lat + " lng=" + lng + " orario=" + orario);
                return "{\"res\":1}";
            }
        }
        return "{\"res\":0}";
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> fields = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return fields;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static String jsonEscape(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
