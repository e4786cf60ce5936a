/*
 * Stand-in for the post pages the app fetches (the real site cannot be reached from here). Serves,
 * on 127.0.0.1, one post per sub-folder of a folder of media:
 *   /instagram.com/p/<folder>/ (any prefix, or /tv/ instead of /p/): a page whose script sets
 *     window._sharedData to the shared-data JSON the app's parser reads, built from the folder;
 *   /media/<folder>/<file>: the folder's files.
 * A folder holds images (.jpg, .jpeg, .png) and videos (.mp4); several media make a carousel. A
 * video's still is the image with the same base name, else the first image. Optional: owner.txt
 * (username; default the folder name), caption.txt (default "Post <folder>") and avatar.png or
 * avatar.jpg (profile picture; default the first image). Unknown paths answer 404.
 * By hand: java -cp target/app/classes postserver.PostServer <folder> [port]
 */
package postserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PostServer {
    private static final Pattern POST_PATH = Pattern.compile("instagram\\.com/(?:p|tv)/([^/]+)/?$");
    private static final Pattern MEDIA_PATH = Pattern.compile("^/media/([^/]+)/([^/]+)$");

    private final File folder;
    private final HttpServer server;
    private final ExecutorService executor;

    private PostServer(File folder, int port) throws IOException {
        this.folder = folder;
        // Listens only on the loopback address and answers plain HTTP, whereas the real site is
        // reached over HTTPS on its own public host.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "post-server");
                thread.setDaemon(true);
                return thread;
            }
        });
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
    }

    /** Starts serving folder on 127.0.0.1:port (0 picks a free port). */
    public static PostServer start(File folder, int port) throws IOException {
        PostServer postServer = new PostServer(folder, port);
        postServer.server.start();
        return postServer;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** e.g. http://127.0.0.1:8080/ */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** The link to copy for the post of a sub-folder. */
    public String getPostUrl(String code) {
        return getBaseUrl() + "instagram.com/p/" + encode(code) + "/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Matcher media = MEDIA_PATH.matcher(path);
        if (media.matches()) {
            File dir = postFolder(media.group(1));
            File file = dir == null ? null : new File(dir, media.group(2));
            if (file != null && file.isFile()) {
                send(exchange, contentType(file.getName()), Files.readAllBytes(file.toPath()));
                return;
            }
        } else {
            Matcher post = POST_PATH.matcher(path);
            if (post.find()) {
                String page = page(post.group(1));
                if (page != null) {
                    send(exchange, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
        }
        send404(exchange);
    }

    /** The direct sub-folder named code, or null. */
    private File postFolder(String code) {
        if (code.isEmpty() || code.startsWith(".")) {
            return null;
        }
        File dir = new File(folder, code);
        return dir.isDirectory() ? dir : null;
    }

    /** The post page of a sub-folder, or null when there is no such folder or it holds no media. */
    private String page(String code) throws IOException {
        File dir = postFolder(code);
        if (dir == null) {
            return null;
        }
        String[] names = dir.list();
        Arrays.sort(names);
        List<String> images = new ArrayList<>();
        List<String> videos = new ArrayList<>();
        String avatar = null;
        for (String name : names) {
            String lower = name.toLowerCase(Locale.ROOT);
            if (lower.equals("avatar.png") || lower.equals("avatar.jpg")) {
                avatar = name;
            } else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")) {
                images.add(name);
            } else if (lower.endsWith(".mp4")) {
                videos.add(name);
            }
        }
        // Media in name order; an image that is a video's still is not a medium of its own.
        List<String> items = new ArrayList<>();
        for (String name : names) {
            if (videos.contains(name) || (images.contains(name) && stillOwner(name, videos) == null)) {
                items.add(name);
            }
        }
        if (items.isEmpty()) {
            return null;
        }
        String firstImage = images.isEmpty() ? null : images.get(0);
        String username = readText(new File(dir, "owner.txt"), code).trim();
        String caption = readText(new File(dir, "caption.txt"), "Post " + code).trim();
        String pictureFile = avatar != null ? avatar : firstImage != null ? firstImage : items.get(0);

        StringBuilder media = new StringBuilder();
        media.append("{\"id\":").append(quote(id("post/" + code)))
                .append(",\"shortcode\":").append(quote(code))
                .append(",\"owner\":{\"id\":").append(quote(id("owner/" + username)))
                .append(",\"username\":").append(quote(username))
                .append(",\"profile_pic_url\":").append(quote(mediaUrl(code, pictureFile))).append('}')
                .append(",\"edge_media_to_caption\":{\"edges\":[{\"node\":{\"text\":")
                .append(quote(caption)).append("}}]},");
        appendMedia(media, code, items.get(0), images, firstImage);
        if (items.size() > 1) {
            media.append(",\"edge_sidecar_to_children\":{\"edges\":[");
            for (int i = 0; i < items.size(); i++) {
                media.append(i > 0 ? "," : "").append("{\"node\":{\"id\":")
                        .append(quote(id("media/" + code + "/" + items.get(i)))).append(',');
                appendMedia(media, code, items.get(i), images, firstImage);
                media.append("}}");
            }
            media.append("]}");
        }
        media.append('}');
        String sharedData = "{\"entry_data\":{\"PostPage\":[{\"graphql\":{\"shortcode_media\":" + media + "}}]}}";
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>Post</title></head><body>\n"
                + "<script type=\"text/javascript\">window._sharedData = " + sharedData + ";</script>\n"
                + "</body></html>\n";
    }

    /** is_video, display_url and, for a video, video_url of one medium. */
    private void appendMedia(StringBuilder out, String code, String name, List<String> images, String firstImage) {
        boolean video = name.toLowerCase(Locale.ROOT).endsWith(".mp4");
        out.append("\"is_video\":").append(video);
        String display = name;
        if (video) {
            display = firstImage;
            for (String image : images) {
                if (baseName(image).equals(baseName(name))) {
                    display = image;
                }
            }
        }
        if (display != null) {
            out.append(",\"display_url\":").append(quote(mediaUrl(code, display)));
        }
        if (video) {
            out.append(",\"video_url\":").append(quote(mediaUrl(code, name)));
        }
    }

    /** The video whose still the image is, or null. */
    private static String stillOwner(String image, List<String> videos) {
        for (String video : videos) {
            if (baseName(video).equals(baseName(image))) {
                return video;
            }
        }
        return null;
    }

    private static String baseName(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    private String mediaUrl(String code, String file) {
        return getBaseUrl() + "media/" + encode(code) + "/" + encode(file);
    }

    /** A stable numeric id for a name. */
    private static String id(String name) {
        return Long.toString(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8))
                .getMostSignificantBits() & Long.MAX_VALUE);
    }

    private static String readText(File file, String fallback) throws IOException {
        if (!file.isFile()) {
            return fallback;
        }
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * A JSON string. "</" is written "<\/" and line breaks are escaped, so the JSON stays on one line
     * and inside its script element.
     */
    private static String quote(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c == '/' && i > 0 && text.charAt(i - 1) == '<') {
                out.append("\\/");
            } else if (c < 0x20 || c == '\u0085' || c == '\u2028' || c == '\u2029') {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.append('"').toString();
    }

    private static String encode(String segment) {
        try {
            return URLEncoder.encode(segment, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".mp4")) {
            return "video/mp4";
        } else if (lower.endsWith(".txt")) {
            return "text/plain; charset=utf-8";
        }
        return "application/octet-stream";
    }

    private static void send(HttpExchange exchange, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(200, head ? -1 : body.length);
        if (!head) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static void send404(HttpExchange exchange) throws IOException {
        byte[] body = "Not found\n".getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(404, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1 || !new File(args[0]).isDirectory()) {
            System.err.println("usage: java -cp target/app/classes postserver.PostServer <folder> [port]");
            System.exit(2);
        }
        PostServer postServer = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("Serving " + args[0] + " on " + postServer.getBaseUrl() + " (Ctrl-C stops)");
        String[] codes = new File(args[0]).list();
        Arrays.sort(codes);
        for (String code : codes) {
            if (postServer.page(code) != null) {
                System.out.println("  " + postServer.getPostUrl(code));
            }
        }
    }
}
