// Stand-in (stubs/) for the outside look-up REST services: a small local HTTP server, see the class comment.
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;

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
 *
 * Also the BSR look-up services the BSR validators call (CSVBusinessValidationProcessor, URLs
 * from the data-model JSON), all answering {"status":true|false,"response":...}:
 * - GET or POST /bsr/<path>: the value stored under "/bsr/<path>" in the data file's "bsr"
 *   object, e.g. a list of valid codes or the item-code masters map. When the exact path is not
 *   stored, the last segment is the value looked up in the list of its parent path (Base64
 *   decoded when the path contains "census"): the answer lists the entries equal to it (an
 *   empty list when none). Status false when neither path is stored.
 * - GET /dupcheck/clear/<uploadId>: the call that clears the upload's duplicate-check table;
 *   the stand-in keeps no rows and answers 0.
 * Example: {"bsr": {"/bsr/partOneCodes": ["ABC1234","ABC1236"],
 *   "/bsr/census/villages": ["Village A"], "/bsr/itemMasters": {"101": "M,F~1,2~R,U"}}}
 */
public class LookupServer {

	private final HttpServer server;
	private final JsonObject lists;
	private final JsonObject bsr;

	public LookupServer(Path dataFile, int port) throws IOException {
		JsonObject data = JsonParser.parseString(Files.readString(dataFile, StandardCharsets.UTF_8))
				.getAsJsonObject();
		this.lists = data.has("lists") ? data.getAsJsonObject("lists") : new JsonObject();
		this.bsr = data.has("bsr") ? data.getAsJsonObject("bsr") : new JsonObject();
		this.server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		this.server.createContext("/", this::handleList);
		this.server.createContext("/bsr/", this::handleBsrLookup);
		this.server.createContext("/dupcheck", this::handleDuplicateCheck);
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

	private void handleBsrLookup(HttpExchange exchange) throws IOException {
		exchange.getRequestBody().readAllBytes();
		String path = exchange.getRequestURI().getPath();
		JsonElement answer = bsr.get(path);
		int cut = path.lastIndexOf('/');
		JsonElement parent = cut > 0 ? bsr.get(path.substring(0, cut)) : null;
		if (answer == null && parent != null && parent.isJsonArray()) {
			String key = path.substring(cut + 1);
			if (path.contains("census")) {
				key = new String(Base64.getDecoder().decode(key), StandardCharsets.UTF_8);
			}
			JsonArray matches = new JsonArray();
			for (JsonElement entry : parent.getAsJsonArray()) {
				if (entry.getAsString().equals(key)) {
					matches.add(entry);
				}
			}
			answer = matches;
		}
		sendServiceResponse(exchange, answer != null, answer);
	}

	private void handleDuplicateCheck(HttpExchange exchange) throws IOException {
		exchange.getRequestBody().readAllBytes();
		String[] parts = exchange.getRequestURI().getPath().split("/");
		if (parts.length == 4 && "clear".equals(parts[2])) {
			sendServiceResponse(exchange, true, new JsonPrimitive(0));
		} else {
			send(exchange, 404, "{\"error\":\"no route\"}");
		}
	}

	private static void sendServiceResponse(HttpExchange exchange, boolean status, JsonElement response)
			throws IOException {
		JsonObject answer = new JsonObject();
		answer.addProperty("status", status);
		answer.add("response", response);
		send(exchange, 200, new Gson().toJson(answer));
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
