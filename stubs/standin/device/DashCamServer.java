// Stand-in for the WiFi dash cam. On loopback it serves the device's HTTP command API
// ("/?custom=1&cmd=NNNN[&par=][&str=]" answering <Function><Cmd/><Status/>[<Value/>|<String/>]</Function>,
// codes as in Const and assets/allconfig.xml), its files (download, ?del=1, 4001 thumbnail, 4005 media
// info, 6001 playback) from a CardFolder, and the notification socket (record start/stop notices,
// Status 1/2, as CarDvApplication reads them). Settings, recording state and WiFi name/password live in
// memory. The app reaches it with -Dcardv.device.ip=127.0.0.1 -Dcardv.device.port=<httpPort>
// -Dcardv.device.socketPort=<socketPort>. Run alone: DashCamServer <httpPort> <folder> [socketPort].
package standin.device;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DashCamServer {
    public static final String VERSION = "CARDV-V1.0.3-20240115";
    /** Settings reported by 3014 and changed with par: photo size, video size, loop time, motion
     * detection, audio, date stamp, live size, G-sensor, camera view, parking level, mode. */
    private static final String[] CODES = {"1002", "2002", "2003", "2006", "2007", "2008", "2010", "2011", "3028", "3038", "3001"};
    private static final int[] DEFAULTS = {0, 0, 1, 0, 1, 1, 1, 2, 0, 0, 1};
    private static final String[] OTHER = {"1001", "1003", "2001", "2009", "3002", "3003", "3004", "3005", "3006",
            "3010", "3011", "3012", "3013", "3014", "3015", "3016", "3017", "3018", "3024", "3036", "4001", "4003",
            "4005", "6001", "6005", "6006", "8120"};
    private static final String DEFAULT_SSID = "CARDV_STANDIN";
    private static final String DEFAULT_PASSWORD = "12345678";

    private final CardFolder card;
    private final Map<String, Integer> settings = new LinkedHashMap<>();
    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    private boolean recording;
    private String ssid;
    private String password;
    private String playback = "";
    private Duration clockOffset = Duration.ZERO;
    private int nextNumber = 6;
    private HttpServer http;
    private ServerSocket notices;
    private ExecutorService executor;

    private DashCamServer(File folder) throws IOException {
        card = new CardFolder(folder);
        reset();
    }

    public static DashCamServer start(int httpPort, int socketPort, File folder) throws IOException {
        DashCamServer s = new DashCamServer(folder);
        // Listens at the address the app is pointed to (the device-address setting), on this machine.
        InetAddress loopback = InetAddress.getByName(System.getProperty("cardv.device.ip", "127.0.0.1"));
        s.notices = new ServerSocket(socketPort, 8, loopback);
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    s.clients.add(s.notices.accept());
                }
            } catch (IOException closed) {
            }
        }, "dashcam-notices");
        accept.setDaemon(true);
        accept.start();
        s.http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 16);
        s.http.createContext("/", s::handle);
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "dashcam-http");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.executor);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        try {
            notices.close();
            for (Socket c : clients) {
                c.close();
            }
        } catch (IOException ignored) {
        }
    }

    public int getHttpPort() {
        return http.getAddress().getPort();
    }

    public int getSocketPort() {
        return notices.getLocalPort();
    }

    public File getFolder() {
        return card.root;
    }

    public synchronized boolean isRecording() {
        return recording;
    }

    /** Changes the recording state (as the device's own button does) and notifies socket clients. */
    public synchronized void setRecording(boolean on) {
        if (recording != on) {
            recording = on;
            byte[] notice = reply("3020", on ? "1" : "2", "").getBytes(StandardCharsets.UTF_8);
            for (Socket c : clients) {
                try {
                    c.getOutputStream().write(notice);
                    c.getOutputStream().flush();
                } catch (IOException e) {
                    clients.remove(c);
                }
            }
        }
    }

    /** A setting by its 3014 code, e.g. "2002" video size; null for an unknown code. */
    public synchronized Integer getSetting(String code) {
        return settings.get(code);
    }

    public synchronized String getSsid() {
        return ssid;
    }

    public synchronized String getPassword() {
        return password;
    }

    /** The last playback control (6001) str, e.g. "-2,1". */
    public synchronized String getPlayback() {
        return playback;
    }

    public synchronized LocalDateTime getDeviceTime() {
        return LocalDateTime.now().plus(clockOffset);
    }

    /** URL paths of every file on the card, e.g. "/CARDV/MOVIE/2024_0115_083000_001A.MOV". */
    public synchronized List<String> getFiles() throws IOException {
        return card.all().stream().map(card::urlPath).toList();
    }

    private void reset() {
        for (int i = 0; i < CODES.length; i++) {
            settings.put(CODES[i], DEFAULTS[i]);
        }
        ssid = DEFAULT_SSID;
        password = DEFAULT_PASSWORD;
    }

    static String tag(String name, Object value) {
        return "<" + name + ">" + value + "</" + name + ">";
    }

    private static String reply(String cmd, String status, String extra) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<Function>\n" + tag("Cmd", cmd) + "\n"
                + tag("Status", status) + "\n" + extra + "</Function>\n";
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        String path = ex.getRequestURI().getPath();
        String cmd = q.get("cmd");
        String type = "text/xml; charset=UTF-8";
        byte[] body;
        synchronized (this) {
            File f = card.resolve(path);
            if (q.containsKey("del")) {
                body = bytes(delete(path));
            } else if (f != null && f.isFile()) {
                if ("4001".equals(cmd)) {
                    // Every file gets the same dark gray 160x90 picture, and 4005 below returns
                    // the same fixed 1920x1080, 60-second description, whatever the file holds; a
                    // real camera derives both from the recording.
                    body = CardFolder.jpeg(160, 90, Color.DARK_GRAY);
                    type = "image/jpeg";
                } else if ("4005".equals(cmd)) {
                    body = bytes(reply(cmd, "0", tag("String", "w:1920, h:1080, d:60 sec, f:30, b:12000, p:60")));
                } else if ("6001".equals(cmd)) {
                    playback = q.get("str");
                    body = bytes(reply(cmd, "0", ""));
                } else {
                    body = Files.readAllBytes(f.toPath());
                    type = "application/octet-stream";
                }
            } else if (cmd != null) {
                body = bytes(command(cmd, q.get("par"), q.get("str")));
            } else {
                body = null;
            }
        }
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private String delete(String path) throws IOException {
        File f = card.resolve(path);
        return reply("4003", f != null && f.isFile() && f.delete() ? "0" : "-1", "");
    }

    private String command(String cmd, String par, String str) {
        // Park detection is set with whichever code the app took from 3014 (3038, 8115 or 3101).
        String key = cmd.equals("8115") || cmd.equals("3101") ? "3038" : cmd;
        StringBuilder extra = new StringBuilder();
        try {
            if (settings.containsKey(key) && par != null) {
                settings.put(key, Integer.parseInt(par));
            } else switch (cmd) {
                case "2001":
                    setRecording("1".equals(par));
                    break;
                case "3014":
                    extra.append(tag("Cmd", "2016")).append(tag("Status", recording ? 1 : 0)).append('\n');
                    settings.forEach((c, v) -> extra.append(tag("Cmd", c)).append(tag("Status", v)).append('\n'));
                    LocalDateTime now = getDeviceTime();
                    extra.append(tag("Cmd", "3005")).append(tag("Status", now.toLocalDate())).append('\n')
                            .append(tag("Cmd", "3006")).append(tag("Status", now.format(DateTimeFormatter.ofPattern("HH:mm:ss")))).append('\n');
                    break;
                case "3002":
                    for (String c : CODES) {
                        extra.append(tag("Cmd", c));
                    }
                    for (String c : OTHER) {
                        extra.append(tag("Cmd", c));
                    }
                    break;
                case "1001":
                    String name = getDeviceTime().format(CardFolder.NAME_TIME) + String.format("_%03d.JPG", nextNumber++);
                    extra.append("<File>").append(tag("NAME", name)).append(tag("FPATH", card.fpath(card.photo(name))))
                            .append("</File>\n");
                    break;
                case "3003":
                    // An access point needs a name: an empty SSID is refused.
                    if (str == null || str.isEmpty()) {
                        return reply(cmd, "-1", "");
                    }
                    ssid = str;
                    break;
                case "3004":
                    password = str;
                    break;
                case "3005":
                    setClock(LocalDate.parse(str).atTime(getDeviceTime().toLocalTime()));
                    break;
                case "3006":
                    setClock(getDeviceTime().toLocalDate().atTime(LocalTime.parse(str)));
                    break;
                case "3017":
                    extra.append(tag("Value", card.free()));
                    break;
                case "1003":
                    extra.append(tag("Value", card.free() / 1_500_000));
                    break;
                case "2009":
                    extra.append(tag("Value", card.free() / 1_000_000));
                    break;
                case "3010":
                    card.format();
                    break;
                case "3011":
                    reset();
                    break;
                case "3012":
                    extra.append(tag("String", VERSION));
                    break;
                case "8120":
                    // These identifiers, the network mode and the signal level are fixed values
                    // here, not read from any modem or SIM.
                    String[] info = {"ID", "CV0000000001", "IMEI", "860000000000001", "ICCID", "89860000000000000001",
                            "NET_MODE", "4G", "SIGNAL", "25", "WEB_VER", "1.0.0", "SOFT_VER", VERSION,
                            "KERNEL_VER", "3.10.0", "MODEL", "CARDV", "SIM_CATD", "1"};
                    for (int i = 0; i < info.length; i += 2) {
                        extra.append(tag("Item", info[i])).append(tag("Value", info[i + 1])).append('\n');
                    }
                    break;
                case "6005":
                    extra.append(tag("String", "A " + getDeviceTime().withNano(0).format(CardFolder.LIST_TIME)
                            + " N:3130.8800 E:12128.5700 0km/h"));
                    break;
                case "3015":
                    card.media().forEach(f -> extra.append(card.entry(f)));
                    break;
                case "6006":
                    card.gpsFiles().forEach(f -> extra.append(card.entry(f)));
                    break;
                case "4003":
                    return delete(str);
                case "3013":
                case "3016":
                case "3018":
                case "3024":
                case "3036":
                case "8113":
                    break;
                default:
                    return reply(cmd, "-256", "");
            }
        } catch (Exception e) {
            return reply(cmd, "-1", "");
        }
        return reply(cmd, "0", extra.toString());
    }

    /** Setting the clock stops recording (with its notice), which the app's connect set-up restarts when it was on. */
    private void setClock(LocalDateTime time) {
        setRecording(false);
        clockOffset = Duration.between(LocalDateTime.now(), time);
    }

    public static void main(String[] args) throws IOException {
        DashCamServer s = start(Integer.parseInt(args[0]), args.length > 2 ? Integer.parseInt(args[2]) : 3333,
                new File(args[1]));
        System.out.println("dash cam stand-in: http " + s.getHttpPort() + ", notices " + s.getSocketPort()
                + ", folder " + s.getFolder());
    }
}
