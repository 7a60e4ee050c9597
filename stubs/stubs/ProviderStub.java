// Stand-in for the IPTV provider's server, an Xtream Codes style panel: player_api.php (account,
// live/VOD/series categories and streams with their category_id filters, VOD and series info,
// short EPG, archive EPG with base64 texts), get.php and /playlist/<user>/<password>/m3u_plus (the
// same catalogue as an M3U playlist), and the live, movie, series and timeshift addresses, which
// answer a few bytes (StubServer.requests logs them). Every answer is computed at each request
// from stubs/data/catalog.json; the user and password are the data file's; EPG programmes are
// slots aligned on the current time.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Answers the app's provider requests from catalog.json, which is re-read on every request so
 * edits take effect at once. handle splits the query into a map and branches on the path.
 * player_api.php goes to accountInfo or api. Playlist paths go to m3u, which writes its lines
 * through entry and group. Media paths go to stream. A JSON error in the data becomes a 500 whose
 * body is the exception message.
 */
final class ProviderStub implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        StubServer.log(exchange);
        try {
            JSONObject data = new JSONObject(StubServer.data("catalog.json"));
            JSONObject account = data.getJSONObject("account");
            Map<String, String> q = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            String path = exchange.getRequestURI().getPath();
            String[] parts = path.split("/");
            String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
            if (path.equals("/player_api.php")) {
                // Only the single account in catalog.json is accepted, whereas a real provider
                // checks the credentials against its own list of many users.
                boolean ok = account.getString("username").equals(q.get("username")) && account.getString("password").equals(q.get("password"));
                String action = q.get("action");
                if (action == null) {
                    // Xtream answers bad credentials here with auth 0 and nothing else.
                    JSONObject body = ok ? accountInfo(account, exchange) : new JSONObject().put("user_info", new JSONObject().put("auth", 0));
                    StubServer.send(exchange, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
                } else if (!ok) {
                    StubServer.send(exchange, 401, "text/plain", "Unauthorized".getBytes(StandardCharsets.UTF_8));
                } else {
                    StubServer.send(exchange, 200, "application/json", api(data, action, q).toString().getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            boolean playlist = path.equals("/get.php") || (parts.length == 5 && parts[1].equals("playlist") && parts[4].startsWith("m3u"));
            String user = path.equals("/get.php") ? q.get("username") : parts.length > 3 ? parts[2] : null;
            String password = path.equals("/get.php") ? q.get("password") : parts.length > 3 ? parts[3] : null;
            if (!playlist && !(parts.length >= 5 && parts[1].matches("live|movie|series|timeshift"))) {
                StubServer.send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            } else if (!account.getString("username").equals(user) || !account.getString("password").equals(password)) {
                StubServer.send(exchange, 401, "text/plain", "Unauthorized".getBytes(StandardCharsets.UTF_8));
            } else if (playlist) {
                boolean plus = !"m3u".equals(q.get("type"));
                String ext = "m3u8".equals(q.get("output")) ? "m3u8" : "ts";
                StubServer.send(exchange, 200, "audio/x-mpegurl", m3u(data, host + "/", user + "/" + password + "/", plus, ext).getBytes(StandardCharsets.UTF_8));
            } else {
                stream(exchange, data, parts, host);
            }
        } catch (JSONException e) {
            StubServer.send(exchange, 500, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static JSONObject accountInfo(JSONObject account, HttpExchange exchange) throws JSONException {
        // The expiry date of the data file, at noon UTC, in epoch seconds as Xtream sends it.
        long exp = java.time.LocalDate.parse(account.getString("exp_date")).atTime(12, 0).toEpochSecond(java.time.ZoneOffset.UTC);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone(account.getString("timezone")));
        return new JSONObject()
                .put("user_info", new JSONObject().put("username", account.getString("username"))
                        .put("password", account.getString("password")).put("auth", 1)
                        .put("status", account.getString("status")).put("exp_date", String.valueOf(exp))
                        .put("is_trial", "0").put("active_cons", "0").put("max_connections", String.valueOf(account.optInt("max_connections", 1)))
                        .put("allowed_output_formats", new JSONArray().put("m3u8").put("ts")))
                .put("server_info", new JSONObject().put("url", exchange.getLocalAddress().getHostString())
                        .put("port", String.valueOf(exchange.getLocalAddress().getPort())).put("server_protocol", "http")
                        .put("timezone", account.getString("timezone")).put("timestamp_now", now())
                        .put("time_now", format.format(new Date(now() * 1000))));
    }

    private static Object api(JSONObject data, String action, Map<String, String> q) throws JSONException {
        String category = q.get("category_id");
        JSONArray out = new JSONArray();
        switch (action) {
            case "get_live_categories":
            case "get_vod_categories":
            case "get_series_categories": {
                JSONArray cats = data.getJSONArray(action.substring(4));
                for (int i = 0; i < cats.length(); i++) {
                    JSONObject c = cats.getJSONObject(i);
                    out.put(new JSONObject().put("category_id", c.getString("id")).put("category_name", c.getString("name")).put("parent_id", 0));
                }
                return out;
            }
            case "get_live_streams":
            case "get_vod_streams":
            case "get_series": {
                String key = action.equals("get_live_streams") ? "live" : action.equals("get_vod_streams") ? "movies" : "series";
                JSONArray list = data.getJSONArray(key);
                for (int i = 0; i < list.length(); i++) {
                    JSONObject s = list.getJSONObject(i);
                    if (category != null && !category.isEmpty() && !category.equals(s.getString("category"))) {
                        continue;
                    }
                    JSONObject o = new JSONObject().put("name", s.getString("name")).put("category_id", s.getString("category"));
                    if (s.has("num")) {
                        o.put("num", s.getInt("num"));
                    }
                    if (key.equals("live")) {
                        o.put("stream_type", "live").put("stream_id", s.getInt("id")).put("stream_icon", s.optString("logo"))
                                .put("epg_channel_id", s.optString("epg_id")).put("tv_archive", s.optInt("archive"))
                                .put("tv_archive_duration", s.optInt("archive_days"));
                    } else if (key.equals("movies")) {
                        o.put("stream_type", "movie").put("stream_id", s.getInt("id")).put("stream_icon", s.optString("logo"))
                                .put("rating", s.optString("rating")).put("container_extension", s.optString("ext"))
                                .put("added", String.valueOf(now() - s.optLong("added_days_ago") * 86400));
                    } else {
                        o.put("series_id", s.getInt("id")).put("cover", s.optString("cover")).put("plot", s.optString("plot"))
                                .put("genre", s.optString("genre")).put("releaseDate", s.optString("release")).put("rating", s.optString("rating"))
                                .put("last_modified", String.valueOf(now() - s.optLong("modified_days_ago") * 86400));
                    }
                    out.put(o);
                }
                return out;
            }
            case "get_vod_info": {
                JSONObject m = find(data.getJSONArray("movies"), q.get("vod_id"));
                if (m == null) {
                    return new JSONObject().put("info", new JSONArray()).put("movie_data", new JSONArray());
                }
                return new JSONObject().put("info", details(m).put("movie_image", m.optString("logo"))
                                .put("director", m.optString("director")).put("cast", m.optString("cast"))
                                .put("duration", m.optString("duration")).put("youtube_trailer", m.optString("trailer"))
                                .put("releasedate", m.optString("release")))
                        .put("movie_data", new JSONObject().put("stream_id", m.getInt("id")).put("name", m.getString("name"))
                                .put("category_id", m.getString("category")).put("container_extension", m.optString("ext")));
            }
            case "get_series_info": {
                JSONObject s = find(data.getJSONArray("series"), q.get("series_id"));
                if (s == null) {
                    return new JSONObject().put("seasons", new JSONArray()).put("info", new JSONArray()).put("episodes", new JSONArray());
                }
                JSONObject seasons = s.getJSONObject("seasons");
                JSONObject episodes = new JSONObject();
                for (Iterator<String> it = seasons.keys(); it.hasNext(); ) {
                    String season = it.next();
                    JSONArray list = seasons.getJSONArray(season);
                    JSONArray eps = new JSONArray();
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject e = list.getJSONObject(i);
                        eps.put(new JSONObject().put("id", e.getString("id")).put("episode_num", e.getInt("num"))
                                .put("title", e.optString("title")).put("container_extension", e.optString("ext"))
                                .put("season", Integer.parseInt(season))
                                .put("info", new JSONObject().put("duration", e.optString("duration")).put("movie_image", e.optString("image"))));
                    }
                    episodes.put(season, eps);
                    out.put(new JSONObject().put("season_number", Integer.parseInt(season)).put("name", "Saison " + season).put("episode_count", list.length()));
                }
                return new JSONObject().put("seasons", out).put("info", details(s).put("cover", s.optString("cover"))
                        .put("releaseDate", s.optString("release"))).put("episodes", episodes);
            }
            case "get_short_epg":
            case "get_simple_data_table":
                return new JSONObject().put("epg_listings", epg(data, q.get("stream_id"), action.equals("get_short_epg"), q.get("limit")));
            default:
                // Xtream answers an unknown action with an empty list.
                return out;
        }
    }

    private static JSONObject find(JSONArray list, String id) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("id").equals(id)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject details(JSONObject o) throws JSONException {
        JSONArray backdrops = new JSONArray();
        if (!o.optString("backdrop").isEmpty()) {
            backdrops.put(o.getString("backdrop"));
        }
        return new JSONObject().put("name", o.getString("name")).put("plot", o.optString("plot"))
                .put("genre", o.optString("genre")).put("rating", o.optString("rating")).put("backdrop_path", backdrops);
    }

    /**
     * The programmes of a channel: slots aligned on the slot length around now, titled from the
     * data's shows. Short EPG: the current one and the next (limit, 4 by default). Archive: from one
     * day before the archive window (at least one day) to ahead_hours after now.
     */
    private static JSONArray epg(JSONObject data, String streamId, boolean shortEpg, String limit) throws JSONException {
        JSONArray out = new JSONArray();
        JSONObject channel = find(data.getJSONArray("live"), streamId);
        if (channel == null || channel.optString("epg_id").isEmpty()) {
            return out;
        }
        JSONObject epg = data.getJSONObject("epg");
        JSONArray shows = epg.getJSONArray("shows");
        long slot = epg.getInt("slot_minutes") * 60L;
        long now = now();
        long current = now - now % slot;
        int days = Math.max(channel.optInt("archive_days"), 1);
        long first = shortEpg ? 0 : -(days + 1) * 86400L / slot;
        long last = shortEpg ? (limit == null ? 4 : Integer.parseInt(limit)) : epg.getInt("ahead_hours") * 3600L / slot;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone(data.getJSONObject("account").getString("timezone")));
        Base64.Encoder base64 = Base64.getEncoder();
        for (long k = first; k < last; k++) {
            long start = current + k * slot;
            // Titles are not read from a real programme guide: each is picked from the data's
            // shows list by slot number plus the stream id's hash, so the same channel and slot
            // give the same title for as long as the data is unchanged.
            String title = shows.getString((int) Math.floorMod(start / slot + streamId.hashCode(), (long) shows.length()));
            String description = title + " sur " + channel.getString("name");
            boolean archived = channel.optInt("archive") == 1 && start >= now - channel.optInt("archive_days") * 86400L && start + slot <= now;
            out.put(new JSONObject().put("id", String.valueOf(start)).put("epg_id", channel.getString("epg_id"))
                    .put("title", base64.encodeToString(title.getBytes(StandardCharsets.UTF_8))).put("lang", "fr")
                    .put("start", format.format(new Date(start * 1000))).put("end", format.format(new Date((start + slot) * 1000)))
                    .put("description", base64.encodeToString(description.getBytes(StandardCharsets.UTF_8)))
                    .put("channel_id", channel.getString("epg_id")).put("start_timestamp", String.valueOf(start))
                    .put("stop_timestamp", String.valueOf(start + slot)).put("now_playing", k == 0 ? 1 : 0)
                    .put("has_archive", archived ? 1 : 0));
        }
        return out;
    }

    /** The catalogue as M3U: live channels, then movies, then the episodes of every series. */
    private static String m3u(JSONObject data, String base, String account, boolean plus, String liveExt) throws JSONException {
        StringBuilder sb = new StringBuilder("#EXTM3U\n");
        JSONArray live = data.getJSONArray("live");
        for (int i = 0; i < live.length(); i++) {
            JSONObject c = live.getJSONObject(i);
            String catchup = c.optInt("archive") == 1 ? " catchup=\"default\" catchup-days=\"" + c.optInt("archive_days") + "\"" : "";
            entry(sb, plus, c.optString("epg_id"), c.getString("name"), c.optString("logo"), group(data, "live_categories", c), catchup,
                    base + "live/" + account + c.getString("id") + "." + liveExt);
        }
        JSONArray movies = data.getJSONArray("movies");
        for (int i = 0; i < movies.length(); i++) {
            JSONObject m = movies.getJSONObject(i);
            String ext = m.optString("ext").isEmpty() ? "mp4" : m.getString("ext");
            entry(sb, plus, "", m.getString("name"), m.optString("logo"), group(data, "vod_categories", m), "",
                    base + "movie/" + account + m.getString("id") + "." + ext);
        }
        JSONArray series = data.getJSONArray("series");
        for (int i = 0; i < series.length(); i++) {
            JSONObject s = series.getJSONObject(i);
            JSONObject seasons = s.getJSONObject("seasons");
            for (Iterator<String> it = seasons.keys(); it.hasNext(); ) {
                String season = it.next();
                JSONArray eps = seasons.getJSONArray(season);
                for (int j = 0; j < eps.length(); j++) {
                    JSONObject e = eps.getJSONObject(j);
                    String ext = e.optString("ext").isEmpty() ? "mp4" : e.getString("ext");
                    String logo = e.optString("image").isEmpty() ? s.optString("cover") : e.getString("image");
                    entry(sb, plus, "", String.format(Locale.US, "%s S%02d E%02d", s.getString("name"), Integer.parseInt(season), e.getInt("num")),
                            logo, group(data, "series_categories", s), "", base + "series/" + account + e.getString("id") + "." + ext);
                }
            }
        }
        return sb.toString();
    }

    private static void entry(StringBuilder sb, boolean plus, String tvgId, String name, String logo, String group, String catchup, String url) {
        sb.append("#EXTINF:-1");
        if (plus) {
            sb.append(" tvg-id=\"").append(tvgId).append("\" tvg-name=\"").append(name).append("\" tvg-logo=\"").append(logo)
                    .append("\" group-title=\"").append(group).append('"').append(catchup);
        }
        sb.append(',').append(name).append('\n').append(url).append('\n');
    }

    private static String group(JSONObject data, String categories, JSONObject item) throws JSONException {
        JSONObject category = find(data.getJSONArray(categories), item.getString("category"));
        return category == null ? "" : category.getString("name");
    }

    /**
     * /live|movie|series/user/password/id.ext and /timeshift/user/password/minutes/start/id.ts: a
     * known id answers a few bytes (an HLS playlist for .m3u8, one MPEG-TS packet otherwise).
     */
    private static void stream(HttpExchange exchange, JSONObject data, String[] parts, String host) throws IOException, JSONException {
        String file = parts[parts.length - 1];
        int dot = file.lastIndexOf('.');
        String id = dot > 0 ? file.substring(0, dot) : file;
        String ext = dot > 0 ? file.substring(dot + 1) : "";
        boolean known;
        switch (parts[1]) {
            case "live":
                known = parts.length == 5 && find(data.getJSONArray("live"), id) != null;
                break;
            case "timeshift":
                JSONObject channel = find(data.getJSONArray("live"), id);
                known = parts.length == 7 && channel != null && channel.optInt("archive") == 1 && parts[4].matches("\\d+");
                break;
            case "movie":
                known = parts.length == 5 && find(data.getJSONArray("movies"), id) != null;
                break;
            default:
                known = false;
                JSONArray series = data.getJSONArray("series");
                for (int i = 0; i < series.length() && parts.length == 5; i++) {
                    JSONObject seasons = series.getJSONObject(i).getJSONObject("seasons");
                    for (Iterator<String> it = seasons.keys(); it.hasNext(); ) {
                        known |= find(seasons.getJSONArray(it.next()), id) != null;
                    }
                }
        }
        if (!known) {
            StubServer.send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else if (ext.equals("m3u8")) {
            String hls = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:" + now() / 10 + "\n#EXTINF:10.0,\n"
                    + host + String.join("/", parts).replace(file, id + ".ts") + "\n";
            StubServer.send(exchange, 200, "application/vnd.apple.mpegurl", hls.getBytes(StandardCharsets.UTF_8));
        } else {
            // One null MPEG-TS packet: sync byte, PID 0x1FFF, payload only, stuffing.
            byte[] packet = new byte[188];
            java.util.Arrays.fill(packet, (byte) 0xFF);
            packet[0] = 0x47;
            packet[1] = 0x1F;
            packet[2] = (byte) 0xFF;
            packet[3] = 0x10;
            StubServer.send(exchange, 200, ext.equals("ts") ? "video/mp2t" : "video/" + ext, packet);
        }
    }
}
