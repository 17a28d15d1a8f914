/*
 * Stand-in for the remote score API, which cannot be reached from here. It serves a small, fixed
 * world from the JSON files under stubs/server/data (read relative to the working directory, which
 * must be the project root). The app points here through the api.base system property, which
 * replaces scheme and host of every request, so only the path (and query) of the app's URL matters.
 *
 *   Run alone from the project root:  java stubs/server/scoreapi/StandInServer.java 8089
 *   From a test:                      HttpServer s = StandInServer.start(0);
 *                                     ... s.getAddress().getPort() ... s.stop(0);
 *
 * Binds 127.0.0.1. A path it holds no file for gets 404.
 *
 * Path to file: data/ + path, plus ".json" unless the last segment already ends in ".json"; a path
 * ending in "/" maps to its index.json. Where the app puts the selecting value in the query, that
 * value becomes extra path segments. The app's own first path segment (a word followed by
 * "-android") maps to data/app. Examples:
 *   /cbzandroid/2.0/homescreen.php?...                -> cbzandroid/2.0/homescreen.php.json
 *   /cbzandroid/3.0/match/1001/commentary.json        -> cbzandroid/3.0/match/1001/commentary.json
 *   /cbzandroid/1.0/fullComm.php?fileno=2&matchPath=1001 -> cbzandroid/1.0/fullComm.php/1001/2.json
 *   /cbzios/match/1001/mini-commentary/               -> cbzios/match/1001/mini-commentary/index.json
 *   /cbzios/match/1001/mini-commentary/2/40           -> cbzios/match/1001/mini-commentary/2/40.json
 *   /cbzios/news/index/page/1                         -> cbzios/news/index/page/1.json
 *   /{app}-android/series/  and  /{app}-android/series/501 -> app/series/index.json, app/series/501.json
 *   /{app}-android/stats/player/101                   -> app/stats/player/101.json
 *   /a/stats/v1/rankings/teams?formatType=odi         -> a/stats/v1/rankings/teams/odi.json
 *   /android/profiles/popular/json                    -> android/profiles/popular/json.json
 * The player search (/android/profiles/search?json=1&ipstrng=..) is computed: it answers the players
 * of android/profiles/search.json whose fullName holds the typed text, ignoring case.
 *
 * The world (all ids are strings in the JSON):
 *   Teams 2 India (IND), 3 Australia (AUS), 4 England (ENG), 5 New Zealand (NZ).
 *   Players 101-106 India, 107-112 Australia, 113-118 England, 119-124 New Zealand; 125 New
 *   Zealand, uncapped: in the player search only, his profile holds no stats.
 *   Series 501 "Champions Cup 2026" (ODI; Group A India, Australia; Group B England, New Zealand),
 *          502 "England tour of New Zealand 2026" (TEST; no points table).
 *   Matches (start_time in epoch seconds, datapath "<id>/"):
 *     1000 ENG v NZ, 501, 1st Match Group B, complete, NZ won by 7 wkts (recent and series lists)
 *     1001 IND v AUS, 501, 2nd Match Group A, inprogress, IND 143/2 (27.4) chasing 289/4
 *     1002 AUS v ENG, 501, 1st Semi-Final, preview, starts 2030-01-15 08:30 GMT (1894696200)
 *     1003 ENG v NZ, 502, 1st Test, complete, NZ won by 8 wkts
 *     1004 ENG v NZ, 502, 2nd Test, inprogress, NZ 120/3 (41) trail ENG 356 (live list and schedule)
 *     1005 ENG v NZ, 502, 3rd Test: in the schedule only
 *   Full match centre for 1000, 1001, 1003; 1002 has commentary.json only (info and countdown).
 *   1004 has the LIVE and OVERS tabs only: its commentary.json, and its mini-commentary at 41
 *   overs with older pages back into the first innings.
 *   Squads 601-604 (501: IND, AUS, ENG, NZ), 605-607 (502: ENG, NZ, and an empty England Lions).
 *   News 9001-9005; schedule series categories 1 (501) and 2 (502); country ids are team ids.
 */
package scoreapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    static final Path DATA = Paths.get("stubs", "server", "data").toAbsolutePath().normalize();

    private static final Pattern PLAYER = Pattern.compile("\\{[^{}]*\\}");
    private static final Pattern FULL_NAME = Pattern.compile("\"fullName\"\\s*:\\s*\"([^\"]*)\"");

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stand-in score API on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /**
     * Starts the server on 127.0.0.1; port 0 picks a free port. Read it with getAddress().getPort(),
     * stop with stop(0).
     */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", StandInServer::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if (path.equals("/android/profiles/search")) {
                send(exchange, 200, search(query.getOrDefault("ipstrng", "")).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Path file = fileFor(path, query);
            if (!Files.isRegularFile(file)) {
                send(exchange, 404, new byte[0]);
                return;
            }
            send(exchange, 200, Files.readAllBytes(file));
        } finally {
            exchange.close();
        }
    }

    private static Path fileFor(String path, Map<String, String> query) {
        String rel = path.substring(1);
        if (rel.endsWith("/") || rel.isEmpty()) {
            rel += "index";
        }
        rel = rel.replaceFirst("^[a-z]+-android/", "app/");
        if (path.equals("/cbzandroid/1.0/fullComm.php")) {
            rel += "/" + query.get("matchPath") + "/" + query.get("fileno");
        } else if (path.equals("/a/stats/v1/rankings/teams")) {
            rel += "/" + query.get("formatType");
        }
        if (!rel.endsWith(".json")) {
            rel += ".json";
        }
        return DATA.resolve(rel);
    }

    private static String search(String typed) throws IOException {
        String all = new String(Files.readAllBytes(DATA.resolve("android/profiles/search.json")), StandardCharsets.UTF_8);
        StringBuilder found = new StringBuilder();
        Matcher player = PLAYER.matcher(all);
        while (player.find()) {
            Matcher name = FULL_NAME.matcher(player.group());
            if (name.find() && name.group(1).toLowerCase(Locale.ROOT).contains(typed.toLowerCase(Locale.ROOT))) {
                found.append(found.length() > 0 ? "," : "").append(player.group());
            }
        }
        return "{\"responseResults\":[" + found + "]}";
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> values = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return values;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
