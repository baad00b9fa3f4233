// Stand-in for the medicine lookup service, which can't be had here. GET /lookup?code=<code>
// answers "name<TAB>expiry date<TAB>image" from products.tsv, found by the product number (GTIN)
// inside a GS1 code, or 404 "not found"; GET /images/<file> serves stubs/images.
// Run from the project's root: java stubs/LookupServer.java
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class LookupServer {
    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
        server.createContext("/lookup", exchange -> {
            String query = String.valueOf(exchange.getRequestURI().getRawQuery()).replaceFirst("^code=", "");
            String code = URLDecoder.decode(query, StandardCharsets.UTF_8);
            String gtin = code.startsWith("01") && code.length() >= 16 ? code.substring(2, 16) : code;
            String answer = Files.readAllLines(Path.of("stubs/products.tsv")).stream()
                .filter(line -> line.startsWith(gtin + "\t"))
                .map(line -> line.substring(gtin.length() + 1))
                .findFirst().orElse(null);
            send(exchange, answer == null ? null : answer.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/images/", exchange -> {
            Path file = Path.of("stubs/images").resolve(Path.of(exchange.getRequestURI().getPath()).getFileName());
            send(exchange, Files.isRegularFile(file) ? Files.readAllBytes(file) : null);
        });
        server.start();
    }

    static void send(HttpExchange exchange, byte[] body) throws IOException {
        byte[] answer = body == null ? "not found".getBytes() : body;
        exchange.sendResponseHeaders(body == null ? 404 : 200, answer.length);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }
}
