/*
 * Stand-in for the servers the app talks to: the web API (middle-layer.php), the geocoder
 * (/maps/api/geocode/json), the push-token registration page (/stcars_app/updateregid.php) and
 * the photo host (any .jpg/.jpeg/.png path). Every answer is built from apistub/data.json and the
 * request; the tests start it in-process, the start command runs main.
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class ApiServer {
	static final String API_PATH = "/ml/mobileapp/motorads/api/middle-layer.php";
	static final String CARS_KEY = "YOUR_CARS_API_KEY";
	static final String SHOPS_KEY = "YOUR_SHOPS_API_KEY";
	/** Rows per page of motoringDirectory and rentalcarsDirectory. */
	static final int DIRECTORY_PAGE = 20;

	private final HttpServer server;
	private final ExecutorService pool;
	private final JsonObject data;
	private final List<String> requests = new CopyOnWriteArrayList<String>();
	private final List<String> tokens = new CopyOnWriteArrayList<String>();
	/** Geocoder index: {normalised address, lat, lng}, gathered from the data's addresses. */
	private final List<String[]> places = new ArrayList<String[]>();
	private final byte[] placeholderPng;
	private volatile String latestVersion;
	private final Set<String> failing = ConcurrentHashMap.newKeySet();

	private ApiServer(int port) throws IOException {
		InputStream in = ApiServer.class.getResourceAsStream("/apistub/data.json");
		if (in == null) {
			throw new IOException("apistub/data.json is not on the class path");
		}
		try {
			data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		} finally {
			in.close();
		}
		latestVersion = data.getAsJsonObject("version").get("latest").getAsString();
		indexPlaces(data);
		BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 4; x++) {
			for (int y = 0; y < 4; y++) {
				image.setRGB(x, y, 0xC0C0C0);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		placeholderPng = png.toByteArray();

		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "apistub");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(pool);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts the stand-in on 127.0.0.1 at the given port, 0 for any free port. */
	public static ApiServer start(int port) {
		try {
			return new ApiServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String url() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	/** Path and query of every request, as received, in arrival order. */
	public List<String> requests() {
		return Collections.unmodifiableList(requests);
	}

	/** Push tokens registered through /stcars_app/updateregid.php, in order. */
	public List<String> tokens() {
		return Collections.unmodifiableList(tokens);
	}

	/** The version chkVer compares the app's ver against. */
	public void setLatestVersion(String version) {
		latestVersion = version;
	}

	/** Makes every later request of the action get a {"status":"fail",...} reply. */
	public void failAction(String action) {
		failing.add(action);
	}

	public static void main(String[] args) throws InterruptedException {
		ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8123);
		System.out.println("API stand-in listening on " + server.url());
		new CountDownLatch(1).await();
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange exchange) throws IOException {
		try {
			URI uri = exchange.getRequestURI();
			String path = uri.getRawPath() == null ? "" : uri.getRawPath();
			String query = uri.getRawQuery();
			requests.add(query == null ? path : path + "?" + query);
			Map<String, String> params = parse(query);
			String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
			String lower = path.toLowerCase(Locale.ROOT);
			if (lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")) {
				send(exchange, 200, "image/png", placeholderPng);
			} else if (path.equals("/maps/api/geocode/json")) {
				// Only the address parameter is read here; the key that the Google Geocoding API
				// requires is never checked, so a request without one still gets an answer.
				sendJson(exchange, geocode(params.get("address")));
			} else if (path.equals("/stcars_app/updateregid.php")) {
				String token = params.get("regid");
				if (token == null || token.isEmpty()) {
					token = parse(body).get("server_token");
				}
				tokens.add(token);
				// The app keeps the reply text as its TokenObject's Token.
				send(exchange, 200, "text/plain; charset=UTF-8",
						String.valueOf(tokens.size()).getBytes(StandardCharsets.UTF_8));
			} else if (path.equals(API_PATH)) {
				sendJson(exchange, api(params));
			} else {
				send(exchange, 404, "text/plain; charset=UTF-8", "Not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void sendJson(HttpExchange exchange, JsonObject reply) throws IOException {
		send(exchange, 200, "application/json; charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** Splits name=value pairs on '&' and URL-decodes each name and value once; the first of a name wins. */
	static Map<String, String> parse(String query) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		if (query == null) {
			return params;
		}
		for (String pair : query.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = decode(eq < 0 ? pair : pair.substring(0, eq));
			String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
			if (!params.containsKey(name)) {
				params.put(name, value);
			}
		}
		return params;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (IllegalArgumentException | IOException e) {
			return s;
		}
	}

	// ---------------------------------------------------------------- web API

	/** md5 hex of today in Asia/Singapore (dd-MM-yyyy) + api key + opt, as util.HashKey makes it. */
	static String key(String apiKey, String opt) {
		SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
		format.setTimeZone(TimeZone.getTimeZone("Asia/Singapore"));
		try {
			byte[] digest = MessageDigest.getInstance("MD5")
					.digest((format.format(new Date()) + apiKey + opt).getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private JsonObject api(Map<String, String> q) {
		String action = q.getOrDefault("action", "");
		String motoring = q.getOrDefault("motoring", "");
		if (failing.contains(action)) {
			return fail("Refused");
		}
		// The opt each WebServices call hashes into its key; null where the app sends no key.
		String opt;
		switch (action) {
		case "make": case "model": case "ads": case "newads": case "accessory":
			opt = motoring;
			break;
		case "adDetails": case "newadDetails":
			opt = motoring + q.getOrDefault("id", "");
			break;
		case "chkVer": case "articles": case "articleCategories": case "coeLatest":
			opt = "";
			break;
		case "rentalcarsCategories": case "motoringCategories": case "motoringDistricts":
		case "motoringDirectory": case "rentalcarsDirectory":
			opt = null;
			break;
		default:
			return fail("Unknown action");
		}
		if (opt != null && !key(action.equals("chkVer") ? SHOPS_KEY : CARS_KEY, opt).equals(q.get("key"))) {
			return fail("Invalid key");
		}
		switch (action) {
		case "chkVer": {
			JsonObject reply = new JsonObject();
			reply.addProperty("status", "success");
			reply.addProperty("update", compareVersions(latestVersion, q.getOrDefault("ver", "")) > 0);
			reply.add("link", data.getAsJsonObject("version").get("link"));
			return reply;
		}
		case "make": case "model":
			return makesOrModels(action.equals("make"), "1".equals(motoring), "1".equals(q.get("used")));
		case "ads": case "newads": case "adDetails": case "newadDetails":
			return ads(action, "1".equals(motoring), q);
		case "accessory":
			return accessories(q);
		case "rentalcarsCategories": case "motoringCategories": {
			JsonObject categories = new JsonObject();
			categories.add("category", data.get(action.equals("motoringCategories") ? "motoringCategories" : "rentalCategories"));
			JsonObject reply = new JsonObject();
			reply.add("categories", categories);
			return reply;
		}
		case "motoringDistricts": {
			JsonObject districts = new JsonObject();
			districts.add("district", data.get("districts"));
			JsonObject reply = new JsonObject();
			reply.add("districts", districts);
			return reply;
		}
		case "motoringDirectory": case "rentalcarsDirectory":
			return directory(action.equals("motoringDirectory") ? "motoringCompanies" : "rentalCompanies", q);
		case "articles":
			return articles(q);
		case "articleCategories":
			return articleCategories();
		default: {
			JsonObject reply = success();
			reply.add("Coe", data.get("coe"));
			return reply;
		}
		}
	}

	private static JsonObject fail(String message) {
		JsonObject reply = new JsonObject();
		reply.addProperty("status", "fail");
		reply.addProperty("message", message);
		return reply;
	}

	private static JsonObject success() {
		JsonObject reply = new JsonObject();
		reply.addProperty("st701", "success");
		return reply;
	}

	/** make: {cars:[{car:{car_make_id, car_make_name}}]}; model: {cars:[{car:{car_make_id, models:[...]}}]}; commercial_ for motoring=0. */
	private JsonObject makesOrModels(boolean makes, boolean car, boolean used) {
		String p = car ? "car" : "commercial";
		JsonArray list = new JsonArray();
		for (JsonElement e : data.getAsJsonObject(car ? "carMakes" : "commercialMakes").getAsJsonArray(used ? "used" : "new")) {
			JsonObject make = e.getAsJsonObject();
			JsonObject item = new JsonObject();
			item.add(p + "_make_id", make.get("id"));
			if (makes) {
				item.add(p + "_make_name", make.get("name"));
			} else {
				JsonArray models = new JsonArray();
				for (JsonElement m : make.getAsJsonArray("models")) {
					JsonObject model = new JsonObject();
					model.add(p + "_model_id", m.getAsJsonObject().get("id"));
					model.add(p + "_model", m.getAsJsonObject().get("name"));
					model.add(p + "_type_id", m.getAsJsonObject().get("type"));
					models.add(model);
				}
				item.add("models", models);
			}
			list.add(wrap(p, item));
		}
		JsonObject reply = success();
		reply.add(p + "s", list);
		return reply;
	}

	/** ads/newads (a filtered page) and adDetails/newadDetails (the one ad with that id), in the CarList or CommercialVehicleList shape. */
	private JsonObject ads(String action, boolean car, Map<String, String> q) {
		boolean details = action.endsWith("Details");
		String w = car ? "Car" : "Commercial";
		String p = car ? "car" : "commercial";
		List<JsonObject> hits = new ArrayList<JsonObject>();
		for (JsonElement e : data.getAsJsonArray((action.startsWith("new") ? "new" : "used") + w + "s")) {
			JsonObject ad = e.getAsJsonObject();
			JsonObject v = ad.getAsJsonObject(w);
			boolean match;
			if (details) {
				match = str(v, "id").equals(q.getOrDefault("id", ""));
			} else {
				match = contains(str(v, "title") + " " + str(v, p + "_model"), q.get("keyword"))
						&& same(v, p + "_make_id", q.get("make"))
						&& same(v, "id", q.get("id"))
						&& same(v, p + "_type_id", q.get("carType"))
						&& within(price(str(v, "price")), q.get("min"), q.get("max"))
						&& same(v, "coe_category", q.get("engineCap"))
						&& within(year(str(v, "registration_date")), q.get("regfrom"), q.get("regto"))
						&& (!"1".equals(q.get("isfeatured")) || "1".equals(str(v, "featured")));
			}
			if (match) {
				hits.add(ad);
			}
		}
		JsonObject reply = success();
		reply.addProperty("total", String.valueOf(hits.size()));
		JsonObject base = new JsonObject();
		base.add("ads", details ? page(hits, 1, Integer.MAX_VALUE, w) : page(hits, number(q.get("page"), 1), number(q.get("limit"), 15), w));
		reply.add(w, base);
		return reply;
	}

	/** accessory: {st701, total, Accessories:{ads:[{Acccessories:{...}}]}}; category 1-7 and condition 1-6 index the data's name lists. */
	private JsonObject accessories(Map<String, String> q) {
		String category = nameOf("accessoryCategories", q.get("category"));
		String condition = nameOf("accessoryConditions", q.get("condition"));
		List<JsonObject> hits = new ArrayList<JsonObject>();
		for (JsonElement e : data.getAsJsonArray("accessories")) {
			JsonObject a = e.getAsJsonObject();
			if (contains(str(a, "title"), q.get("keyword")) && same(a, "category", category)
					&& same(a, "condition", condition) && within(price(str(a, "price")), q.get("min"), q.get("max"))) {
				hits.add(a);
			}
		}
		JsonObject reply = success();
		reply.addProperty("total", String.valueOf(hits.size()));
		JsonObject base = new JsonObject();
		base.add("ads", page(hits, number(q.get("page"), 1), number(q.get("limit"), 15), "Acccessories"));
		reply.add("Accessories", base);
		return reply;
	}

	/** The name at position id-1 of a data list, null when no id was sent; an unknown id (e.g. "null") matches nothing. */
	private String nameOf(String list, String id) {
		if (id == null || id.isEmpty()) {
			return null;
		}
		JsonArray names = data.getAsJsonArray(list);
		int i = number(id, 0);
		return i >= 1 && i <= names.size() ? names.get(i - 1).getAsString() : "#" + id;
	}

	/**
	 * {results:{st701, result:{count, name, resulthit:[20 rows from offset]}}}; at or past the end
	 * count 0 and no rows; when nothing matches at all, st701 is "fail".
	 */
	private JsonObject directory(String list, Map<String, String> q) {
		String name = q.get("companyname");
		String category = q.get("category");
		String district = q.get("district");
		List<JsonObject> hits = new ArrayList<JsonObject>();
		for (JsonElement e : data.getAsJsonArray(list)) {
			JsonObject c = e.getAsJsonObject();
			boolean inCategory = category == null || category.trim().equalsIgnoreCase(str(c, "category"));
			if (!inCategory && c.has("categories")) {
				for (JsonElement other : c.getAsJsonArray("categories")) {
					inCategory |= category.trim().equalsIgnoreCase(other.getAsString());
				}
			}
			if (inCategory && contains(str(c, "name"), name) && same(c, "district", district)) {
				hits.add(c);
			}
		}
		int offset = Math.max(0, number(q.get("offset"), 0));
		JsonArray rows = new JsonArray();
		for (int i = offset; i < hits.size() && i < offset + DIRECTORY_PAGE; i++) {
			rows.add(hits.get(i));
		}
		JsonObject result = new JsonObject();
		result.addProperty("count", offset < hits.size() ? hits.size() : 0);
		result.addProperty("name", category == null ? "All Categories" : category);
		result.add("resulthit", rows);
		JsonObject results = success();
		if (hits.isEmpty()) {
			results.addProperty("st701", "fail");
		}
		results.add("result", result);
		JsonObject reply = new JsonObject();
		reply.add("results", results);
		return reply;
	}

	/** {st701, count, posts:[{post:{...}}]}, paged by pg and limit, filtered by keyword (title) and cat (category id). */
	private JsonObject articles(Map<String, String> q) {
		List<JsonObject> hits = new ArrayList<JsonObject>();
		for (JsonElement e : data.getAsJsonArray("articles")) {
			JsonObject a = e.getAsJsonObject();
			if (contains(str(a, "title"), q.get("keyword")) && same(a, "cat", q.get("cat"))) {
				hits.add(a);
			}
		}
		JsonObject reply = success();
		reply.addProperty("count", String.valueOf(hits.size()));
		reply.add("posts", page(hits, number(q.get("pg"), 1), number(q.get("limit"), 15), "post"));
		return reply;
	}

	/** {st701, count, categories:[{category:{id, name, sub_category_count, sub_categories:[{sub_category:{...}}]}}]}. */
	private JsonObject articleCategories() {
		JsonArray categories = new JsonArray();
		for (JsonElement e : data.getAsJsonArray("articleCategories")) {
			JsonObject source = e.getAsJsonObject();
			JsonObject category = new JsonObject();
			category.add("id", source.get("id"));
			category.add("name", source.get("name"));
			JsonArray subs = new JsonArray();
			for (JsonElement sub : source.getAsJsonArray("sub_categories")) {
				subs.add(wrap("sub_category", sub.getAsJsonObject()));
			}
			category.addProperty("sub_category_count", String.valueOf(subs.size()));
			category.add("sub_categories", subs);
			categories.add(wrap("category", category));
		}
		JsonObject reply = success();
		reply.addProperty("count", String.valueOf(categories.size()));
		reply.add("categories", categories);
		return reply;
	}

	// ---------------------------------------------------------------- geocoder

	/** OK with the coordinates of the first data address that contains the query or is contained in it. */
	private JsonObject geocode(String address) {
		// An empty or missing address gives ZERO_RESULTS here, unlike the Google Geocoding API,
		// which answers INVALID_REQUEST.
		String wanted = normalise(address);
		JsonArray results = new JsonArray();
		for (String[] place : places) {
			// Matching is a plain substring test in either direction against the addresses indexed
			// from the data, with no address parsing as Google does; the first indexed address
			// that matches wins.
			if (!wanted.isEmpty() && (wanted.contains(place[0]) || place[0].contains(wanted))) {
				JsonObject location = new JsonObject();
				// Coordinates go out as JSON strings, whereas the Google Geocoding API gives lat
				// and lng as numbers.
				location.addProperty("lat", place[1]);
				location.addProperty("lng", place[2]);
				JsonObject geometry = new JsonObject();
				geometry.add("location", location);
				results.add(wrap("geometry", geometry));
				// At most one result is returned, and it carries only geometry.location, without
				// the formatted_address, place_id and address_components that Google includes.
				break;
			}
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("status", results.size() > 0 ? "OK" : "ZERO_RESULTS");
		reply.add("results", results);
		return reply;
	}

	/**
	 * Collects every address in the data: street1 (companies, outlets) or block + street (sellers,
	 * branches), located by its lat/lng, or else by latitude/longitude unless those are the
	 * "0.0000" unknown marker.
	 */
	private void indexPlaces(JsonElement element) {
		if (element.isJsonArray()) {
			for (JsonElement e : element.getAsJsonArray()) {
				indexPlaces(e);
			}
		} else if (element.isJsonObject()) {
			JsonObject o = element.getAsJsonObject();
			String street = o.has("street1") ? part(o, "street1")
					: (part(o, "block") + part(o, "block_no") + " " + part(o, "street")).trim();
			String lat = part(o, "lat");
			String lng = part(o, "lng");
			if (lat.isEmpty() && !part(o, "latitude").contains("0.0000")) {
				lat = part(o, "latitude");
				lng = part(o, "longitude");
			}
			if (!part(o, "street1").isEmpty() || !part(o, "street").isEmpty()) {
				if (!lat.isEmpty() && !lng.isEmpty()) {
					places.add(new String[] { normalise(street), lat, lng });
				}
			}
			for (Map.Entry<String, JsonElement> e : o.entrySet()) {
				indexPlaces(e.getValue());
			}
		}
	}

	/** A string field, "" when absent or "-". */
	private static String part(JsonObject o, String name) {
		String s = str(o, name).trim();
		return s.equals("-") ? "" : s;
	}

	private static String normalise(String s) {
		return s == null ? "" : s.trim().replaceAll("\\s+", " ").toLowerCase(Locale.ROOT);
	}

	// ---------------------------------------------------------------- helpers

	private static JsonObject wrap(String name, JsonElement value) {
		JsonObject o = new JsonObject();
		o.add(name, value);
		return o;
	}

	/** Page number page (from 1) of limit items, each wrapped as {wrapper: item}. */
	private static JsonArray page(List<JsonObject> items, int page, int limit, String wrapper) {
		JsonArray out = new JsonArray();
		long from = (long) Math.max(page - 1, 0) * Math.max(limit, 0);
		for (long i = from; i < items.size() && i < from + limit; i++) {
			out.add(wrap(wrapper, items.get((int) i)));
		}
		return out;
	}

	private static String str(JsonObject o, String name) {
		JsonElement e = o.get(name);
		return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
	}

	private static int number(String s, int fallback) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	/** True when no filter was sent or text contains it, ignoring case. */
	private static boolean contains(String text, String filter) {
		return filter == null || filter.trim().isEmpty()
				|| text.toLowerCase(Locale.ROOT).contains(filter.trim().toLowerCase(Locale.ROOT));
	}

	/** True when no (or an empty) filter was sent or the field equals it, ignoring case. */
	private static boolean same(JsonObject o, String name, String filter) {
		return filter == null || filter.trim().isEmpty() || str(o, name).equalsIgnoreCase(filter.trim());
	}

	/** True when neither bound was sent, or the value is known (>= 0) and within the bounds sent. */
	private static boolean within(long value, String min, String max) {
		long low = digits(min);
		long high = digits(max);
		if (low < 0 && high < 0) {
			return true;
		}
		return value >= 0 && (low < 0 || value >= low) && (high < 0 || value <= high);
	}

	/** The digits of a price such as "$109,888" as a number, -1 when there are none (POA). */
	private static long price(String s) {
		return digits(s);
	}

	private static long digits(String s) {
		if (s == null) {
			return -1;
		}
		String d = s.replaceAll("[^0-9]", "");
		return d.isEmpty() || d.length() > 15 ? -1 : Long.parseLong(d);
	}

	/** The registration year of "15-Mar-2016 (...)", -1 for "n.a.". */
	private static long year(String registration) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\b(19|20)\\d\\d\\b").matcher(registration);
		return m.find() ? Long.parseLong(m.group()) : -1;
	}

	/** Compares dotted versions number by number ("1.10" > "1.9"); a missing part counts as 0. */
	static int compareVersions(String a, String b) {
		String[] x = a.trim().split("\\.");
		String[] y = b.trim().split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			long p = i < x.length ? Math.max(digits(x[i]), 0) : 0;
			long r = i < y.length ? Math.max(digits(y[i]), 0) : 0;
			if (p != r) {
				return p < r ? -1 : 1;
			}
		}
		return 0;
	}
}
