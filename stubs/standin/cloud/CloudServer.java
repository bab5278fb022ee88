/*
 * Stand-in for the app's cloud service (the msdk.do API with its app_action codes, uploads, the web
 * pages the app's WebViews open, and the third-party traffic-violation and reverse-geocoding
 * services). It is not the real service: it keeps its state in memory and its files in a folder,
 * and serves every cloud base URL from one port and one path space.
 */
package standin.cloud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class CloudServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One uploaded file of a multipart request. */
    public record Part(String filename, byte[] data) {}

    public final CloudActions actions = new CloudActions(this);
    public final CloudWeb web = new CloudWeb(this);
    final File folder, files;
    public volatile int latestVersion;
    final int deviceHttpPort, deviceRtspPort, deviceSocketPort;
    private final HttpServer http;
    private final ExecutorService executor;
    private final AtomicInteger fileCount = new AtomicInteger();

    private CloudServer(int port, File folder, int latestVersion, int deviceHttpPort, int deviceRtspPort, int deviceSocketPort)
            throws IOException {
        this.folder = folder;
        this.files = new File(folder, "files");
        this.latestVersion = latestVersion;
        this.deviceHttpPort = deviceHttpPort;
        this.deviceRtspPort = deviceRtspPort;
        this.deviceSocketPort = deviceSocketPort;
        files.mkdirs();
        makeImages();
        makeApk();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "cloud-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
    }

    /**
     * Starts the stand-in on 127.0.0.1 (port 0 = a free port), keeping its files in folder.
     * latestVersion is the app versionCode the update check offers; the device ports are those of
     * the device stand-in on this machine, answered for remote view (0 = device offline).
     */
    public static CloudServer start(int port, File folder, int latestVersion, int deviceHttpPort, int deviceRtspPort,
                                    int deviceSocketPort) throws IOException {
        return new CloudServer(port, folder, latestVersion, deviceHttpPort, deviceRtspPort, deviceSocketPort);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** The captcha last sent to this mobile number and not used yet, or null. */
    public String captcha(String mobile) {
        return actions.captchaFor(mobile);
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Arguments: port folder [latestVersion [deviceHttpPort deviceRtspPort deviceSocketPort]]. */
    public static void main(String[] args) throws IOException {
        int[] n = new int[4];
        for (int i = 2; i < args.length && i < 6; i++) n[i - 2] = Integer.parseInt(args[i]);
        CloudServer s = start(Integer.parseInt(args[0]), new File(args[1]), n[0], n[1], n[2], n[3]);
        System.out.println("[cloud stand-in] listening on " + s.baseUrl());
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String base = "http://" + ex.getRequestHeaders().getFirst("Host");
            Map<String, String> f = new LinkedHashMap<>();
            Map<String, Part> parts = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), f);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
            if (boundary.find()) {
                parseMultipart(body, boundary.group(1), f, parts);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), f);
            }
            if (path.endsWith("/msdk.do")) {
                send(ex, 200, "application/json;charset=utf-8", GSON.toJson(actions.handle(f, parts, base)));
            } else if (path.startsWith("/files/") || path.startsWith("/apk/")) {
                makeApk(); // the package of the version offered now
                File file = new File(path.startsWith("/apk/") ? new File(folder, "apk") : files, path.substring(path.lastIndexOf('/') + 1));
                if (!file.getName().matches("[\\w.-]+") || !file.isFile()) {
                    send(ex, 404, "text/plain", "not found");
                } else {
                    send(ex, 200, contentType(file.getName()), Files.readAllBytes(file.toPath()));
                }
            } else {
                String[] reply = web.serve(path, f, base);
                if (reply == null) {
                    send(ex, 404, "text/html;charset=utf-8", CloudWeb.page("未找到", "<p>页面不存在</p>"));
                } else {
                    send(ex, Integer.parseInt(reply[0]), reply[1], reply[2]);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        send(ex, code, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "mp4": return "video/mp4";
            case "apk": return "application/vnd.android.package-archive";
            default: return "application/octet-stream";
        }
    }

    static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String kv : text.split("&")) {
            int i = kv.indexOf('=');
            into.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** Text parts go to fields; parts with a file name go to parts, by part name. */
    static void parseMultipart(byte[] body, String boundary, Map<String, String> fields, Map<String, Part> parts) {
        String s = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = s.indexOf(delim);
        while (pos >= 0 && !s.startsWith("--", pos + delim.length())) {
            int start = pos + delim.length();
            int next = s.indexOf("\r\n" + delim, start);
            int headEnd = s.indexOf("\r\n\r\n", start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(s.substring(start, headEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            String name = CloudActions.find(head, "(?<![A-Za-z])name=\"([^\"]*)\"");
            String filename = CloudActions.find(head, "filename=\"([^\"]*)\"");
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next);
            if (name != null && filename != null) {
                parts.put(name, new Part(filename, data));
            } else if (name != null) {
                fields.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }

    /** Keeps an upload in the files folder; returns its path on this server. */
    String store(Part part, String prefix) {
        String ext = CloudActions.find(part.filename(), "\\.([A-Za-z0-9]{1,5})$");
        String name = prefix + "_" + System.currentTimeMillis() + "_" + fileCount.incrementAndGet() + (ext == null ? "" : "." + ext.toLowerCase());
        try {
            Files.write(new File(files, name).toPath(), part.data());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return "/files/" + name;
    }

    void delete(String path) {
        if (path != null && path.startsWith("/files/")) new File(files, path.substring(7)).delete();
    }

    /** GET of a device command on the device stand-in; null when it does not answer. */
    String deviceGet(String query) {
        if (deviceHttpPort <= 0) return null;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://" + System.getProperty("cardv.device.ip", "127.0.0.1") + ":" + deviceHttpPort + "/?" + query).openConnection();
            c.setConnectTimeout(2000);
            c.setReadTimeout(3000);
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            return null;
        }
    }

    String apkName() {
        return "cardv-" + latestVersion + ".apk";
    }

    /** The update package: a file put at apk/<apkName> before start, else an archive made here. */
    private synchronized void makeApk() throws IOException {
        File apk = new File(folder, "apk/" + apkName());
        if (latestVersion <= 0 || apk.isFile()) return;
        apk.getParentFile().mkdirs();
        // The archive holds only a jar-style text manifest with the version code, so the Android
        // package installer cannot install it: a real APK carries a binary AndroidManifest.xml,
        // compiled code and a signature.
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(apk.toPath()))) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write(("Manifest-Version: 1.0\r\nVersion-Code: " + latestVersion + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Pictures for the topics' banners, the home page, the brands and the mall goods. */
    private void makeImages() throws IOException {
        image("home.png", 0, 720, 360);
        for (String[] t : CloudActions.TOPICS) image("topic_" + t[0] + ".png", t[0].hashCode(), 720, 360);
        for (int i = 0; i < CloudActions.BRANDS.length; i++) {
            image("brand_" + i + "_logo.png", CloudActions.BRANDS[i].hashCode(), 120, 120);
            image("brand_" + i + ".png", CloudActions.BRANDS[i].hashCode() * 31, 480, 320);
        }
        for (Object[] g : CloudActions.GOODS) image("goods_" + g[0] + ".png", g[1].hashCode(), 240, 240);
    }

    private void image(String name, int seed, int w, int h) throws IOException {
        File file = new File(files, name);
        if (file.isFile()) return;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Color a = Color.getHSBColor((seed & 0xff) / 255f, 0.5f, 0.9f), b = a.darker();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) img.setRGB(x, y, ((x / 40 + y / 40) % 2 == 0 ? a : b).getRGB());
        }
        ImageIO.write(img, "png", file);
    }
}
