// Stand-in for the ad bidding server (an ad service, not rebuilt): a small HTTP server on this
// machine that answers a bid request with a price and markup of its own making, made from the
// request, and keeps the win and loss notices called back on it (GET /notices lists them, so any
// class loader or process on this machine can read them).
package bidserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class BiddingServer {
    private static BiddingServer running;

    private final String base;
    private final AtomicInteger bids = new AtomicInteger();
    private final List<String> notices = new CopyOnWriteArrayList<>();

    private BiddingServer(String url) throws Exception {
        URI uri = URI.create(url);
        base = url;
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
            server.createContext("/bid", this::bid);
            server.createContext("/win", ex -> notice("win", ex));
            server.createContext("/loss", ex -> notice("loss", ex));
            server.createContext("/notices", ex -> send(ex, 200, String.join("\n", notices)));
            server.start();
        } catch (java.net.BindException e) {
            // One is already serving at this address (started from another class loader or process).
        }
    }

    /** Starts the server at the address the app's settings name, once a process. */
    public static synchronized BiddingServer ensureStarted(String url) throws Exception {
        if (running == null) {
            running = new BiddingServer(url);
        }
        return running;
    }

    /** The win and loss notices received, as "win ..." or "loss ..." with their query. */
    public List<String> notices() throws Exception {
        try (java.io.InputStream in = new java.net.URL(base + "/notices").openStream()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return text.isEmpty() ? List.of() : List.of(text.split("\n"));
        }
    }

    private void bid(HttpExchange ex) throws java.io.IOException {
        try {
            JSONObject req = new JSONObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String query = ex.getRequestURI().getQuery();
            String serverId = query != null && query.startsWith("server=") ? query.substring(7) : "";
            String placement = req.optString("placementId", "");
            String id = "bid" + bids.incrementAndGet();
            // A price of its own making from the placement: 0.50 to 5.45.
            double price = (50 + Math.floorMod(placement.hashCode(), 100) * 5) / 100.0;
            String markup;
            if ("tapjoy".equals(req.optString("bidName"))) {
                markup = new JSONObject().put("id", id).put("ext_data", "auction-" + id).toString();
            } else if ("39".equals(serverId)) {
                // VAST XML with its quotes escaped, as the bid channel carries it.
                markup = ("<VAST version=\"3.0\"><Ad id=\"" + id + "\"><InLine><Creatives><Creative><Linear>"
                        + "<MediaFiles><MediaFile type=\"video/mp4\">http://127.0.0.1/" + placement + ".mp4</MediaFile>"
                        + "</MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>").replace("\"", "\\\"");
            } else {
                markup = "markup:" + placement + ":" + id;
            }
            if (placement.isEmpty()) {
                send(ex, 204, "");
                return;
            }
            JSONObject answer = new JSONObject().put("price", price).put("payload", markup).put("adm", markup)
                    .put("nurl", base + "/win?bid=" + id + "&price=${AUCTION_PRICE}")
                    .put("lurl", base + "/loss?bid=" + id + "&price=${AUCTION_PRICE}&reason=${AUCTION_LOSS}");
            send(ex, 200, answer.toString());
        } catch (Exception e) {
            send(ex, 400, String.valueOf(e));
        }
    }

    private void notice(String kind, HttpExchange ex) throws java.io.IOException {
        String entry = kind + " " + ex.getRequestURI().getQuery();
        notices.add(entry);
        System.out.println("bidding server: " + entry);
        send(ex, 200, "ok");
    }

    private static void send(HttpExchange ex, int code, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }
}
