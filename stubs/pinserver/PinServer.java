// Stand-in for the photo (pin) server behind R.string.update_url, which can't be had here: a
// small HTTP server on this machine. GET /<n>/pins/ answers page n of the image files in the
// folder it is given, as {"data":{"pins":[{"images":{"564x":{"url":...}},"description":...}]}},
// with each file's name (without extension) as the description, and 404 past the last page.
// GET /564x/<file>, /640x/<file> and /1200x/<file> serve the files themselves.
package pinserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PinServer {
    public static final int PAGE_SIZE = 2;
    private static final Pattern PAGE = Pattern.compile("^/(\\d+)/pins/$");
    private static final Pattern IMAGE = Pattern.compile("^/(564x|640x|1200x)/([^/]+)$");

    public final File folder;
    public final String base;
    private final HttpServer server;

    public PinServer(File folder, int port) throws IOException {
        this.folder = folder;
        this.base = "http://localhost:" + port + "/";
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public PinServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The image files of the folder, by name. */
    public List<File> images() {
        File[] files = folder.listFiles((dir, name) -> name.matches("(?i).+\\.(png|jpe?g)$"));
        List<File> images = new ArrayList<>(Arrays.asList(files == null ? new File[0] : files));
        images.sort(null);
        return images;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Matcher page = PAGE.matcher(path);
        Matcher image = IMAGE.matcher(path);
        if (page.matches()) {
            List<File> images = images();
            int from = (Integer.parseInt(page.group(1)) - 1) * PAGE_SIZE;
            if (from < 0 || from >= images.size()) {
                send(exchange, 404, "text/plain", "no such page".getBytes(StandardCharsets.UTF_8));
                return;
            }
            StringBuilder json = new StringBuilder("{\"data\":{\"pins\":[");
            for (int i = from; i < Math.min(from + PAGE_SIZE, images.size()); i++) {
                String name = images.get(i).getName();
                json.append(i > from ? "," : "")
                        .append("{\"images\":{\"564x\":{\"url\":").append(quote(base + "564x/" + name))
                        .append("}},\"description\":").append(quote(name.substring(0, name.lastIndexOf('.'))))
                        .append('}');
            }
            json.append("]}}");
            send(exchange, 200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
        } else if (image.matches() && new File(folder, image.group(2)).isFile()) {
            String name = image.group(2).toLowerCase();
            send(exchange, 200, name.endsWith(".png") ? "image/png" : "image/jpeg",
                    Files.readAllBytes(new File(folder, image.group(2)).toPath()));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
