// Stand-in for the skins API server, not the real service: pages, sorts and counts the skins of catalog.csv on
// 127.0.0.1 and serves PNG images and thumbnails that it renders from each skin's colour.
package skinsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import static java.nio.charset.StandardCharsets.UTF_8;

public class SkinsServer {
    private static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"([^\"]*)\"");
    private static final Pattern FILE = Pattern.compile("/(images|thumbs)/(\\w+)\\.png");
    // Faces of the 585x559 clothing template: torso (top, front, right, left, back, bottom), then both arms.
    private static final int[][] TEMPLATE = {{231, 8, 128, 64}, {231, 74, 128, 128}, {165, 74, 64, 128},
        {361, 74, 64, 128}, {427, 74, 128, 128}, {231, 204, 128, 64},
        {19, 355, 64, 128}, {85, 355, 64, 128}, {151, 355, 64, 128}, {217, 355, 64, 128}, {217, 289, 64, 64}, {217, 485, 64, 64},
        {308, 355, 64, 128}, {374, 355, 64, 128}, {440, 355, 64, 128}, {506, 355, 64, 128}, {308, 289, 64, 64}, {308, 485, 64, 64}};

    private static final class Skin {
        final String id, kind, title, date;
        final Color color;
        int downloads, views, likes;

        Skin(String[] f) {
            id = f[0]; kind = f[1]; title = f[2]; date = f[3];
            downloads = Integer.parseInt(f[4]); views = Integer.parseInt(f[5]); likes = Integer.parseInt(f[6]);
            color = Color.decode(f[7]);
        }
    }

    private final Map<String, Skin> skins = new LinkedHashMap<>();
    private final Map<String, byte[]> pngs = new ConcurrentHashMap<>();
    private final ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "skins-server");
        t.setDaemon(true);
        return t;
    });
    private final HttpServer server;

    private SkinsServer(int port) throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(SkinsServer.class.getResourceAsStream("catalog.csv"), UTF_8))) {
            in.lines().skip(1).filter(l -> !l.isBlank()).forEach(l -> {
                Skin s = new Skin(l.split(","));
                skins.put(s.id, s);
            });
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    public static SkinsServer start(int port) {
        try {
            return new SkinsServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized int count(String action, String id) {
        Skin s = skins.get(id);
        return s == null ? -1 : "download".equals(action) ? s.downloads : s.views;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> req = new HashMap<>();
        Matcher m = FIELD.matcher(new String(ex.getRequestBody().readAllBytes(), UTF_8));
        while (m.find()) req.put(m.group(1), m.group(2));
        Matcher file = FILE.matcher(path);
        if (path.equals("/skins")) {
            send(ex, 200, "application/json", "{\"result\":\"success\",\"data\":[" + page(req) + "]}");
        } else if (path.equals("/action")) {
            String skin = action(req.get("action"), req.get("id"));
            send(ex, skin == null ? 404 : 200, "application/json", skin == null
                ? "{\"result\":\"error\",\"data\":[]}" : "{\"result\":\"success\",\"data\":[" + skin + "]}");
        } else if (file.matches() && skins.containsKey(file.group(2))) {
            send(ex, 200, "image/png", pngs.computeIfAbsent(path, p -> render(skins.get(file.group(2)), file.group(1).equals("thumbs"))));
        } else {
            send(ex, 404, "text/plain", "not found");
        }
    }

    private synchronized String page(Map<String, String> req) {
        Comparator<Skin> order = switch (req.getOrDefault("type", "top")) {
            case "latest" -> Comparator.comparing(s -> s.date);
            case "popular" -> Comparator.comparingInt(s -> s.views);
            case "best" -> Comparator.comparingInt(s -> s.likes);
            default -> Comparator.comparingInt(s -> s.downloads);
        };
        int page = Integer.parseInt(req.getOrDefault("page", "1")), limit = Integer.parseInt(req.getOrDefault("limit", "28"));
        StringJoiner data = new StringJoiner(",");
        skins.values().stream().filter(s -> s.kind.equals(req.get("action"))).sorted(order.reversed())
            .skip((long) Math.max(page - 1, 0) * limit).limit(limit).forEach(s -> data.add(json(s)));
        return data.toString();
    }

    private synchronized String action(String action, String id) {
        Skin s = skins.get(id);
        if (s == null) return null;
        if ("download".equals(action)) s.downloads++;
        else if ("view".equals(action)) s.views++;
        return json(s);
    }

    private String json(Skin s) {
        String b = baseUrl(), title = s.title.replace("\\", "\\\\").replace("\"", "\\\"");
        return "{\"id\":\"" + s.id + "\",\"title\":\"" + title + "\",\"image\":\"" + b + "thumbs/" + s.id + ".png\","
            + "\"description\":\"" + title + ", added " + s.date + "\",\"downloads\":\"" + s.downloads + "\",\"views\":\""
            + s.views + "\",\"likes\":\"" + s.likes + "\",\"files\":[{\"id\":\"" + s.id + "\",\"url\":\"" + b + "images/"
            + s.id + ".png\",\"file_name\":\"" + s.id + ".png\"}]}";
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // Each face gets the skin's colour and its kind's pattern: shirts stripes across, pants stripes down, t-shirts a disc.
    private static void fill(Graphics2D g, Skin s, int x, int y, int w, int h) {
        g.setColor(s.color);
        g.fillRect(x, y, w, h);
        g.setColor(s.color.darker());
        if (s.kind.equals("tshirts")) g.fillOval(x + w / 4, y + h / 4, w / 2, h / 2);
        else if (s.kind.equals("pants")) for (int k = 0; k < w; k += 16) g.fillRect(x + k, y, 8, h);
        else for (int k = 0; k < h; k += 16) g.fillRect(x, y + k, w, 8);
    }

    private static byte[] render(Skin s, boolean thumb) {
        boolean tee = thumb || s.kind.equals("tshirts");
        int w = thumb ? 100 : tee ? 128 : 585, h = thumb ? 100 : tee ? 128 : 559;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        if (tee) fill(g, s, 0, 0, w, h);
        else for (int[] r : TEMPLATE) fill(g, s, r[0], r[1], r[2], r[3]);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
