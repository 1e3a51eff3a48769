/*
 * Small working replacement of the app's names web service, which can't be had here; the tests and
 * the start use it. An HTTP server on 127.0.0.1, on a port of its choosing, that answers from a JSON
 * data file read afresh on each request:
 *   GET  /updateseq     the data file's "updateSeq" list (UpdateSeqDTO fields)
 *   GET  /names         the data file's "names" list (BabyNamesDTO fields)
 *   GET  /names/update  the same names list (the app's chord-update endpoint)
 *   POST /names         a name request: a JSON object is appended as one line to the requests file
 *                       and answered "submitted"; any other body is refused with 400.
 */
package namesservice;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

public class NamesService {

    /** The sample data that ships with the replacement. */
    public static final Path SAMPLE_DATA = Paths.get("stubs", "names-service.json");

    private final HttpServer server;
    private final Path dataFile;
    private final Path requestsFile;

    public NamesService(Path dataFile, Path requestsFile) throws IOException {
        this.dataFile = dataFile;
        this.requestsFile = requestsFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/updateseq", exchange -> reply(exchange, 200, data().get("updateSeq").toString()));
        server.createContext("/names/update", exchange -> reply(exchange, 200, data().get("names").toString()));
        server.createContext("/names", this::names);
        server.start();
    }

    /** The address of a path on this server, for the app's service fields. */
    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    private JsonObject data() throws IOException {
        return JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
    }

    private void names(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            reply(exchange, 200, data().get("names").toString());
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonElement request;
        try {
            request = JsonParser.parseString(body);
        } catch (RuntimeException e) {
            request = null;
        }
        if (request == null || !request.isJsonObject()) {
            reply(exchange, 400, "refused");
            return;
        }
        Files.writeString(requestsFile, request + "\n", StandardCharsets.UTF_8,
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        reply(exchange, 200, "submitted");
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
