// Stand-in for the Landavik client API, which can't be had here: a small HTTP server on this
// machine with only the call the app makes, adding a voucher code to the user's account.
// Start it with `java stubs/ClientApiStub.java [port]` (port 8089, which the app's API URLs name).
// The user is told by the request's Authorization header; a request without one is refused.
// Each user's added codes are kept while it runs, and a code this user already added is refused.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClientApiStub {

    private static final Pattern ADD_VOUCHER = Pattern.compile(".*/user/vouchers/([^/]+)");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Map<String, Set<String>> codesByUser = new ConcurrentHashMap<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String user = exchange.getRequestHeaders().getFirst("Authorization");
            Matcher matcher = ADD_VOUCHER.matcher(exchange.getRequestURI().getPath());
            if (!"POST".equals(exchange.getRequestMethod()) || !matcher.matches()) {
                answer(exchange, 404, "Not found");
            } else if (user == null) {
                answer(exchange, 401, "No credentials");
            } else if (!codesByUser.computeIfAbsent(user, u -> ConcurrentHashMap.newKeySet()).add(matcher.group(1))) {
                answer(exchange, 409, "Voucher code already added");
            } else {
                answer(exchange, 200, matcher.group(1));
            }
        });
        server.start();
        System.out.println("Client API stand-in listening on http://localhost:" + port + "/");
    }

    // 200 answers with the voucher {"Code": ...}, any other status with {"Message": ...}.
    private static void answer(HttpExchange exchange, int status, String value) throws IOException {
        String escaped = value.replace("\\", "\\\\").replace("\"", "\\\"");
        byte[] body = ("{\"" + (status == 200 ? "Code" : "Message") + "\":\"" + escaped + "\"}")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
