// Stand-in for the photo-frames app's server: serves the app's four API methods
// from the data file frames.tsv and placeholder PNGs generated at request time.
package stubserver;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import javax.imageio.ImageIO;

public class FrameServer {

    public static final int PAGE_SIZE = 10;

    private record Frame(String id, String catId, AtomicInteger views) {}

    // Both maps keep the data-file order.
    private final Map<String, String> categories = new LinkedHashMap<>();
    private final Map<String, Frame> frames = new LinkedHashMap<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final HttpServer server;

    public FrameServer(int port, Path dataFile) throws IOException {
        for (String line : Files.readAllLines(dataFile, UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] cols = line.split("\t");
            if (cols[0].equals("category") && cols.length == 3) {
                categories.put(cols[1], cols[2]);
            } else if (cols[0].equals("frame") && cols.length == 4 && categories.containsKey(cols[2])) {
                frames.put(cols[1], new Frame(cols[1], cols[2], new AtomicInteger(Integer.parseInt(cols[3]))));
            } else {
                throw new IOException("Bad row in " + dataFile + ": " + line);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdown();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        Path dataFile = Path.of(args.length > 1 ? args[1] : "stubs/server/frames.tsv");
        FrameServer frameServer = new FrameServer(port, dataFile);
        frameServer.start();
        System.out.println("Frame server on http://127.0.0.1:" + frameServer.getPort() + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/api") && exchange.getRequestMethod().equals("POST")) {
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            String json = answer(form, exchange.getRequestHeaders().getFirst("Host"));
            send(exchange, 200, "application/json; charset=utf-8", json.getBytes(UTF_8));
            return;
        }
        byte[] png = image(path);
        if (png != null) {
            send(exchange, 200, "image/png", png);
        } else {
            send(exchange, 404, "text/plain", "Not found".getBytes(UTF_8));
        }
    }

    private String answer(Map<String, String> form, String host) {
        String method = form.getOrDefault("method_name", "");
        int page = parsePage(form.getOrDefault("page", ""));
        List<String> items = new ArrayList<>();
        if (method.equals("get_cat_list2")) {
            for (String id : categories.keySet()) {
                String image = "http://" + host + "/images/category/" + id + ".png";
                items.add("{\"id\":" + quote(id) + ",\"name\":" + quote(categories.get(id))
                        + ",\"image\":" + quote(image) + "}");
            }
            return success("categories", items, page);
        }
        if (method.equals("get_image_quotes_cat_id2") || method.equals("get_image_quotes_cat_id_2")) {
            String catId = form.getOrDefault("cat_id", "");
            if (!catId.equals("0") && !categories.containsKey(catId)) {
                return error("Category not found");
            }
            for (Frame frame : frames.values()) {
                if (catId.equals("0") || frame.catId().equals(catId)) {
                    items.add(frameJson(frame, frame.views().get(), host));
                }
            }
            return success("quotes", items, page);
        }
        if (method.equals("get_image_single_quotes_id2")) {
            Frame frame = frames.get(form.getOrDefault("id", ""));
            if (frame == null) {
                return error("Frame not found");
            }
            items.add(frameJson(frame, frame.views().incrementAndGet(), host));
            return success("quotes", items, 1);
        }
        return error("Unknown method");
    }

    private static String frameJson(Frame frame, int views, String host) {
        String image = "http://" + host + "/images/frame/" + frame.id() + ".png";
        return "{\"id\":" + quote(frame.id()) + ",\"cat_id\":" + quote(frame.catId())
                + ",\"image\":" + quote(image) + ",\"view_count\":" + quote(String.valueOf(views)) + "}";
    }

    // Total counts all items; the list holds only the requested page of PAGE_SIZE.
    private static String success(String listName, List<String> items, int page) {
        int from = Math.min((page - 1) * PAGE_SIZE, items.size());
        int to = Math.min(from + PAGE_SIZE, items.size());
        return "{\"code\":\"1\",\"msg\":\"success\",\"total\":" + items.size()
                + ",\"" + listName + "\":[" + String.join(",", items.subList(from, to)) + "]}";
    }

    private static String error(String message) {
        return "{\"code\":\"-2\",\"msg\":" + quote(message) + "}";
    }

    private static String quote(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static int parsePage(String value) {
        try {
            return Math.max(1, Integer.parseInt(value));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] parts = pair.split("=", 2);
            form.put(URLDecoder.decode(parts[0], UTF_8), parts.length > 1 ? URLDecoder.decode(parts[1], UTF_8) : "");
        }
        return form;
    }

    private byte[] image(String path) throws IOException {
        String id = path.substring(path.lastIndexOf('/') + 1).replace(".png", "");
        if (path.equals("/images/category/" + id + ".png") && categories.containsKey(id)) {
            return png(id, 240, 240, 0);
        }
        if (path.equals("/images/frame/" + id + ".png") && frames.containsKey(id)) {
            return png(id, 300, 400, 300 / 8);
        }
        return null;
    }

    // Fills the image with a colour picked from the id; a border > 0 leaves a transparent centre.
    private static byte[] png(String id, int width, int height, int border) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor(Math.floorMod(id.hashCode() * 47, 360) / 360f, 0.6f, 0.9f));
        g.fillRect(0, 0, width, height);
        if (border > 0) {
            g.setComposite(AlphaComposite.Clear);
            g.fillRect(border, border, width - 2 * border, height - 2 * border);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
