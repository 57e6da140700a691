// Stand-in for the app's API server: a small HTTP server on this machine (port 8917, as the app
// config's URLs say) that serves every URL of the config. Its answers are computed from each request
// and from the data files of stubs/server-data: search matches the words, the station is the nearest
// one, forecasts follow from the coordinates and the current time. It keeps and prints what it is
// sent. With failing set, the data endpoints answer 500, so the app's server error can be seen. Given
// a clock that stands still, it gives the same weather however often it is asked.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StubApiServer {

    public static final int PORT = 8917;
    private static final String BASE = "http://localhost:" + PORT;
    private static final String[] CONDITIONS = {"Sunny", "Partly Cloudy", "Cloudy", "Rain", "Snow", "Thunderstorms"};
    private static final int[] CONDITION_PRECIPITATION = {0, 10, 25, 70, 60, 80};
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private final HttpServer server;
    private final boolean failing;
    private final Clock clock;
    private final List<JSONObject> events = Collections.synchronizedList(new ArrayList<JSONObject>());
    private final List<String> instanceIds = Collections.synchronizedList(new ArrayList<String>());

    private StubApiServer(boolean failing, Clock clock) throws IOException {
        this.failing = failing;
        this.clock = clock;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public static StubApiServer start(boolean failing) throws IOException {
        return start(failing, Clock.systemDefaultZone());
    }

    public static StubApiServer start(boolean failing, Clock clock) throws IOException {
        return new StubApiServer(failing, clock);
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The client log events received so far, each with the app instance id it came with.
     */
    public List<JSONObject> getEvents() {
        return new ArrayList<>(events);
    }

    /**
     * The app instance ids handed out by the registration.
     */
    public List<String> getInstanceIds() {
        return new ArrayList<>(instanceIds);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        byte[] body;
        String contentType = "application/json";
        int status = 200;
        try {
            if (path.equals("/em/register")) {
                body = register(readBody(exchange));
            } else if (path.equals("/clientlog")) {
                body = clientLog(readBody(exchange), exchange.getRequestHeaders().getFirst("appInstanceId"));
            } else if (path.startsWith("/images/")) {
                body = image(path.substring("/images/".length()));
                contentType = "image/png";
            } else if (path.startsWith("/media/")) {
                streamMedia(exchange);
                return;
            } else if (failing) {
                status = 500;
                body = "{}".getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/locations/search")) {
                body = search(query.getOrDefault("query", "")).toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/locations/station")) {
                body = station(coordinate(query, "lat"), coordinate(query, "lon")).toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/weather/")) {
                body = weather(path.substring("/weather/".length()), coordinate(query, "lat"),
                        coordinate(query, "lon")).toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/videos")) {
                body = videos().toString().getBytes(StandardCharsets.UTF_8);
            } else {
                status = 404;
                body = "{}".getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 400;
            body = ("{\"error\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private byte[] register(String request) throws Exception {
        JSONObject appInstance = new JSONObject(request);
        String aid = UUID.randomUUID().toString();
        instanceIds.add(aid);
        System.out.println("[stub server] registered app instance " + aid + " for install "
                + appInstance.optString("installGuid") + " (" + appInstance.optJSONObject("app") + ")");
        return new JSONObject().put("r", new JSONObject().put("aid", aid)).toString().getBytes(StandardCharsets.UTF_8);
    }

    private byte[] clientLog(String request, String instanceId) throws Exception {
        JSONArray received = new JSONObject(request).getJSONArray("events");
        for (int i = 0; i < received.length(); i++) {
            JSONObject event = received.getJSONObject(i).put("appInstanceId", instanceId);
            events.add(event);
            System.out.println("[stub server] client log event from " + instanceId + ": " + event.getString("type")
                    + " " + event.getJSONArray("data"));
        }
        return "{}".getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The places where every word of the query is found in the name, territory, country or zip.
     */
    private JSONArray search(String text) throws Exception {
        JSONArray places = new JSONArray(readData("places.json"));
        JSONArray found = new JSONArray();
        String[] words = text.toLowerCase(Locale.ROOT).trim().split("\\s+");
        for (int i = 0; i < places.length() && !text.trim().isEmpty(); i++) {
            JSONObject place = places.getJSONObject(i);
            String haystack = (place.getString("CityName") + " " + place.getString("Territory") + " "
                    + place.getString("Country") + " " + place.getString("Zip")).toLowerCase(Locale.ROOT);
            boolean matches = true;
            for (String word : words) {
                matches &= haystack.contains(word);
            }
            if (matches) {
                found.put(place);
            }
        }
        return found;
    }

    private JSONObject station(double lat, double lon) throws Exception {
        JSONArray stations = new JSONArray(readData("stations.json"));
        JSONObject nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (int i = 0; i < stations.length(); i++) {
            JSONObject station = stations.getJSONObject(i);
            double dLat = station.getDouble("lat") - lat;
            double dLon = (station.getDouble("lon") - lon) * Math.cos(Math.toRadians(lat));
            double distance = dLat * dLat + dLon * dLon;
            if (distance < nearestDistance) {
                nearest = station;
                nearestDistance = distance;
            }
        }
        return new JSONObject().put("stationName", nearest.getString("name"));
    }

    private JSONObject weather(String kind, double lat, double lon) throws Exception {
        LocalDateTime now = LocalDateTime.now(clock);
        switch (kind) {
            case "current": {
                double temperature = temperature(lat, lon, now);
                int condition = condition(lat, lon, now.toLocalDate());
                return new JSONObject()
                        .put("dateTime", DATE_TIME.format(now))
                        .put("temperature", temperature)
                        .put("feelsLike", temperature < 50 ? temperature - 4 : temperature + 2)
                        .put("condition", condition)
                        .put("conditionText", CONDITIONS[condition - 1]);
            }
            case "daily": {
                JSONArray days = new JSONArray();
                for (int d = 0; d < 7; d++) {
                    LocalDate date = now.toLocalDate().plusDays(d);
                    double high = -Double.MAX_VALUE;
                    double low = Double.MAX_VALUE;
                    for (int h = 0; h < 24; h++) {
                        double temperature = temperature(lat, lon, date.atTime(h, 0));
                        high = Math.max(high, temperature);
                        low = Math.min(low, temperature);
                    }
                    int condition = condition(lat, lon, date);
                    days.put(new JSONObject()
                            .put("date", DATE_TIME.format(date.atStartOfDay()))
                            .put("high", high)
                            .put("low", low)
                            .put("condition", condition)
                            .put("conditionText", CONDITIONS[condition - 1]));
                }
                return new JSONObject().put("days", days);
            }
            case "hourly": {
                // From the current hour on, enough for every graph even when the forecast starts
                // on the next day.
                JSONArray hours = new JSONArray();
                LocalDateTime hour = now.truncatedTo(ChronoUnit.HOURS);
                for (int i = 0; i < 126; i++, hour = hour.plusHours(1)) {
                    int condition = condition(lat, lon, hour.toLocalDate());
                    hours.put(new JSONObject()
                            .put("dateTime", DATE_TIME.format(hour))
                            .put("hour", hour.getHour())
                            .put("temperature", temperature(lat, lon, hour))
                            .put("precipitation", Math.min(100, CONDITION_PRECIPITATION[condition - 1] + hour.getHour() % 7 * 3))
                            .put("condition", condition));
                }
                return new JSONObject().put("hours", hours);
            }
            default:
                throw new IllegalArgumentException("unknown weather " + kind);
        }
    }

    /**
     * Degrees Fahrenheit of the hour: colder away from the equator, warmest at 3 pm, and changing
     * from day to day with the place.
     */
    private static double temperature(double lat, double lon, LocalDateTime time) {
        double base = 78 - 0.9 * Math.abs(lat) + 3 * Math.sin(lon / 10);
        double day = 6 * Math.sin(time.toLocalDate().toEpochDay() * 1.3 + lat + lon);
        double diurnal = 9 * Math.sin(2 * Math.PI * (time.getHour() - 9) / 24);
        return Math.round((base + day + diurnal) * 10) / 10.0;
    }

    /**
     * Condition code 1 to 6 of a place on a day.
     */
    private static int condition(double lat, double lon, LocalDate date) {
        double seed = Math.sin(date.toEpochDay() * 12.9898 + lat * 78.233 + lon) * 43758.5453;
        return 1 + (int) Math.floor((seed - Math.floor(seed)) * CONDITIONS.length);
    }

    private JSONObject videos() throws Exception {
        JSONArray videos = new JSONArray(readData("videos.json"));
        for (int i = 0; i < videos.length(); i++) {
            JSONObject video = videos.getJSONObject(i);
            String id = video.getString("id");
            video.put("thumbnailUri", BASE + "/images/" + id + ".png");
            video.put("links", new JSONArray().put(new JSONObject()
                    .put("resolution", "720p").put("uri", BASE + "/media/" + id + ".mp4")));
        }
        return new JSONObject().put("r", videos);
    }

    /**
     * A 320x180 PNG in a colour of its own for each name.
     */
    private static byte[] image(String name) throws IOException {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.6f, 0.8f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * Three seconds of silence as WAV, sent at the pace it plays: a medium that plays to its end
     * where no video decoder is.
     */
    private static void streamMedia(HttpExchange exchange) throws IOException, InterruptedException {
        int rate = 8000;
        int dataSize = rate * 2 * 3;
        ByteBuffer wav = ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataSize).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        wav.putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        wav.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataSize);
        exchange.getResponseHeaders().set("Content-Type", "audio/wav");
        exchange.sendResponseHeaders(200, wav.capacity());
        try (OutputStream out = exchange.getResponseBody()) {
            int quarterSecond = rate / 2;
            for (int offset = 0; offset < wav.capacity(); offset += quarterSecond) {
                out.write(wav.array(), offset, Math.min(quarterSecond, wav.capacity() - offset));
                out.flush();
                Thread.sleep(250);
            }
        }
    }

    private static double coordinate(Map<String, String> query, String name) {
        return Double.parseDouble(query.get(name));
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String readData(String name) throws IOException {
        try (InputStream in = StubApiServer.class.getResourceAsStream("/stubserver/" + name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
