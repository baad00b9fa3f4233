// Stand-in for the medicine lookup service, which can't be had here. It answers
// GET /lookup?code=<code> with "name<TAB>expiry date<TAB>image" from products.tsv, found by the
// product number (GTIN) inside a GS1 code, or 404 "not found", and serves GET /images/<file>.
// Start it from the project's root: java stubs/LookupServer.java [port]   (8765 by default)
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class LookupServer {
    static final Path DIR = Path.of("stubs");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/lookup", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String code = URLDecoder.decode(query == null ? "" : query.replaceFirst("^code=", ""), StandardCharsets.UTF_8);
            String gtin = code.startsWith("01") && code.length() >= 16 ? code.substring(2, 16) : code;
            String answer = Files.readAllLines(DIR.resolve("products.tsv")).stream()
                .filter(line -> line.startsWith(gtin + "\t"))
                .map(line -> line.substring(gtin.length() + 1))
                .findFirst().orElse(null);
            send(exchange, answer == null ? 404 : 200, answer == null ? "not found".getBytes() : answer.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/images/", exchange -> {
            Path file = DIR.resolve("images").resolve(Path.of(exchange.getRequestURI().getPath()).getFileName());
            send(exchange, Files.isRegularFile(file) ? 200 : 404, Files.isRegularFile(file) ? Files.readAllBytes(file) : "not found".getBytes());
        });
        server.start();
        System.out.println("lookup stand-in on port " + port);
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
