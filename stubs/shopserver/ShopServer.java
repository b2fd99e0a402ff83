/*
 * Stand-in server for what can't be reached from here: the shop's own backend (under /api/) and the
 * RajaOngkir shipping API (under /starter/), on one port of localhost. Categories, products,
 * vouchers, provinces and cities (with each city's tariff per kg) come from data.json beside this
 * file; transactions are kept in memory and uploaded photos go to a temp folder. The payment page
 * (/api/doku) stands in for the payment service and always shows the transaction unpaid.
 * Run: java shopserver.ShopServer [port]   (default 8080; 0 takes a free port)
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShopServer {
    private static final Path DIR = Paths.get(System.getProperty("shopserver.dir", "stubs/shopserver"));
    private static final Pattern PART_NAME = Pattern.compile("; name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("; filename=\"([^\"]*)\"");

    private final HttpServer server;
    private final String base;
    private final JsonObject data;
    private final List<JsonObject> transaksi = new CopyOnWriteArrayList<>();
    private final Path uploads;

    public ShopServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        base = "http://localhost:" + server.getAddress().getPort() + "/";
        String json = new String(Files.readAllBytes(DIR.resolve("data.json")), StandardCharsets.UTF_8);
        data = new JsonParser().parse(json.replace("{base}", base)).getAsJsonObject();
        uploads = Files.createTempDirectory("shopserver-uploads");
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        ShopServer shop = new ShopServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Shop stand-in: " + shop.getApiUrl() + " and " + shop.getRajaOngkirUrl()
                + ", uploads in " + shop.getUploads());
    }

    public String getApiUrl() {
        return base + "api/";
    }

    public String getRajaOngkirUrl() {
        return base + "starter/";
    }

    public Path getUploads() {
        return uploads;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        boolean post = exchange.getRequestMethod().equals("POST");
        byte[] body = exchange.getRequestBody().readAllBytes();
        String text = new String(body, StandardCharsets.UTF_8);
        // No key header is checked on the /starter/ routes, unlike RajaOngkir, which refuses a
        // request without a valid key.
        switch (path) {
            case "/api/category":
                json(exchange, dataList(data.getAsJsonArray("category")));
                break;
            case "/api/product":
                json(exchange, dataList(where(data.getAsJsonArray("product"), "kode_category", query.get("kode_category"))));
                break;
            case "/api/voucher":
                json(exchange, voucher(form(text).get("kode_voucher")));
                break;
            case "/api/upload":
                json(exchange, upload(exchange.getRequestHeaders().getFirst("Content-Type"), body));
                break;
            case "/api/transaksi":
                json(exchange, post ? newTransaksi(form(text)) : dataList(where(toArray(transaksi), "email", query.get("email"))));
                break;
            case "/api/doku":
                send(exchange, 200, "text/html; charset=utf-8", doku(query.get("invoice")).getBytes(StandardCharsets.UTF_8));
                break;
            // The province id query is ignored, while RajaOngkir returns just that province for
            // it.
            case "/starter/province":
                json(exchange, rajaongkir(200, "OK", data.getAsJsonArray("province")));
                break;
            case "/starter/city":
                // Without a province query this gives an empty list, since no province_id equals
                // null; RajaOngkir then lists every city.
                json(exchange, rajaongkir(200, "OK", where(data.getAsJsonArray("city"), "province_id", query.get("province"))));
                break;
            case "/starter/cost":
                json(exchange, cost(form(text)));
                break;
            default:
                Path file = DIR.resolve("img").resolve(path.substring(path.lastIndexOf('/') + 1));
                if (path.startsWith("/img/") && Files.isRegularFile(file)) {
                    send(exchange, 200, "image/png", Files.readAllBytes(file));
                } else {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
        }
    }

    private JsonObject voucher(String kode) {
        JsonObject answer = new JsonObject();
        if (kode == null || kode.isEmpty()) {
            answer.addProperty("error", "true");
            answer.addProperty("error_msg", "Kode voucher harus diisi");
            return answer;
        }
        JsonArray found = where(data.getAsJsonArray("voucher"), "voucher", kode);
        answer.addProperty("error", "false");
        answer.addProperty("status", found.size() > 0 ? "ada" : "tidak ada");
        if (found.size() == 0) {
            JsonObject unknown = new JsonObject();
            unknown.addProperty("voucher", kode);
            found.add(unknown);
        }
        answer.add("data", found);
        return answer;
    }

    /** Stores the multipart field "image" under uploads/invoice/kode_order/. */
    private JsonObject upload(String contentType, byte[] body) throws IOException {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        Map<String, String> parts = new HashMap<>();
        String fileName = null;
        for (String part : raw.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = PART_NAME.matcher(part);
            if (split < 0 || !name.find() || name.start() > split) {
                continue;
            }
            parts.put(name.group(1), part.substring(split + 4, part.length() - 2));
            Matcher file = FILE_NAME.matcher(part.substring(0, split));
            if (file.find()) {
                fileName = Paths.get(file.group(1)).getFileName().toString();
            }
        }
        Path dir = uploads.resolve(parts.get("invoice")).resolve(parts.get("kode_order"));
        Files.createDirectories(dir);
        Files.write(dir.resolve(fileName), parts.get("image").getBytes(StandardCharsets.ISO_8859_1));
        JsonObject answer = new JsonObject();
        answer.addProperty("error", "false");
        answer.addProperty("image", fileName);
        return answer;
    }

    private JsonObject newTransaksi(Map<String, String> fields) {
        JsonObject t = new Gson().toJsonTree(fields).getAsJsonObject();
        String invoice = fields.get("uniqkode");
        t.addProperty("invoice", invoice);
        t.addProperty("status", "Belum Dibayar");
        t.addProperty("harga", fields.get("total"));
        t.addProperty("tanggal", fields.get("date") + " " + fields.get("time"));
        t.addProperty("kodepembayaran", String.format("8808%08d", transaksi.size() + 1));
        t.addProperty("channel", "Virtual Account");
        transaksi.add(t);
        JsonObject answer = t.deepCopy();
        answer.addProperty("error", "false");
        answer.addProperty("url", getApiUrl() + "doku?invoice=" + invoice);
        return answer;
    }

    private String doku(String invoice) {
        JsonArray found = where(toArray(transaksi), "invoice", invoice);
        if (found.size() == 0) {
            return "<html><body><h3>Invoice tidak ditemukan</h3></body></html>";
        }
        JsonObject t = found.get(0).getAsJsonObject();
        return "<html><body><h3>Pembayaran</h3><p>Invoice: " + invoice + "</p><p>Total: Rp "
                + t.get("harga").getAsString() + "</p><p>Kode Pembayaran: " + t.get("kodepembayaran").getAsString()
                + "</p><p>Channel: " + t.get("channel").getAsString() + "</p><p>Status: "
                + t.get("status").getAsString() + "</p></body></html>";
    }

    /** The destination's tariff per kg times the weight (grams) in whole kg, at least 1. */
    private JsonObject cost(Map<String, String> fields) {
        // Origin is ignored, so the price depends on destination and weight only. RajaOngkir's
        // cost also depends on the origin, and its answer carries origin_details,
        // destination_details and query, which are left out here.
        JsonArray city = where(data.getAsJsonArray("city"), "city_id", fields.get("destination"));
        if (city.size() == 0) {
            return rajaongkir(400, "Bad request. Invalid destination.", null);
        }
        JsonObject destination = city.get(0).getAsJsonObject();
        int kg = Math.max(1, (Integer.parseInt(fields.get("weight")) + 999) / 1000);
        JsonObject price = new JsonObject();
        price.addProperty("value", destination.get("tarif").getAsInt() * kg);
        price.addProperty("etd", destination.get("etd").getAsString());
        JsonObject service = new JsonObject();
        // Always one REG service, where RajaOngkir lists every service the courier offers for that
        // route.
        service.addProperty("service", "REG");
        service.add("cost", single(price));
        JsonObject courier = new JsonObject();
        courier.addProperty("code", fields.get("courier"));
        courier.addProperty("name", fields.get("courier").toUpperCase());
        courier.add("costs", single(service));
        return rajaongkir(200, "OK", single(courier));
    }

    private static JsonObject rajaongkir(int code, String description, JsonArray results) {
        JsonObject status = new JsonObject();
        status.addProperty("code", code);
        status.addProperty("description", description);
        JsonObject inner = new JsonObject();
        inner.add("status", status);
        if (results != null) {
            inner.add("results", results);
        }
        JsonObject answer = new JsonObject();
        answer.add("rajaongkir", inner);
        return answer;
    }

    private static JsonObject dataList(JsonArray list) {
        JsonObject answer = new JsonObject();
        answer.add("data", list);
        return answer;
    }

    private static JsonArray single(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    private static JsonArray where(JsonArray list, String key, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement e : list) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && v.getAsString().equals(value)) {
                found.add(e);
            }
        }
        return found;
    }

    private static Map<String, String> form(String encoded) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return map;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static void json(HttpExchange exchange, JsonObject answer) throws IOException {
        send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
