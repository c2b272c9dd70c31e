/*
 * Stand-in for a smart TV of the "MB100 v2" kind (DIAL, dial_version 2), the TV Smart Center finds, pairs with
 * and controls (shared notes: tv-communicator.md §1B). On 127.x only, it answers the SSDP M-SEARCH, serves the
 * DIAL device description (<locale>, Application-URL), answers POST <appsUrl>SmartCenter commands (query replies
 * go out as WebSocket text after the HTTP response), speaks WebSocket on :7681 (unsolicited status wrapped in
 * <event>), serves the portal app list, and receives Wake-on-LAN packets. It keeps state (keys, keyboard input,
 * volume, channels, records and timers, browser URL, FollowTV) and computes each answer from it. With
 * dlna_port=<port> it is also the DLNA renderer (StandInRenderer, its SSDP on that port), which gets its remote keys.
 * Run: java stubs.tv.StandInTv [stubs/data/standin-tv.properties] [key=value ...]; tests: load(..).start(), stop().
 */
package stubs.tv;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshakeBuilder;
import org.java_websocket.server.WebSocketServer;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * start brings things up in order: the optional renderer, the reply executor, HTTP, then the
 * WebSocket server, whose latch is awaited so a bind failure stops everything and throws. After
 * that the SSDP and Wake-on-LAN sockets open, each served by a daemon thread. Each SmartCenter
 * POST goes through the synchronized command method, which reads attributes with a regex, changes
 * shared state and returns a reply that is sent 100 ms later to the newest WebSocket connection.
 * The on flag gates SSDP answers, HTTP (503) and new handshakes, and a matching magic packet
 * arriving more than 2 s after turnOff sets it again.
 */
public class StandInTv {
    static final String DIAL_ST = "urn:dial-multiscreen-org:service:dial:1";
    public static final String DEFAULT_FILE = "stubs/data/standin-tv.properties";

    public final Properties config;
    // state; tests read it
    public volatile boolean on = true;
    public volatile int volume;
    public volatile int currentRsn;
    public volatile String tvState = "OTHER";
    public volatile String browserUrl;
    public volatile boolean browserOpen;
    public volatile String dimMode;
    public volatile String followTvUrl;
    public volatile int pinTimeout = -1;
    public final List<String> commands = Collections.synchronizedList(new ArrayList<String>());
    public final List<String> keys = Collections.synchronizedList(new ArrayList<String>());
    public final StringBuffer keyboard = new StringBuffer();
    public final List<int[]> mouse = Collections.synchronizedList(new ArrayList<int[]>());
    public final Map<Integer, Channel> channels = Collections.synchronizedMap(new TreeMap<Integer, Channel>());
    public final Map<Integer, Timed> records = Collections.synchronizedMap(new TreeMap<Integer, Timed>());
    public final Map<Integer, Timed> timers = Collections.synchronizedMap(new TreeMap<Integer, Timed>());
    public final List<String> wakeUps = Collections.synchronizedList(new ArrayList<String>());
    private int nextId = 1;
    private volatile long offSince;

    private HttpServer http;
    private Ws ws;
    private DatagramSocket ssdp, wol;
    private ScheduledExecutorService replies;

    public static class Channel {
        public int rsn;
        public String name;
        public final int handle, onid, tsid, sid, type;

        Channel(int rsn, String[] f) {
            this.rsn = rsn;
            name = f[0];
            handle = Integer.parseInt(f[1]);
            onid = Integer.parseInt(f[2]);
            tsid = Integer.parseInt(f[3]);
            sid = Integer.parseInt(f[4]);
            type = Integer.parseInt(f[5]);
        }

        String toXml() {
            return "<service rsn='" + rsn + "' name='" + name + "' handle='" + handle + "' onid='" + onid
                    + "' tsid='" + tsid + "' sid='" + sid + "' type='" + type + "'/>";
        }
    }

    public static class Timed {
        public final int id, sid;
        public final String name, repeat;
        public final Date start, end;

        Timed(int id, String name, Date start, Date end, String repeat, int sid) {
            this.id = id;
            this.name = name;
            this.start = start;
            this.end = end;
            this.repeat = repeat;
            this.sid = sid;
        }

        String toXml(String tag) {
            SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd-HH:mm", Locale.ENGLISH);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            return "<" + tag + " id='" + id + "' event_name='" + name + "' start='" + f.format(start) + "' end='"
                    + f.format(end) + "' repeat='" + repeat + "' sid='" + sid + "'/>";
        }
    }

    /** Reads the file (first argument unless it holds '='; default {@link #DEFAULT_FILE}), then key=value overrides. */
    public static StandInTv load(String... args) throws IOException {
        Properties p = new Properties();
        String file = args.length > 0 && !args[0].contains("=") ? args[0] : DEFAULT_FILE;
        try (Reader r = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            p.load(r);
        }
        for (String a : args)
            if (a.contains("=")) p.setProperty(a.substring(0, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
        return new StandInTv(p);
    }

    public StandInTv(Properties config) {
        this.config = config;
        if (!host().startsWith("127.")) throw new IllegalArgumentException("the stand-in TV listens on 127.x only");
        volume = num("volume");
        currentRsn = num("channel");
        for (String k : config.stringPropertyNames()) {
            String[] f = config.getProperty(k).split("\\|");
            if (k.startsWith("channel.")) channels.put(Integer.parseInt(k.substring(8)), new Channel(Integer.parseInt(k.substring(8)), f));
        }
    }

    public String host() { return config.getProperty("host", "127.0.0.1"); }
    public String mac() { return config.getProperty("mac"); }
    public String base() { return "http://" + host() + ":" + http.getAddress().getPort(); }
    public String descriptionUrl() { return base() + "/dd.xml"; }
    public String appsUrl() { return base() + "/apps/"; }
    public String portalUrl() { return base() + "/portal/apps.json"; }
    int num(String key) { return Integer.parseInt(config.getProperty(key, "0").trim()); }

    public StandInRenderer renderer;

    public StandInTv start() throws Exception {
        InetAddress addr = InetAddress.getByName(host());
        // the TV's DLNA renderer, with dlna_port=<its SSDP port>
        if (num("dlna_port") > 0) renderer = new StandInRenderer(host(), num("dlna_port")).start();
        replies = Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r, "standin-tv-replies"); t.setDaemon(true); return t; });
        http = HttpServer.create(new InetSocketAddress(addr, num("http_port")), 0);
        http.createContext("/", this::serveHttp);
        http.start();
        ws = new Ws(new InetSocketAddress(addr, num("ws_port")));
        ws.setReuseAddr(true);
        ws.setDaemon(true);
        ws.start();
        if (!ws.started.await(10, TimeUnit.SECONDS) || ws.failure != null) {
            stop();
            throw new IOException("WebSocket port " + num("ws_port") + " not free", ws.failure);
        }
        ssdp = new DatagramSocket(null);
        ssdp.setReuseAddress(true);
        ssdp.bind(new InetSocketAddress(addr, num("ssdp_port")));
        wol = new DatagramSocket(new InetSocketAddress(addr, num("wol_port")));
        daemon(this::answerSsdp, "standin-tv-ssdp");
        daemon(this::receiveWol, "standin-tv-wol");
        return this;
    }

    public void stop() {
        if (renderer != null) renderer.stop();
        if (http != null) http.stop(0);
        try {
            if (ws != null) ws.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (ssdp != null) ssdp.close();
        if (wol != null) wol.close();
        if (replies != null) replies.shutdownNow();
    }

    // ---- status events (TV -> app, over the WebSocket)

    public void sendEvent(String payload) {
        ws.broadcast("<event>" + payload + "</event>");
    }

    /** The TV's own keyboard opens (1 = widget, 2 = HTML page). */
    public void openKeyboard(int kind) {
        sendEvent("keyboard_open_status:" + kind);
    }

    /** A channel leaves the list (as after a scan); the TV tells the app its list changed. */
    public void removeChannel(int rsn) {
        channels.remove(rsn);
        sendEvent("<channel_list_changed/>");
    }

    /**
     * Standby: tells the app, drops its WebSocket connections (no close frame, as a TV going off), then accepts none and
     * gives no SSDP or HTTP answers until a Wake-on-LAN packet for this MAC arrives. While it shuts down (2 s) it
     * ignores one, so the app's power key with its Wake-on-LAN packet turns an on TV off.
     */
    public void turnOff() {
        offSince = System.currentTimeMillis();
        on = false;
        sendEvent("tv_status:0");
        replies.schedule(() -> {
            for (WebSocket c : ws.getConnections()) c.closeConnection(CloseFrame.ABNORMAL_CLOSE, "standby");
        }, 200, TimeUnit.MILLISECONDS);
    }

    /** On again with its own remote: the app is not told, it finds the TV answering. */
    public void turnOn() {
        on = true;
    }

    // ---- SSDP, Wake-on-LAN

    private void answerSsdp() {
        byte[] buf = new byte[2048];
        while (!ssdp.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                ssdp.receive(p);
                String req = new String(p.getData(), 0, p.getLength(), StandardCharsets.ISO_8859_1);
                if (!on || !req.startsWith("M-SEARCH") || !(req.contains(DIAL_ST) || req.contains("ssdp:all"))) continue;
                byte[] reply = ("HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nEXT:\r\nLOCATION: " + descriptionUrl()
                        + "\r\nST: " + DIAL_ST + "\r\nUSN: uuid:standin-" + mac() + "::" + DIAL_ST + "\r\n\r\n")
                        .getBytes(StandardCharsets.ISO_8859_1);
                ssdp.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void receiveWol() {
        byte[] d = new byte[512];
        while (!wol.isClosed()) {
            DatagramPacket p = new DatagramPacket(d, d.length);
            try {
                wol.receive(p);
            } catch (IOException e) {
                return;
            }
            boolean magic = p.getLength() >= 102;
            for (int i = 0; magic && i < 102; i++)
                magic = i < 6 ? d[i] == (byte) 0xFF : d[i] == d[6 + (i - 6) % 6];
            if (!magic) continue;
            String mac = String.format("%02x:%02x:%02x:%02x:%02x:%02x", d[6], d[7], d[8], d[9], d[10], d[11]);
            if (mac.equalsIgnoreCase(mac()) && System.currentTimeMillis() - offSince > 2000) on = true;
            wakeUps.add(mac);
        }
    }

    // ---- HTTP: device description, SmartCenter commands, portal

    private void serveHttp(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String reply = null;
        if (!on) {
            send(ex, 503, "text/plain", "standby");
        } else if (path.equals("/dd.xml")) {
            ex.getResponseHeaders().add("Application-URL", appsUrl());
            send(ex, 200, "text/xml; charset=utf-8", description());
        } else if (path.equals("/apps/SmartCenter") && ex.getRequestMethod().equals("POST")) {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            try {
                reply = command(body);
            } catch (RuntimeException e) {
                reply = null;
            }
            send(ex, reply == null ? 400 : 200, "text/plain", reply == null ? "unknown command" : "OK");
        } else if (path.equals("/portal/apps.json")) {
            send(ex, 200, "application/json; charset=utf-8", appList());
        } else {
            send(ex, 404, "text/plain", "not found");
        }
        // a query's answer travels on the WebSocket once the HTTP response is out
        if (reply != null && !reply.isEmpty()) {
            final String text = reply;
            replies.schedule(() -> ws.reply(text), 100, TimeUnit.MILLISECONDS);
        }
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    private String description() {
        StringBuilder locale = new StringBuilder();
        for (String tag : new String[]{"name", "tv_version", "software_version", "mac", "dial_version", "browser_type",
                "is_3D_active", "alexa_enabled", "quiUI", "verificationKey", "C_ID"}) {
            String v = config.getProperty(tag, "");
            if (!v.isEmpty()) locale.append('<').append(tag).append('>').append(esc(v)).append("</").append(tag).append('>');
        }
        return "<?xml version=\"1.0\"?>\n<root xmlns=\"urn:schemas-upnp-org:device-1-0\">"
                + "<specVersion><major>1</major><minor>0</minor></specVersion>"
                + "<device><deviceType>urn:dial-multiscreen-org:device:dial:1</deviceType><friendlyName>"
                + esc(config.getProperty("name")) + "_" + mac() + "</friendlyName><modelName>"
                + esc(config.getProperty("tv_version")) + "</modelName></device>"
                + "<locale>" + locale + "</locale></root>";
    }

    private String appList() {
        StringBuilder sb = new StringBuilder();
        for (String k : appKeys()) {
            String id = k.substring(4);
            if (sb.length() > 0) sb.append(',');
            sb.append("{\"url\":\"").append(base()).append("/portal/app/").append(id)
                    .append("\",\"logo\":\"").append(base()).append("/portal/logo/").append(id).append(".png\",\"id\":")
                    .append(id).append(",\"name\":\"").append(config.getProperty(k).replace("\"", "\\\"")).append("\"}");
        }
        return "{\"appData\":[" + sb + "]}";
    }

    private List<String> appKeys() {
        List<String> ks = new ArrayList<>();
        for (String k : config.stringPropertyNames()) if (k.startsWith("app.")) ks.add(k);
        ks.sort((a, b) -> Integer.parseInt(a.substring(4)) - Integer.parseInt(b.substring(4)));
        return ks;
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;");
    }

    /** Applies one SmartCenter command; returns the WebSocket reply ("" for none), null if unknown. */
    synchronized String command(String b) {
        commands.add(b);
        if (b.contains("<remote>")) {
            key(attr(b, "key", "code"));
        } else if (b.contains("<keyboard>")) {
            keyboard.appendCodePoint(Integer.parseInt(attr(b, "key", "value")));
        } else if (b.contains("<setcurrentchannel>")) {
            int rsn = Integer.parseInt(attr(b, "channel", "rsn"));
            if (channels.containsKey(rsn)) currentRsn = rsn;
        } else if (b.contains("<mouseevent>")) {
            mouse.add(new int[]{Integer.parseInt(attr(b, "event_data", "dx")), Integer.parseInt(attr(b, "event_data", "dy")),
                    Integer.parseInt(attr(b, "event_data", "button"))});
        } else if (b.contains("<browserseturl>")) {
            browserUrl = b.substring(b.indexOf("url='") + 5, b.lastIndexOf("'/>"));
            browserOpen = true;
        } else if (b.contains("<setvolume>")) {
            volume = Math.max(0, Math.min(100, Integer.parseInt(attr(b, "volume", "level"))));
        } else if (b.contains("<setdimmode>")) {
            dimMode = attr(b, "dim_mode", "dim_value");
        } else if (b.contains("<smartpindisplay>")) {
            pinTimeout = Integer.parseInt(attr(b, "key", "timeout"));
        } else if (b.contains("<addrecord>")) {
            return result(addTimed(records, b, "80003"));
        } else if (b.contains("<addtimer>")) {
            return result(addTimed(timers, b, "80044"));
        } else if (b.contains("<deleterecord>")) {
            return result(records.remove(Integer.parseInt(attr(b, "record", "id"))) != null ? "80003009" : "80003001");
        } else if (b.contains("<deletetimer>")) {
            return result(timers.remove(Integer.parseInt(attr(b, "timer", "id"))) != null ? "80044009" : "80044001");
        } else if (b.contains("<changechannelinfo>")) {
            return "<channel_information_is_changed='" + changeChannel(b) + "'/>";
        } else if (b.contains("<command>")) {
            return query(b.substring(b.indexOf("<command>") + 9, b.indexOf("</command>")));
        } else {
            return null;
        }
        return "";
    }

    private String query(String q) {
        switch (q) {
            case "volume":
                return "<volume level='" + volume + "'/>";
            case "activechannellist":
                if (channels.isEmpty()) return "channel_list_size = 0";
                StringBuilder sb = new StringBuilder("<active_list network='" + config.getProperty("network") + "'>");
                for (Channel c : new ArrayList<>(channels.values())) sb.append(c.toXml());
                return sb.append("</active_list>").toString();
            case "getportalurl":
                return portalUrl() + "?mac=" + mac() + "&start=0&limit=50";
            case "specialportalapps":
                return config.getProperty("special_apps");
            case "tvstate":
                return "<tv_state value='" + tvState + "'/>";
            case "program":
                Channel c = channels.get(currentRsn);
                return c == null ? "<service/>" : c.toXml();
            case "recordlist":
                return list(records, "record");
            case "timerlist":
                return list(timers, "timer");
            case "startfollowtv":
                if (browserOpen) return "followtv_started_status:7";
                if (!channels.containsKey(currentRsn)) return "followtv_started_status:9";
                followTvUrl = "rtsp://" + host() + ":8554/live?rsn=" + currentRsn;
                return "followtv_started_status:1_url:" + followTvUrl;
            case "stopfollowtv":
                followTvUrl = null;
                return "";
            default:
                return null;
        }
    }

    private void key(String code) {
        keys.add(code);
        if (renderer != null) renderer.remoteKey(code);
        switch (code) {
            case "1012": turnOff(); break;
            case "1016": volume = Math.min(100, volume + 1); break;
            case "1017": volume = Math.max(0, volume - 1); break;
            case "1032": zap(1); break;
            case "1033": zap(-1); break;
            case "1047": tvState = "EPG"; break;
            case "1057": tvState = "MEDIA_BROWSER"; break;
            case "1037": tvState = "OTHER"; browserOpen = false; break;
            default:
        }
    }

    private void zap(int step) {
        List<Integer> rsns = new ArrayList<>(channels.keySet());
        if (rsns.isEmpty()) return;
        int i = rsns.indexOf(currentRsn);
        currentRsn = rsns.get(Math.floorMod(i < 0 ? 0 : i + step, rsns.size()));
    }

    private String addTimed(Map<Integer, Timed> list, String b, String codes) {
        Channel c = channels.get(Integer.parseInt(attr(b, "service", "rsn")));
        if (c == null) return codes + "003";
        Date start = date(b, "start"), end = date(b, "end");
        if (!end.after(start)) return codes + "002";
        int id = nextId++;
        list.put(id, new Timed(id, attr(b, "service", "event_name"), start, end, attr(b, "pref", "repeat"), c.sid));
        return codes + "009";
    }

    private int changeChannel(String b) {
        int oldRsn = Integer.parseInt(attr(b, "old_service", "rsn")), newRsn = Integer.parseInt(attr(b, "new_service", "rsn"));
        String newName = attr(b, "new_service", "channel_name");
        Channel c = channels.get(oldRsn);
        if (c == null || newRsn < 1 || newName == null || newName.isEmpty()) return 0;
        if (newRsn != oldRsn && channels.containsKey(newRsn)) return 4;
        boolean number = newRsn != oldRsn, name = !newName.equals(c.name);
        if (!number && !name) return 8;
        channels.remove(oldRsn);
        c.rsn = newRsn;
        c.name = newName;
        channels.put(newRsn, c);
        if (currentRsn == oldRsn) currentRsn = newRsn;
        return number && name ? 3 : number ? 2 : 1;
    }

    private static String result(String code) {
        return "<result value='" + code + "'/>";
    }

    private static String list(Map<Integer, Timed> items, String tag) {
        StringBuilder sb = new StringBuilder("<list>");
        for (Timed t : new ArrayList<>(items.values())) sb.append(t.toXml(tag));
        return sb.append("</list>").toString();
    }

    /** The app writes dates as local wall-clock fields. */
    private static Date date(String b, String el) {
        return new GregorianCalendar(Integer.parseInt(attr(b, el, "y")), Integer.parseInt(attr(b, el, "m")) - 1,
                Integer.parseInt(attr(b, el, "d")), Integer.parseInt(attr(b, el, "h")), Integer.parseInt(attr(b, el, "min"))).getTime();
    }

    static String attr(String xml, String element, String name) {
        Matcher m = Pattern.compile("<" + element + "\\s[^>]*?\\b" + name + "='([^']*)'").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    private static void daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    private class Ws extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);
        volatile Exception failure;
        volatile WebSocket latest;

        Ws(InetSocketAddress address) {
            super(address);
        }

        /** A reply goes to the newest connection only, so an old one can't take it as the answer to another query. */
        void reply(String text) {
            WebSocket c = latest;
            if (c != null && c.isOpen()) c.send(text);
        }

        @Override
        public ServerHandshakeBuilder onWebsocketHandshakeReceivedAsServer(WebSocket conn, Draft draft, ClientHandshake request)
                throws InvalidDataException {
            if (!on) { // no handshake: the connection is closed at once
                conn.closeConnection(CloseFrame.REFUSE, "standby");
                throw new InvalidDataException(CloseFrame.REFUSE, "standby");
            }
            return super.onWebsocketHandshakeReceivedAsServer(conn, draft, request);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            latest = conn;
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            if (latest == conn) latest = null;
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            if (conn == null) {
                failure = ex;
                started.countDown();
            }
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    }

    public static void main(String[] args) throws Exception {
        StandInTv tv = load(args).start();
        System.out.println("Stand-in TV '" + tv.config.getProperty("name") + "' (" + tv.config.getProperty("tv_version") + ", "
                + tv.mac() + "): SSDP " + tv.host() + ":" + tv.num("ssdp_port") + ", " + tv.descriptionUrl() + ", WebSocket :"
                + tv.num("ws_port") + ", Wake-on-LAN :" + tv.num("wol_port"));
        System.out.println("stdin: keyboard | remove <rsn> | off | on | quit");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            String[] w = line.trim().split("\\s+");
            if (w[0].equals("keyboard")) tv.openKeyboard(1);
            else if (w[0].equals("remove") && w.length > 1) tv.removeChannel(Integer.parseInt(w[1]));
            else if (w[0].equals("off")) tv.turnOff();
            else if (w[0].equals("on")) tv.turnOn();
        }
        if (line == null) Thread.currentThread().join(); // no console: run until killed
        tv.stop();
    }
}
