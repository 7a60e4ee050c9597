/*
 * Loads the IPTV catalog for the playlist in AppState.current, either from an Xtream-style JSON
 * API or from a plain M3U file. parseCredentials chooses the mode: a non-null ServerConfig means
 * API calls built from its base URL and credentials, and null means M3U parsing. getContent takes
 * a lock and calls fetchContent, which serves categories and items from AppState.cache or
 * downloads them and fills the cache. An M3U download fills the live, movie and series entries in
 * one pass, while the Xtream path loads one kind per call. Detail and EPG methods fetch JSON on
 * demand and map it through parseVodInfo, optFirst and parseEpgListings.
 */
package app.player;

import android.net.Uri;
import android.util.Base64;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.sequences.SequencesKt;
import kotlin.text.Charsets;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds only static state and static methods, so callers use it without creating instances.
 */
public abstract class Catalog {
    // One lock per content kind, used while an Xtream playlist is active.
    public static final LinkedHashMap kindLocks;
    // Shared lock for M3U playlists, which load all kinds at once.
    public static final Object defaultLock;
    /**
     * Starts as the device zone and is replaced by the zone the server reports in getAccountInfo;
     * volatile so other threads read the latest value.
     */
    public static volatile TimeZone timeZone;
    // Matches key="value" attributes of an #EXTINF line.
    public static final Regex attributePattern;

    static {
        ItemKind[] values = ItemKind.values();
        // The capacity is at least 16 and large enough to hold every kind without rehashing.
        int capacity;
        // One lock object exists for every ItemKind, so a lookup by kind never returns null.
        LinkedHashMap locks = new LinkedHashMap<>((capacity = MapsKt.mapCapacity(values.length)) < 16 ? 16 : capacity);
        for (ItemKind kind : values) {
            locks.put(kind, new Object());
        }
        kindLocks = locks;
        defaultLock = new Object();
        timeZone = TimeZone.getDefault();
        // Keys may hold only letters and hyphens, and values cannot contain a double quote; for
        // tvg-logo="a.png", group 1 is tvg-logo and group 2 is a.png.
        attributePattern = new Regex("([a-zA-Z\\-]+)=\"([^\"]*)\"");
    }

    /** Returns the account expiry date and status, and takes over the server's time zone. */
    public static Pair getAccountInfo() {
        // A playlist without Xtream credentials has no account endpoint, so both values come back
        // null.
        ServerConfig config = parseCredentials(AppState.current);
        if (config == null) {
            return new Pair(null, null);
        }
        OkHttpClient okHttpClient = JsonHttpKt.httpClient;
        JSONObject response = JsonHttpKt.fetchJsonObject(config.baseUrl + "/player_api.php?username="
                + Uri.encode(config.username) + "&password=" + Uri.encode(config.password));
        JSONObject serverInfo = response.optJSONObject("server_info");
        if (serverInfo != null) {
            // optString gives an empty string for a missing key, so the blank check covers an
            // absent time zone as well as an empty one.
            String zoneId = serverInfo.optString("timezone");
            if (zoneId != null) {
                if (StringsKt.isBlank(zoneId)) {
                    zoneId = null;
                }
                if (zoneId != null) {
                    // TimeZone.getTimeZone returns GMT for an ID it does not recognise, so an
                    // unknown server zone still replaces the previous value.
                    timeZone = TimeZone.getTimeZone(zoneId);
                }
            }
        }
        JSONObject userInfo = response.optJSONObject("user_info");
        if (userInfo == null) {
            return new Pair(null, null);
        }
        // exp_date is read as seconds since the epoch and multiplied by 1000 for Date; an empty or
        // non-numeric value yields no number.
        Long expSeconds = StringsKt.toLongOrNull(userInfo.optString("exp_date"));
        String expiry = null;
        if (expSeconds != null) {
            // SimpleDateFormat formats in the default zone, not in the server zone stored just
            // above.
            expiry = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(expSeconds * 1000));
        }
        if (expiry == null) {
            // A present but non-numeric expiry date means the account never expires.
            expiry = userInfo.has("exp_date") ? "Illimit\u00e9" : null;
        }
        String status = userInfo.optString("status");
        // A blank status is reported as null instead of an empty string.
        return new Pair(expiry, !StringsKt.isBlank(status) ? status : null);
    }

    public static List getArchiveEpg(Item channel) throws JSONException {
        ServerConfig config = parseCredentials(AppState.current);
        if (config == null) {
            return CollectionsKt.emptyList();
        }
        // A network or JSON failure propagates to the caller; nothing is caught here.
        JSONObject response = JsonHttpKt.fetchJsonObject(config.buildUrl("get_simple_data_table", "&stream_id=" + channel.id));
        long currentTime = System.currentTimeMillis() / 1000;
        int days = channel.archiveDays;
        // A channel with archiveDays 3 keeps entries that started within the last 259200 seconds;
        // 0 or a negative value is treated as one day.
        long archiveStart = currentTime - (days < 1 ? 1 : days) * 86400L;
        List<EpgEntry> entries = parseEpgListings(response);
        ArrayList<EpgEntry> archived = new ArrayList<>();
        for (EpgEntry entry : entries) {
            long start = entry.start;
            // Start times already include the EPG offset from parseEpgListings, so the window is
            // checked against shifted times, and a programme that has not yet started is excluded.
            if (archiveStart <= start && start < currentTime) {
                archived.add(entry);
            }
        }
        return CollectionsKt.sortedWith(archived, new ItemComparator(2));
    }

    public static String decodeBase64(String s) {
        try {
            // Plain text that happens to be valid Base64 is still decoded.
            byte[] bytes = Base64.decode(s, Base64.DEFAULT);
            s = new String(bytes, Charsets.UTF_8);
        } catch (Exception e) {
            // Not Base64: the text is returned unchanged.
        }
        return s;
    }

    /** Reduces a server address to scheme, host and port. */
    public static String serverBaseUrl(String url) {
        String trimmed = StringsKt.trim(url).toString();
        Uri uri = Uri.parse(trimmed.contains("://") ? trimmed : "http://" + trimmed);
        String port = uri.getPort() > 0 ? ":" + uri.getPort() : "";
        String scheme = uri.getScheme();
        return (scheme == null ? "http" : scheme) + "://" + uri.getHost() + port;
    }

    public static Pair getContent(ItemKind kind) {
        Object lock;
        // The lock is chosen from the playlist that is current at call time.
        if (parseCredentials(AppState.current) != null) {
            // With Xtream each kind loads separately, so different kinds can download at once
            // while two callers of the same kind wait and the second one finds the cache filled.
            lock = kindLocks.get(kind);
        } else {
            // One M3U download fills every kind, so all kinds share one lock and the file is
            // fetched only once.
            lock = defaultLock;
        }
        Pair pair;
        synchronized (lock) {
            pair = fetchContent(kind);
        }
        return pair;
    }

    /** Returns the categories and channels of a kind, loading and caching them first if needed. */
    public static Pair fetchContent(ItemKind channelKind) {
        try {
            // A cache hit returns without any network call, even if the playlist has since
            // changed; nothing in this method clears the cache.
            Pair cached = (Pair) AppState.cache.get(channelKind);
            if (cached != null) {
                return cached;
            }
            Playlist playlist = AppState.current;
            if (playlist == null) {
                throw new IOException("Aucune playlist");
            }
            ServerConfig config = parseCredentials(playlist);
            // The labelled block lets EPISODE leave the Xtream branch early and go to the final
            // lookup, which returns two empty lists when nothing is cached for that kind.
            loading:
            if (config != null) {
                Pair actions;
                switch (channelKind) {
                    case LIVE:
                        actions = new Pair("get_live_categories", "get_live_streams");
                        break;
                    case MOVIE:
                        actions = new Pair("get_vod_categories", "get_vod_streams");
                        break;
                    case SERIES:
                        actions = new Pair("get_series_categories", "get_series");
                        break;
                    case EPISODE:
                        // Episodes are only listed per series.
                        break loading;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                String categoriesAction = (String) actions.getFirst();
                String streamsAction = (String) actions.getSecond();
                // Categories are fetched before streams; the cache is written only after both
                // downloads and all parsing succeed, so a failure leaves nothing cached for this
                // kind.
                JSONArray categoriesArray = JsonHttpKt.fetchJsonArray(config.buildUrl(categoriesAction, ""));
                ArrayList<JSONObject> categoryObjects = new ArrayList<>();
                int categoryCount = categoriesArray.length();
                for (int i = 0; i < categoryCount; i++) {
                    categoryObjects.add(categoriesArray.getJSONObject(i));
                }
                ArrayList<Category> categories = new ArrayList<>(categoryObjects.size());
                for (JSONObject categoryObject : categoryObjects) {
                    String categoryId = categoryObject.optString("category_id");
                    String categoryName = categoryObject.optString("category_name");
                    categories.add(new Category(categoryId, categoryName, false));
                }
                JSONArray streamsArray = JsonHttpKt.fetchJsonArray(config.buildUrl(streamsAction, ""));
                ArrayList<Item> channels = new ArrayList<>(streamsArray.length());
                int streamCount = streamsArray.length();
                for (int i = 0; i < streamCount; i++) {
                    JSONObject stream = streamsArray.getJSONObject(i);
                    String categoryId = stream.optString("category_id");
                    switch (channelKind) {
                        case LIVE: {
                            String streamId = stream.optString("stream_id");
                            String name = stream.optString("name");
                            String icon = stream.optString("stream_icon");
                            String logo = StringsKt.isBlank(icon) ? null : icon;
                            // The preference is read for each stream; any value other than "ts"
                            // gives an HLS .m3u8 address.
                            String liveFormat = Prefs.getLiveFormat();
                            String extension = "ts";
                            if (!liveFormat.equals("ts")) {
                                extension = "m3u8";
                            }
                            String url = config.baseUrl + "/live/" + config.username + "/" + config.password + "/" + streamId + "." + extension;
                            // When "num" is missing, the number falls back to the 1-based position
                            // in the server response.
                            int number = stream.optInt("num", i + 1);
                            String epgChannelId = stream.optString("epg_channel_id");
                            String epgId = StringsKt.isBlank(epgChannelId) ? null : epgChannelId;
                            // Catch-up days are kept only when tv_archive is exactly 1; otherwise
                            // the duration is ignored and the value is 0.
                            int catchupDays = stream.optInt("tv_archive", 0) == 1
                                    ? stream.optInt("tv_archive_duration", 0) : 0;
                            channels.add(new Item(ItemKind.LIVE, streamId, name, logo, categoryId, url, null, number, epgId, catchupDays, 0L, null, 3136));
                            break;
                        }
                        case MOVIE: {
                            String streamId = stream.optString("stream_id");
                            String extension = stream.optString("container_extension");
                            if (StringsKt.isBlank(extension)) {
                                extension = "mp4";
                            }
                            String name = stream.optString("name");
                            String icon = stream.optString("stream_icon");
                            String logo = StringsKt.isBlank(icon) ? null : icon;
                            String url = config.baseUrl + "/movie/" + config.username + "/" + config.password + "/" + streamId + "." + extension;
                            String rating = formatRating(stream.optString("rating"));
                            // An absent or non-numeric "added" value leaves the timestamp at 0.
                            Long added = StringsKt.toLongOrNull(stream.optString("added"));
                            long addedTime = 0L;
                            if (added != null) {
                                addedTime = added;
                            }
                            channels.add(new Item(ItemKind.MOVIE, streamId, name, logo, categoryId, url, rating, 0, null, 0, addedTime, null, 2944));
                            break;
                        }
                        case SERIES: {
                            String seriesId = stream.optString("series_id");
                            String name = stream.optString("name");
                            String cover = stream.optString("cover");
                            String logo = StringsKt.isBlank(cover) ? null : cover;
                            String rating = formatRating(stream.optString("rating"));
                            Long modified = StringsKt.toLongOrNull(stream.optString("last_modified"));
                            long modifiedTime = 0L;
                            if (modified != null) {
                                modifiedTime = modified;
                            }
                            // Series carry no stream URL; getSeriesDetails later fetches their
                            // episodes by this series_id.
                            channels.add(new Item(ItemKind.SERIES, seriesId, name, logo, categoryId, null, rating, 0, null, 0, modifiedTime, null, 2944));
                            break;
                        }
                        case EPISODE:
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                }
                AppState.cache.put(channelKind, new Pair(categories, channels));
            } else {
                // M3U playlist: one download fills live channels, movies and series at once.
                ArrayList liveChannels = new ArrayList<>();
                ArrayList movies = new ArrayList<>();
                ArrayList episodes = new ArrayList<>();
                // Maps keyed by group title keep each category once, in the order its group first
                // appears in the file.
                LinkedHashMap liveCategories = new LinkedHashMap<>();
                LinkedHashMap movieCategories = new LinkedHashMap<>();
                LinkedHashMap seriesCategories = new LinkedHashMap<>();
                Request.Builder builder = new Request.Builder();
                builder.url(StringsKt.trim(playlist.url).toString());
                // try-with-resources closes the response even if parsing throws, and the lines are
                // read one at a time from the stream rather than loaded whole.
                try (Response response = JsonHttpKt.httpClient.newCall(builder.build()).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    ResponseBody responseBody = response.body();
                    BufferedSource source = responseBody != null ? responseBody.source() : null;
                    if (source == null) {
                        throw new IOException("Playlist vide");
                    }
                    // These values carry metadata from an #EXTINF line to the next URL line, and
                    // they are reset after each URL.
                    String name = "";
                    String group = "Autres";
                    int count = 0;
                    String logo = null;
                    String epgId = null;
                    int catchupDays = 0;
                    String line;
                    while ((line = source.readUtf8Line()) != null) {
                        String trimmed = StringsKt.trim(line).toString();
                        // The tag check ignores case, so #extinf lines are parsed too.
                        if (StringsKt.startsWith(trimmed, "#EXTINF", true)) {
                            LinkedHashMap<String, String> attributes = new LinkedHashMap<>();
                            int attributesEnd = 0;
                            Iterator<MatchResult> matches = attributePattern.findAll(trimmed, 0).iterator();
                            while (matches.hasNext()) {
                                MatchResult match = matches.next();
                                // Keys are lower-cased so that TVG-LOGO and tvg-logo are treated
                                // the same; a repeated key keeps its last value.
                                String key = match.getGroupValues().get(1).toLowerCase(Locale.ROOT);
                                attributes.put(key, match.getGroupValues().get(2));
                                // For #EXTINF:-1 tvg-id="a" group-title="News, Local",One, the end
                                // falls just after the closing quote of group-title, so the name
                                // read below is One and not the text after the comma in "News,
                                // Local".
                                attributesEnd = match.getRange().getLast() + 1;
                            }
                            logo = attributes.get("tvg-logo");
                            if (logo != null && StringsKt.isBlank(logo)) {
                                logo = null;
                            }
                            group = attributes.get("group-title");
                            if (group == null || StringsKt.isBlank(group)) {
                                group = "Autres";
                            }
                            epgId = attributes.get("tvg-id");
                            if (epgId != null && StringsKt.isBlank(epgId)) {
                                epgId = null;
                            }
                            String catchup = attributes.get("catchup-days");
                            Integer days;
                            // A missing or non-numeric catchup-days value gives 0.
                            if (catchup != null && (days = StringsKt.toIntOrNull(catchup)) != null) {
                                catchupDays = days;
                            } else {
                                catchupDays = 0;
                            }
                            // The name is the text after the first comma that follows the
                            // attributes, so a comma inside a quoted value is not taken. With no
                            // comma, the whole #EXTINF line is used.
                            name = StringsKt.trim(StringsKt.substringAfter(trimmed.substring(attributesEnd), ',', trimmed)).toString();
                            // A blank display name falls back to tvg-name, and then to a fixed
                            // label.
                            if (StringsKt.isBlank(name)) {
                                name = attributes.get("tvg-name");
                                if (name == null) {
                                    name = "Cha\u00eene";
                                }
                            }
                            // The #EXTINF line only sets state and is never taken as a stream
                            // address.
                            continue;
                        }
                        // Other directives such as #EXTM3U are skipped without resetting the
                        // pending metadata.
                        if (trimmed.length() > 0 && !StringsKt.startsWith(trimmed, "#", false)) {
                            // The counter runs over every URL line of all kinds, so the ids are
                            // unique across lists; if a movie comes first and a live channel
                            // second, the channel gets id "2" but number 1 in its own list.
                            count++;
                            String lowerUrl = trimmed.toLowerCase(Locale.ROOT);
                            Triple target;
                            // Kind is decided only by a /movie/ or /series/ path segment anywhere
                            // in the address, ignoring case; any other address counts as live.
                            if (lowerUrl.contains("/movie/")) {
                                target = new Triple(movies, movieCategories, ItemKind.MOVIE);
                            } else if (lowerUrl.contains("/series/")) {
                                // Series URLs become EPISODE items but are cached under SERIES.
                                target = new Triple(episodes, seriesCategories, ItemKind.EPISODE);
                            } else {
                                target = new Triple(liveChannels, liveCategories, ItemKind.LIVE);
                            }
                            ArrayList targetList = (ArrayList) target.getFirst();
                            Map targetCategories = (LinkedHashMap) target.getSecond();
                            ItemKind targetKind = (ItemKind) target.getThird();
                            Object existing = targetCategories.get(group);
                            if (existing == null) {
                                // The category id and name are both the group title, so an item's
                                // category id is its group title.
                                Category created = new Category(group, group, false);
                                targetCategories.put(group, created);
                                existing = created;
                            }
                            Category category = (Category) existing;
                            int number = targetList.size() + 1;
                            targetList.add(new Item(targetKind, String.valueOf(count), name, logo, category.id, trimmed, null, number, epgId, catchupDays, 0L, null, 3136));
                            // Resetting here means a URL with no #EXTINF before it gets an empty
                            // name and the default group.
                            name = "";
                            group = "Autres";
                            logo = null;
                            epgId = null;
                            catchupDays = 0;
                        }
                    }
                }
                ConcurrentHashMap cache = AppState.cache;
                // toList takes a snapshot of the categories collected so far as a list.
                cache.put(ItemKind.LIVE, new Pair(CollectionsKt.toList(liveCategories.values()), liveChannels));
                cache.put(ItemKind.MOVIE, new Pair(CollectionsKt.toList(movieCategories.values()), movies));
                cache.put(ItemKind.SERIES, new Pair(CollectionsKt.toList(seriesCategories.values()), episodes));
            }
            // Reading back from the cache serves both branches and the EPISODE break.
            Pair result = (Pair) AppState.cache.get(channelKind);
            if (result == null) {
                List empty = CollectionsKt.emptyList();
                result = new Pair(empty, empty);
            }
            return result;
        } catch (Throwable thrown) {
            // Checked exceptions such as IOException and JSONException reach the caller unchanged;
            // the throw statement only satisfies the compiler, since sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    public static VodInfo getMovieDetails(Item movie) {
        ServerConfig config = parseCredentials(AppState.current);
        if (config == null) {
            // Without Xtream, details come from the list item alone, and its extra field stands in
            // for the rating.
            return new VodInfo(movie.name, null, movie.logo, null, null, null, null, movie.extra, null, null, null);
        }
        JSONObject info = JsonHttpKt.fetchJsonObject(config.buildUrl("get_vod_info", "&vod_id=" + Uri.encode(movie.id))).optJSONObject("info");
        // A missing "info" object becomes an empty one, so parseVodInfo falls back to the item's
        // name, logo and rating.
        return parseVodInfo(info == null ? new JSONObject() : info, movie);
    }

    /** Returns the series info, its seasons and its episodes. */
    public static Triple getSeriesDetails(Item series) {
        try {
            ServerConfig config = parseCredentials(AppState.current);
            if (config == null) {
                // Series details exist only through the API, so an M3U playlist fails here.
                throw new IOException("Playlist non Xtream");
            }
            JSONObject response = JsonHttpKt.fetchJsonObject(config.buildUrl("get_series_info", "&series_id=" + Uri.encode(series.id)));
            JSONObject infoObject = response.optJSONObject("info");
            VodInfo vodInfo = parseVodInfo(infoObject == null ? new JSONObject() : infoObject, series);
            JSONObject episodesObject = response.optJSONObject("episodes");
            if (episodesObject == null) {
                List empty = CollectionsKt.emptyList();
                return new Triple(vodInfo, empty, empty);
            }
            ArrayList<Category> seasons = new ArrayList<>();
            ArrayList<Item> episodes = new ArrayList<>();
            Iterator<String> keys = episodesObject.keys();
            List<String> seasonKeys = CollectionsKt.sortedWith(SequencesKt.toList(SequencesKt.asSequence(keys)), new ItemComparator(3));
            for (String season : seasonKeys) {
                seasons.add(new Category(season, "Saison ".concat(season), false));
                JSONArray array = episodesObject.optJSONArray(season);
                // A season key whose value is not an array still gets a season category, but with
                // no episodes.
                if (array == null) {
                    continue;
                }
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    JSONObject episode = array.getJSONObject(i);
                    String episodeId = episode.optString("id");
                    String extension = episode.optString("container_extension");
                    if (StringsKt.isBlank(extension)) {
                        extension = "mp4";
                    }
                    String episodeNum = episode.optString("episode_num");
                    JSONObject episodeInfo = episode.optJSONObject("info");
                    String title = episode.optString("title");
                    if (StringsKt.isBlank(title)) {
                        // A blank title becomes a label built from episode_num.
                        title = "\u00c9pisode " + episodeNum;
                    }
                    String image = null;
                    if (episodeInfo != null) {
                        image = episodeInfo.optString("movie_image");
                        if (image != null && StringsKt.isBlank(image)) {
                            image = null;
                        }
                    }
                    if (image == null) {
                        // An episode without its own image uses the poster that parseVodInfo
                        // picked for the series.
                        image = vodInfo.cover;
                    }
                    String url = config.baseUrl + "/series/" + config.username + "/" + config.password + "/" + episodeId + "." + extension;
                    String seasonNumber = StringsKt.padStart(season, 2, '0');
                    String episodeNumber = StringsKt.padStart(episodeNum, 2, '0');
                    String durationSuffix = "";
                    if (episodeInfo != null) {
                        String duration = episodeInfo.optString("duration");
                        if (duration != null && !StringsKt.isBlank(duration)) {
                            durationSuffix = " \u00b7 ".concat(duration);
                        }
                    }
                    // Season "1", episode_num "3" and duration "00:42:10" give S01E03 · 00:42:10;
                    // padStart never shortens, so "123" stays as is.
                    String label = "S" + seasonNumber + "E" + episodeNumber + durationSuffix;
                    // The season key serves as the category id, which links each episode to its
                    // season, and the series id is stored with it as the parent.
                    episodes.add(new Item(ItemKind.EPISODE, episodeId, title, image, season, url, label, 0, null, 0, 0L, series.id, 1920));
                }
            }
            return new Triple(vodInfo, seasons, episodes);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** Parses "epg_listings", shifting the times by the configured EPG offset. */
    public static List parseEpgListings(JSONObject object) throws JSONException {
        JSONArray listings = object.optJSONArray("epg_listings");
        if (listings == null) {
            return CollectionsKt.emptyList();
        }
        // An offset of 2 adds 7200 seconds to both the start and the stop of every entry.
        long offset = Prefs.getEpgOffset() * 3600L;
        ArrayList<EpgEntry> entries = new ArrayList<>();
        int length = listings.length();
        for (int i = 0; i < length; i++) {
            JSONObject listing = listings.getJSONObject(i);
            Long start = StringsKt.toLongOrNull(listing.optString("start_timestamp"));
            EpgEntry entry = null;
            // A listing with a missing or non-numeric start or stop timestamp is skipped and not
            // added with defaults.
            if (start != null) {
                Long stop = StringsKt.toLongOrNull(listing.optString("stop_timestamp"));
                if (stop != null) {
                    // Titles and descriptions go through decodeBase64, so plain text that fails to
                    // decode is kept as it is.
                    String title = StringsKt.trim(decodeBase64(listing.optString("title"))).toString();
                    String description = StringsKt.trim(decodeBase64(listing.optString("description"))).toString();
                    entry = new EpgEntry(title, description, start + offset, stop + offset);
                }
            }
            if (entry != null) {
                entries.add(entry);
            }
        }
        return entries;
    }

    public static String formatRating(String s) {
        Double value = StringsKt.toDoubleOrNull(s);
        String result = null;
        if (value != null) {
            double doubleValue = value;
            // Zero, negative and non-numeric ratings give null, so callers can fall back to
            // another value.
            if (!(doubleValue <= 0.0)) {
                result = "\u2605 "
                        .concat(doubleValue > 10.0 ? String.format("%.0f", Arrays.copyOf(new Object[]{value}, 1))
                        : String.format("%.1f", Arrays.copyOf(new Object[]{value}, 1)));
            }
        }
        return result;
    }

    public static List getShortEpg(Item channel, int limit) throws JSONException {
        ServerConfig config = parseCredentials(AppState.current);
        if (config == null) {
            return CollectionsKt.emptyList();
        }
        List<EpgEntry> entries = parseEpgListings(JsonHttpKt.fetchJsonObject(config.buildUrl("get_short_epg", "&stream_id=" + channel.id + "&limit=" + limit)));
        ArrayList<EpgEntry> upcoming = new ArrayList<>();
        for (EpgEntry entry : entries) {
            // Only entries that have not yet ended are kept, compared in seconds against shifted
            // end times, with the clock read again for each entry.
            if (entry.end > System.currentTimeMillis() / 1000) {
                upcoming.add(entry);
            }
        }
        return upcoming;
    }

    public static VodInfo parseVodInfo(JSONObject object, Item channel) {
        JSONArray backdrops = object.optJSONArray("backdrop_path");
        String backdrop;
        // backdrop_path may be an array or a single string. An empty array gives no backdrop, so
        // the details background falls back to the cover.
        if (backdrops != null) {
            if (backdrops.length() > 0) {
                backdrop = backdrops.optString(0);
            } else {
                backdrop = null;
            }
        } else {
            // When backdrop_path is not an array, it is read as a plain string through optFirst.
            backdrop = optFirst(object, "backdrop_path");
        }
        String trailerId = optFirst(object, "youtube_trailer");
        String trailer = trailerId != null
                ? !StringsKt.startsWith(trailerId, "http", false) ? "https://www.youtube.com/watch?v=".concat(trailerId) : trailerId
                : null;
        // Keys are tried in the order given, and the first non-blank value wins, so "name" is
        // preferred over "title".
        String titleValue = optFirst(object, "name", "title");
        String title = titleValue == null ? channel.name : titleValue;
        String plot = optFirst(object, "plot", "description");
        String posterValue = optFirst(object, "movie_image", "cover_big", "cover");
        String poster = posterValue == null ? channel.logo : posterValue;
        // A blank backdrop taken from an array becomes null, the same as a missing one.
        String backdropUrl = backdrop != null ? StringsKt.isBlank(backdrop) ? null : backdrop : null;
        String releaseDate = optFirst(object, "releasedate", "releaseDate", "release_date");
        // The year is the first four characters of the release date, whatever format the server
        // uses.
        String year = releaseDate != null ? StringsKt.take(releaseDate, 4) : null;
        String genre = optFirst(object, "genre");
        String duration = optFirst(object, "duration");
        String ratingValue = optFirst(object, "rating");
        String formattedRating = formatRating(ratingValue == null ? "" : ratingValue);
        // When the server has no usable rating, the one formatted earlier for the list item is
        // used.
        String rating = formattedRating == null ? channel.extra : formattedRating;
        String cast = optFirst(object, "cast", "actors");
        String director = optFirst(object, "director");
        return new VodInfo(title, plot, poster, backdropUrl, year, genre, duration, rating, cast, director, trailer);
    }

    /** Returns the first value among the keys that is neither blank nor "null". */
    public static final String optFirst(JSONObject object, String... keys) {
        for (String key : keys) {
            // A missing key gives an empty string, and a JSON null is read by optString as the
            // text "null", which the check below rejects.
            String value = StringsKt.trim(object.optString(key)).toString();
            if (StringsKt.isBlank(value)) {
                value = null;
            }
            if (value != null && !value.equals("null")) {
                return value;
            }
        }
        return null;
    }

    /** Returns the Xtream credentials of a playlist, from its fields or from a get.php address. */
    public static ServerConfig parseCredentials(Playlist playlist) {
        if (playlist == null) {
            return null;
        }
        // For typed Xtream playlists, the stored credentials are used as long as both are
        // non-null, even if blank.
        boolean isXtream = playlist.type.equals("xtream");
        String url = playlist.url;
        if (isXtream) {
            String username = playlist.username;
            if (username != null) {
                String password = playlist.password;
                if (password != null) {
                    return new ServerConfig(serverBaseUrl(url), username, password);
                }
            }
        }
        Uri uri = Uri.parse(url);
        String username = uri.getQueryParameter("username");
        String password = uri.getQueryParameter("password");
        String path = uri.getPath();
        if (path != null && path.endsWith("get.php") && username != null && !StringsKt.isBlank(username)
                && password != null && !StringsKt.isBlank(password)) {
            return new ServerConfig(serverBaseUrl(url), username, password);
        }
        // Null sends callers to M3U handling or to their empty fallback results.
        return null;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at call sites, and the unchecked cast is erased, so
        // the original throwable is thrown as is without wrapping.
        throw (T) thrown;
    }
}
