/*
 * Stand-in for the fumigation.example API, which can't be reached here. It serves the two calls
 * the app makes, POST /api/login and POST /api/add-user, on this machine only, with one agent
 * account given at start and the added clients kept in memory.
 *
 * Start: java stubs/ApiServer.java PORT EMAIL PASSWORD
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApiServer {

    private static final String[] CLIENT_FIELDS =
            {"name", "area", "house_number", "phone_number1", "phone_number2", "house_id", "frequency"};

    private final String email;
    private final String password;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    public final List<Map<String, String>> clients = new CopyOnWriteArrayList<>();
    private HttpServer server;

    public ApiServer(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public static void main(String[] args) throws IOException {
        ApiServer api = new ApiServer(args[1], args[2]);
        api.start(Integer.parseInt(args[0]));
        System.out.println("API stand-in at http://127.0.0.1:" + api.port() + "/api/");
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/login", exchange -> answer(exchange, login(form(exchange))));
        server.createContext("/api/add-user", exchange -> answer(exchange, addUser(exchange, form(exchange))));
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private String login(Map<String, String> form) {
        String givenEmail = form.getOrDefault("email", "");
        String givenPassword = form.getOrDefault("password", "");
        if (givenEmail.isEmpty() || givenPassword.isEmpty()) {
            return header("001", "Email and password are required") + "}";
        }
        if (!givenEmail.equalsIgnoreCase(email)) {
            return header("002", "No agent with this email") + "}";
        }
        if (!givenPassword.equals(password)) {
            return header("003", "Wrong password") + "}";
        }
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        return header("000", "Login successful") + ",\"token\":\"" + token + "\"}";
    }

    private String addUser(HttpExchange exchange, Map<String, String> form) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ")
                || !tokens.contains(authorization.substring("Bearer ".length()))) {
            return header("401", "Not signed in: unknown or missing token") + "}";
        }
        if (form.getOrDefault("name", "").isEmpty()) {
            return header("002", "The client's name is required") + "}";
        }
        Map<String, String> client = new HashMap<>();
        for (String field : CLIENT_FIELDS) {
            client.put(field, form.getOrDefault(field, ""));
        }
        clients.add(client);
        System.out.println("client added: " + client);
        return header("000", "Client added") + "}";
    }

    private static String header(String code, String message) {
        return "{\"hostHeaderInfo\":{\"responseCode\":\"" + code + "\",\"responseMessage\":\"" + message + "\"}";
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
