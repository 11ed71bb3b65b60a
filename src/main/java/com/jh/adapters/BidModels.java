/*
 * Builds the JSON body of a bid request, posts it to the bidding server and reads the reply into a
 * BidResult. It also fires the win and loss notice URLs. Both network calls block, so
 * AdPlatformAdapter runs them on AsyncTaskManager tasks.
 */
package com.jh.adapters;

import com.common.common.BaseActivityHelper;
import com.jh.utils.LogUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The server-side bid: BidRequest is what an adapter asks the bidding server, BidResult its
 * answer. The server's address is the online setting "bidding_server_url".
 */
public class BidModels {

    public static class BidRequest {
        /**
         * Each setter writes one key, and setting a key again replaces its value. toString() gives
         * the body sent to the server.
         */
        final JSONObject json = new JSONObject();

        private BidRequest put(String key, Object value) {
            try {
                json.put(key, value);
            } catch (Exception e) {
                // JSONException is rethrown unchecked with the key as its message, so the setters
                // chain without a throws clause.
                throw new IllegalArgumentException(key, e);
            }
            return this;
        }

        public BidRequest setAppId(String appId) {
            return put("appId", appId);
        }

        public BidRequest setPlacementId(String placementId) {
            return put("placementId", placementId);
        }

        public BidRequest setPlatId(String platId) {
            return put("platId", platId);
        }

        public BidRequest setAdzTag(String adzTag) {
            return put("adzTag", adzTag);
        }

        public BidRequest setInstl(int instl) {
            return put("instl", instl);
        }

        public BidRequest setToken(String token) {
            return put("token", token);
        }

        public BidRequest setzKey(String zKey) {
            return put("zKey", zKey);
        }

        public BidRequest setAdzType(int adzType) {
            return put("adzType", adzType);
        }

        public BidRequest setBidName(String bidName) {
            return put("bidName", bidName);
        }

        public BidRequest setImpressionId(String impressionId) {
            return put("impressionId", impressionId);
        }

        public BidRequest setVideoType(int videoType) {
            return put("videoType", videoType);
        }

        @Override
        public String toString() {
            return json.toString();
        }
    }

    public static class BidResult {
        private final double price;
        private final String payLoad;
        private final String adm;
        private final String nurl;
        private final String lurl;

        /**
         * Missing fields fall back to 0 or an empty string; for example {"price":1.2} gives price
         * 1.2 and every text field "".
         */
        BidResult(JSONObject json) {
            price = json.optDouble("price", 0);
            payLoad = json.optString("payload", "");
            adm = json.optString("adm", "");
            nurl = json.optString("nurl", "");
            lurl = json.optString("lurl", "");
        }

        public double getPrice() {
            return price;
        }

        public String getPayLoad() {
            return payLoad;
        }

        public String getAdm() {
            return adm;
        }

        public String getNurl() {
            return nurl;
        }

        public String getLurl() {
            return lurl;
        }
    }

    /**
     * Posts the request to the bidding server (under serverId when one is given) and returns its
     * answer, or null when there is no bid.
     */
    static BidResult requestBid(String serverId, BidRequest request) throws Exception {
        // An empty setting leaves just "/bid", which new URL rejects with MalformedURLException,
        // thrown to the caller.
        String url = BaseActivityHelper.getOnlineConfigParams("bidding_server_url") + "/bid";
        if (serverId != null) {
            // Example: serverId "eu 1" is appended as "?server=eu+1", since URLEncoder turns a
            // space into "+".
            url += "?server=" + URLEncoder.encode(serverId, "UTF-8");
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        // Enabling output makes HttpURLConnection send a POST.
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(request.toString().getBytes("UTF-8"));
        }
        // Any other status, such as 204, counts as no bid: the body is not read and the caller
        // reports price 0.
        if (conn.getResponseCode() != 200) {
            return null;
        }
        // A body that is not a JSON object throws JSONException to the caller, which startBid also
        // turns into price 0.
        return new BidResult(new JSONObject(read(conn.getInputStream())));
    }

    /**
     * Calls a win or loss notice URL.
     */
    static void callUrl(String url) {
        // Errors are only logged, so a notice is tried once with no retry.
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            // getResponseCode sends the request and waits for the status; the body is not read.
            LogUtil.LogDByDebug("bid notice " + url + " -> " + conn.getResponseCode());
            conn.disconnect();
        } catch (Exception e) {
            LogUtil.LogDByDebug("bid notice " + url + " failed: " + e);
        }
    }

    private static String read(InputStream in) throws Exception {
        // The stream is closed even when the copy fails, and the bytes are decoded as UTF-8.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            input.transferTo(out);
            return out.toString("UTF-8");
        }
    }
}
