// Stand-in for the Gracenote eyeQ XML web API (the TV guide server GNBase talks to), on 127.0.0.1 only.
// Answers REGISTER (a new user id), TVCHANNEL_LOOKUP (channels whose DVB triplets were asked) and TVGRID_LOOKUP
// (airings of the asked channels inside the asked START..END window, RANGE applied) from the data file
// stubs/data/eyeq-guide.xml; queries of a user it did not register get STATUS="ERROR".
// Run alone: java com.welderia.standin.GuideServer <data file> <port>
package com.welderia.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

public class GuideServer {
    private final Document guide;
    private final Set<String> users = ConcurrentHashMap.newKeySet();
    private HttpServer server;

    public GuideServer(File dataFile) throws Exception {
        guide = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(dataFile);
    }

    // starts on 127.0.0.1:port (0: any free port) and gives the URL to POST queries to
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/webapi/xml/1.0/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/webapi/xml/1.0/";
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String answer;
        try {
            Element queries = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(exchange.getRequestBody().readAllBytes())).getDocumentElement();
            Element query = (Element) queries.getElementsByTagName("QUERY").item(0);
            String cmd = query.getAttribute("CMD");
            String user = text(queries, "USER");
            // This stub gives any REGISTER a fresh user id whatever CLIENT it carries, and it
            // never reads the CLIENT of any query, whereas the Gracenote service checks the client
            // id against a registered application.
            if ("REGISTER".equals(cmd)) {
                String id = UUID.randomUUID().toString();
                users.add(id);
                answer = "<RESPONSE STATUS=\"OK\"><USER>" + id + "</USER></RESPONSE>";
            } else if (!users.contains(user)) {
                answer = "<RESPONSE STATUS=\"ERROR\"><MESSAGE>unknown user</MESSAGE></RESPONSE>";
            } else if ("TVCHANNEL_LOOKUP".equals(cmd)) {
                answer = channelLookup(query);
            } else if ("TVGRID_LOOKUP".equals(cmd)) {
                answer = gridLookup(query);
            } else {
                answer = "<RESPONSE STATUS=\"ERROR\"><MESSAGE>unsupported " + cmd + "</MESSAGE></RESPONSE>";
            }
        } catch (Exception e) {
            answer = "<RESPONSE STATUS=\"ERROR\"><MESSAGE>bad query</MESSAGE></RESPONSE>";
        }
        byte[] body = ("<RESPONSES>" + answer + "</RESPONSES>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String channelLookup(Element query) {
        List<String> asked = new ArrayList<>();
        NodeList dvb = query.getElementsByTagName("DVBIDS");
        for (int i = 0; i < dvb.getLength(); i++) {
            Element d = (Element) dvb.item(i);
            asked.add(text(d, "ONID") + "," + text(d, "TSID") + "," + text(d, "SID"));
        }
        StringBuilder out = new StringBuilder();
        for (Element channel : channels()) {
            StringBuilder triplets = new StringBuilder();
            boolean matched = false;
            NodeList ids = channel.getElementsByTagName("DVBIDS");
            for (int i = 0; i < ids.getLength(); i++) {
                Element d = (Element) ids.item(i);
                matched |= asked.contains(d.getAttribute("ONID") + "," + d.getAttribute("TSID") + "," + d.getAttribute("SID"));
                triplets.append("<DVBIDS><ONID>").append(d.getAttribute("ONID")).append("</ONID><TSID>").append(d.getAttribute("TSID"))
                        .append("</TSID><SID>").append(d.getAttribute("SID")).append("</SID></DVBIDS>");
            }
            if (!matched) continue;
            String id = channel.getAttribute("GN_ID");
            out.append("<TVCHANNEL><GN_ID>").append(id).append("</GN_ID><VID>").append(channel.getAttribute("VID"))
                    .append("</VID><NAME>").append(channel.getAttribute("NAME")).append("</NAME><NAME_SHORT>").append(channel.getAttribute("NAME_SHORT"))
                    .append("</NAME_SHORT><CALLSIGN>").append(channel.getAttribute("CALLSIGN")).append("</CALLSIGN><URL WIDTH=\"220\" HEIGHT=\"220\">")
                    .append(base()).append("logo/").append(id).append(".png</URL>").append(triplets).append("</TVCHANNEL>");
        }
        return out.length() == 0 ? "<RESPONSE STATUS=\"NO_MATCH\"/>" : "<RESPONSE STATUS=\"OK\">" + out + "</RESPONSE>";
    }

    private String gridLookup(Element query) throws Exception {
        List<String> asked = new ArrayList<>();
        Element tvChannel = (Element) query.getElementsByTagName("TVCHANNEL").item(0);
        NodeList gnIds = tvChannel.getElementsByTagName("GN_ID");
        for (int i = 0; i < gnIds.getLength(); i++) asked.add(gnIds.item(i).getTextContent().trim());
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date start = null, end = null;
        NodeList dates = query.getElementsByTagName("DATE");
        for (int i = 0; i < dates.getLength(); i++) {
            Element d = (Element) dates.item(i);
            if ("START".equals(d.getAttribute("TYPE"))) start = utc.parse(d.getTextContent().trim());
            if ("END".equals(d.getAttribute("TYPE"))) end = utc.parse(d.getTextContent().trim());
        }
        int first = Integer.parseInt(text(query, "START").isEmpty() ? "1" : text(query, "START"));
        int last = Integer.parseInt(text(query, "END").isEmpty() ? "50" : text(query, "END"));

        // airings of every day in the window, ordered by start
        List<String[]> airings = new ArrayList<>();
        Map<String, String> programs = new LinkedHashMap<>();
        for (Element channel : channels()) {
            if (!asked.contains(channel.getAttribute("GN_ID"))) continue;
            NodeList list = channel.getElementsByTagName("PROGRAM");
            for (int i = 0; i < list.getLength(); i++) {
                Element p = (Element) list.item(i);
                String[] hm = p.getAttribute("TIME").split(":");
                Calendar day = Calendar.getInstance();
                day.setTime(start);
                day.add(Calendar.DATE, -1);
                while (day.getTime().before(end)) {
                    Calendar s = (Calendar) day.clone();
                    s.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
                    s.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
                    s.set(Calendar.SECOND, 0);
                    s.set(Calendar.MILLISECOND, 0);
                    Date from = s.getTime();
                    Date to = new Date(from.getTime() + Long.parseLong(p.getAttribute("MINUTES")) * 60000);
                    if (to.after(start) && from.before(end)) {
                        String id = p.getAttribute("GN_ID") + "-" + new SimpleDateFormat("yyyyMMdd").format(from);
                        programs.put(id, "<TVPROGRAM><GN_ID>" + id + "</GN_ID><TITLE>" + p.getAttribute("TITLE") + "</TITLE><RANK>"
                                + p.getAttribute("RANK") + "</RANK><IPGCATEGORY_L1 ID=\"" + p.getAttribute("CATEGORY_ID") + "\">"
                                + p.getAttribute("CATEGORY") + "</IPGCATEGORY_L1><URL TYPE=\"IMAGE\" WIDTH=\"240\" HEIGHT=\"135\">" + base()
                                + "image/" + id + ".jpg</URL></TVPROGRAM>");
                        airings.add(new String[]{Long.toString(from.getTime()), id, channel.getAttribute("GN_ID"), utc.format(from), utc.format(to)});
                    }
                    day.add(Calendar.DATE, 1);
                }
            }
        }
        airings.sort((a, b) -> Long.compare(Long.parseLong(a[0]), Long.parseLong(b[0])));
        List<String[]> range = airings.subList(Math.min(first - 1, airings.size()), Math.min(last, airings.size()));
        if (range.isEmpty()) return "<RESPONSE STATUS=\"NO_MATCH\"/>";
        StringBuilder out = new StringBuilder("<RESPONSE STATUS=\"OK\">");
        for (String[] a : range) {
            String program = programs.remove(a[1]);
            if (program != null) out.append(program);
        }
        for (String[] a : range) {
            out.append("<TVAIRING TVPROGRAM_GN_ID=\"").append(a[1]).append("\" TVCHANNEL_GN_ID=\"").append(a[2])
                    .append("\" START=\"").append(a[3]).append("\" END=\"").append(a[4]).append("\"/>");
        }
        return out.append("</RESPONSE>").toString();
    }

    private List<Element> channels() {
        List<Element> list = new ArrayList<>();
        NodeList nodes = guide.getElementsByTagName("TVCHANNEL");
        for (int i = 0; i < nodes.getLength(); i++) list.add((Element) nodes.item(i));
        return list;
    }

    private String base() {
        return "http://127.0.0.1:" + port() + "/";
    }

    private static String text(Element parent, String tag) {
        NodeList nodes = parent.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
    }

    public static void main(String[] args) throws Exception {
        System.out.println(new GuideServer(new File(args[0])).start(Integer.parseInt(args[1])));
    }
}
