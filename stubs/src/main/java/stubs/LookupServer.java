package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the outside look-up REST services the validators call: the master-data lists
 * (com.valrotra.util.RestClient, rule attribute methodURI) and the LEI name/number lists
 * (CsvConditionalValidator, setting lei.api.url).
 *
 * Start: java -cp "target/classes:target/lib/*" stubs.LookupServer <data.json> [port]
 * (port 8089 by default, the one config.properties points rest.base.url and lei.api.url at).
 *
 * The data file is one JSON object: {"lists": {"<path>": <answer>, ...}}. Routes:
 * - GET or POST <path>: answers the JSON value stored under that exact path (query string
 *   ignored), e.g. ["INR","USD"] or {"INR":"Indian Rupee"}; 404 when the path is not listed.
 *   A POST body (the label-key map of the reported cells) is read and not needed for a list.
 * Example: {"lists": {"/master/currency": ["INR","USD"],
 *   "/CIMSCustomizationService/service/LEIMasterData/fetchLEIData/NAME": ["ALPHA BANK"]}}
 * Further routes (BSR look-ups, duplicate-check table) go beside the "lists" handler.
 */
public class LookupServer {

	private final HttpServer server;
	private final JsonObject lists;

	public LookupServer(Path dataFile, int port) throws IOException {
		JsonObject data = JsonParser.parseString(Files.readString(dataFile, StandardCharsets.UTF_8))
				.getAsJsonObject();
		this.lists = data.has("lists") ? data.getAsJsonObject("lists") : new JsonObject();
		this.server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		this.server.createContext("/", this::handleList);
	}

	public static void main(String[] args) throws IOException {
		if (args.length < 1) {
			System.err.println("Usage: stubs.LookupServer <data.json> [port]");
			System.exit(1);
		}
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 8089;
		LookupServer lookupServer = new LookupServer(Paths.get(args[0]), port);
		lookupServer.start();
		System.out.println("Look-up server on http://localhost:" + lookupServer.getPort() + " serving "
				+ lookupServer.lists.keySet());
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** The port listened on (useful when started with port 0). */
	public int getPort() {
		return server.getAddress().getPort();
	}

	private void handleList(HttpExchange exchange) throws IOException {
		exchange.getRequestBody().readAllBytes();
		String path = exchange.getRequestURI().getPath();
		JsonElement answer = lists.get(path);
		if (answer == null) {
			send(exchange, 404, "{\"error\":\"no list at " + path + "\"}");
		} else {
			send(exchange, 200, new Gson().toJson(answer));
		}
	}

	private static void send(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
