// Stand-in for the wallpaper server that the app's host names point at: serves a data folder.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WallpaperServer {
    private final File dataDir;
    private HttpServer server;

    public WallpaperServer(File dataDir) {
        this.dataDir = dataDir;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        new WallpaperServer(new File(args.length > 0 ? args[0] : "stubs/data")).start();
    }

    /** One line of records.txt. */
    private static final class Record {
        long id;
        String category;
        long downloads;
        String info;
        String image;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/images/")) {
                sendImage(ex, path.substring("/images/".length()));
                return;
            }
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null ? "127.0.0.1" : host) + "/images/";
            String cat = q.getOrDefault("cat", "");
            String body;
            switch (path) {
                case "/son.php": {
                    List<Record> list = records(cat);
                    list.sort(Comparator.comparingLong((Record r) -> r.id).reversed());
                    body = join(list, base);
                    break;
                }
                case "/populerYeni.php": {
                    List<Record> list = records(cat);
                    list.sort(Comparator.comparingLong((Record r) -> r.downloads)
                            .thenComparingLong(r -> r.id).reversed());
                    int from = Math.max(0, number(q.get("nereden"), 0));
                    int count = Math.max(0, number(q.get("nereye"), list.size()));
                    int to = (int) Math.min(list.size(), (long) from + count);
                    body = from >= list.size() ? "" : join(list.subList(from, to), base);
                    break;
                }
                case "/rastgele.php": {
                    List<Record> list = records(cat);
                    Collections.shuffle(list);
                    body = join(list, base);
                    break;
                }
                case "/kategori.php":
                    body = read("kategori.txt").trim();
                    break;
                case "/uygulamalar.php": {
                    StringBuilder sb = new StringBuilder();
                    for (String line : read("uygulamalar.txt").split("\n")) {
                        String[] f = line.replace("\r", "").split("\t");
                        if (line.isBlank() || line.startsWith("#") || f.length < 4) {
                            continue;
                        }
                        sb.append(f[0]).append("*-*").append(base).append(f[1]).append("*-*")
                                .append(f[2]).append("*-*").append(f[3]).append("***");
                    }
                    body = sb.toString();
                    break;
                }
                case "/yorum.php":
                    comment(q.getOrDefault("o", ""), q.getOrDefault("isim", ""));
                    body = "ok";
                    break;
                default:
                    send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
            }
            send(ex, 200, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void sendImage(HttpExchange ex, String name) throws IOException {
        File file = new File(dataDir, name);
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.contains("..") || !file.isFile()) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String lower = name.toLowerCase();
        String type = lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(file.toPath()));
    }

    private synchronized void comment(String id, String isim) throws IOException {
        int cut = isim.indexOf("----");
        String name = cut < 0 ? isim : isim.substring(0, cut);
        String text = cut < 0 ? "" : isim.substring(cut + 4);
        String line = oneLine(id) + "\t" + oneLine(name) + "\t" + oneLine(text) + "\n";
        Files.writeString(new File(dataDir, "comments.txt").toPath(), line, StandardCharsets.UTF_8,
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    private static String oneLine(String s) {
        return s.replaceAll("[\t\r\n]", " ");
    }

    private List<Record> records(String cat) throws IOException {
        List<Record> list = new ArrayList<>();
        for (String line : read("records.txt").split("\n")) {
            line = line.replace("\r", "");
            String[] f = line.split("\t");
            if (line.isBlank() || line.startsWith("#") || f.length < 5 || !f[1].equals(cat)) {
                continue;
            }
            Record r = new Record();
            r.id = Long.parseLong(f[0].trim());
            r.category = f[1];
            r.downloads = Long.parseLong(f[2].trim());
            r.info = f[3];
            r.image = f[4].trim();
            list.add(r);
        }
        return list;
    }

    private static String join(List<Record> list, String base) {
        StringBuilder sb = new StringBuilder();
        for (Record r : list) {
            sb.append(r.id).append("*-*").append(r.downloads).append("*-*").append(r.info)
                    .append("*-*").append(base).append(r.image).append("***");
        }
        return sb.toString();
    }

    private String read(String name) throws IOException {
        File file = new File(dataDir, name);
        return file.isFile() ? Files.readString(file.toPath(), StandardCharsets.UTF_8) : "";
    }

    private static int number(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
