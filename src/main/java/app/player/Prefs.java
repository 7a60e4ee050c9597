/*
 * Reads and writes all settings in one private SharedPreferences file named "store". Display and
 * playback options use plain global keys. Per-profile data is keyed with the current playlist id,
 * or "none" when no playlist is set, followed by a colon. That data is favourites, hidden and
 * locked category sets, the last category, recent lists, saved item records and playback
 * positions. init must run first, because every accessor dereferences p. JSON failures are
 * rethrown unchecked without being wrapped.
 */
package app.player;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

// Préférences (global + par profil).
public abstract class Prefs {
    public static SharedPreferences p;

    public static void init(Context context) {
        // Only the first call creates the store, so later calls are no-ops. The application
        // context keeps the static reference from holding the caller's activity.
        if (p == null) p = context.getApplicationContext().getSharedPreferences("store", Context.MODE_PRIVATE);
    }

    public static String getProfileKey() {
        Playlist playlist = AppState.current;
        return playlist != null ? playlist.id : "none";
    }

    /**
     * Global options are not profile-prefixed, and the second argument is the default returned
     * when the key was never written.
     */
    public static boolean isAutoNext() { return p.getBoolean("autoNext", true); }
    public static boolean isClock24() { return p.getBoolean("clock24", true); }
    public static int getEpgOffset() { return p.getInt("epgOffset", 0); }
    public static String getLiveFormat() { String format = p.getString("liveFormat", "auto"); Intrinsics.checkNotNull(format); return format; }
    public static boolean isExternalPlayer() { return p.getBoolean("externalPlayer", false); }
    public static boolean isShowAdult() { return p.getBoolean("showAdult", false); }
    public static int getBufferMs() { return p.getInt("bufferMs", 2500); }
    public static int getResize() { return p.getInt("resize", 0); }

    public static HashSet loadSet(String key) {
        java.util.Set<String> stored = p.getStringSet(getProfileKey() + ":" + key, SetsKt.emptySet());
        Intrinsics.checkNotNull(stored);
        // A copy is returned because the set from getStringSet must not be modified, and callers
        // change it before saving.
        return new HashSet(stored);
    }
    public static void saveSet(String key, HashSet set) {
        // With profile "p1" and key "fav" the stored key is "p1:fav".
        p.edit().putStringSet(getProfileKey() + ":" + key, set).apply();
    }

    public static boolean isFavorite(Item item) {
        Intrinsics.checkNotNullParameter(item, "item");
        return loadSet("fav").contains(item.key());
    }
    public static boolean toggleFavorite(Item item) {
        Intrinsics.checkNotNullParameter(item, "item");
        HashSet favorites = loadSet("fav");
        // remove returns true when the key was present, so add is false for a removal. The method
        // returns true only when the item became a favourite.
        boolean add = !favorites.remove(item.key());
        if (add) favorites.add(item.key());
        saveSet("fav", favorites);
        return add;
    }

    public static boolean isHidden(ItemKind kind, String catId) {
        Intrinsics.checkNotNullParameter(kind, "kind"); Intrinsics.checkNotNullParameter(catId, "catId");
        return loadSet("hidden").contains(kind.name() + ":" + catId);
    }
    public static void setHidden(ItemKind kind, String catId, boolean hidden) {
        Intrinsics.checkNotNullParameter(kind, "kind"); Intrinsics.checkNotNullParameter(catId, "catId");
        HashSet keys = loadSet("hidden");
        // The entry combines kind and category id, such as "LIVE:42", so the same id can be hidden
        // separately per kind.
        String key = kind.name() + ":" + catId;
        if (hidden) keys.add(key); else keys.remove(key);
        saveSet("hidden", keys);
    }

    /**
     * The pattern matches anywhere in the name regardless of case, and "hot" counts only when
     * followed by a word boundary.
     */
    public static final Pattern adultFilter =
            Pattern.compile("(adult|xxx|\\+18|18\\+|porn|sexy|erotic|hot\\b)",
                    Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

    public static boolean isLocked(ItemKind kind, Category cat) {
        Intrinsics.checkNotNullParameter(kind, "kind"); Intrinsics.checkNotNullParameter(cat, "cat");
        if (loadSet("locked").contains(kind.name() + ":" + cat.id)) return true;
        // A name match locks the category even without a stored entry, so setLocked(false) cannot
        // unlock it while showAdult is off.
        if (!isShowAdult() && adultFilter.matcher(cat.name).find()) return true;
        return false;
    }
    public static void setLocked(ItemKind kind, String catId, boolean locked) {
        Intrinsics.checkNotNullParameter(kind, "kind"); Intrinsics.checkNotNullParameter(catId, "catId");
        HashSet keys = loadSet("locked");
        String key = kind.name() + ":" + catId;
        if (locked) keys.add(key); else keys.remove(key);
        saveSet("locked", keys);
    }

    public static void setLastCat(ItemKind kind, String id) {
        Intrinsics.checkNotNullParameter(kind, "kind"); Intrinsics.checkNotNullParameter(id, "id");
        p.edit().putString(getProfileKey() + ":lastCat:" + kind.name(), id).apply();
    }
    public static String getLastCat(ItemKind kind) {
        Intrinsics.checkNotNullParameter(kind, "kind");
        // Returns null when no category was stored for this kind and profile.
        return p.getString(getProfileKey() + ":lastCat:" + kind.name(), null);
    }

    public static ArrayList loadList(String key) {
        try {
            // A missing key reads as "[]", which yields an empty list.
            String raw = p.getString(getProfileKey() + ":" + key, "[]");
            JSONArray array = new JSONArray(raw);
            ArrayList list = new ArrayList(array.length());
            for (int i = 0; i < array.length(); i++) {
                String value = array.getString(i);
                Intrinsics.checkNotNullExpressionValue(value, "getString(...)");
                list.add(value);
            }
            return list;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void addRecent(Item item) {
        try {
            Intrinsics.checkNotNullParameter(item, "item");
            ItemKind kind = item.kind;
            String key = kind == ItemKind.LIVE ? "recentLive" : "recentVod";
            ArrayList recent = loadList(key);
            // Removing the key first keeps it unique, so replaying an item moves it to the front.
            // The list is then cut to the 50 newest.
            recent.remove(item.key());
            recent.add(0, item.key());
            List trimmed = CollectionsKt.take(recent, 50);
            p.edit().putString(getProfileKey() + ":" + key, new JSONArray(trimmed).toString()).apply();
            // Only non-live items get a full record, which loadItem can rebuild without the
            // catalogue.
            if (kind != ItemKind.LIVE) {
                // Les champs absents sont enregistrés comme "".
                JSONObject json = new JSONObject()
                        .put("k", item.kind.name()).put("id", item.id).put("n", item.name)
                        .put("l", item.logo == null ? "" : item.logo).put("c", item.categoryId)
                        .put("u", item.url == null ? "" : item.url)
                        .put("x", item.extra == null ? "" : item.extra)
                        .put("s", item.seriesId != null ? item.seriesId : "");
                p.edit().putString(getProfileKey() + ":item:" + item.key(), json.toString()).apply();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static Item loadItem(String key) {
        try {
            Intrinsics.checkNotNullParameter(key, "key");
            String raw = p.getString(getProfileKey() + ":item:" + key, null);
            // Returns null when no record was saved for the key.
            if (raw == null) return null;
            JSONObject json = new JSONObject(raw);
            String kindName = json.getString("k");
            Intrinsics.checkNotNullExpressionValue(kindName, "getString(...)");
            ItemKind kind = ItemKind.valueOf(kindName);
            String id = json.getString("id");            Intrinsics.checkNotNullExpressionValue(id, "getString(...)");
            String name = json.getString("n");           Intrinsics.checkNotNullExpressionValue(name, "getString(...)");
            String logo = json.getString("l");           if (StringsKt.isBlank(logo)) logo = null;
            String categoryId = json.getString("c");     Intrinsics.checkNotNullExpressionValue(categoryId, "getString(...)");
            String url = json.getString("u");            if (StringsKt.isBlank(url)) url = null;
            String extra = json.getString("x");          if (StringsKt.isBlank(extra)) extra = null;
            // optString lets records without "s" still load. Blank strings saved for absent fields
            // are turned back into null.
            String seriesId = json.optString("s");       if (StringsKt.isBlank(seriesId)) seriesId = null;
            return new Item(kind, id, name, logo, categoryId, url, extra, 0, null, 0, 0, seriesId, 1920);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void savePosition(Item item, long pos, long dur) {
        SharedPreferences.Editor editor = p.edit();
        // With a known duration, a position under 30 s or within the last 60 s clears the saved
        // resume point. For dur 3,600,000 and pos 3,560,000, which is past 3,540,000, the point is
        // removed and the item is marked seen. The seen flag is never cleared here.
        if (dur > 0 && (pos < 30000 || pos > dur - 60000)) {
            editor.remove(getProfileKey() + ":pos:" + item.key());
            if (pos > dur - 60000) editor.putBoolean(getProfileKey() + ":seen:" + item.key(), true);
        } else if (pos > 0) {
            editor.putLong(getProfileKey() + ":pos:" + item.key(), pos)
                    .putLong(getProfileKey() + ":dur:" + item.key(), dur);
        }
        editor.apply();
    }
    public static long getPosition(Item item) {
        Intrinsics.checkNotNullParameter(item, "item");
        return p.getLong(getProfileKey() + ":pos:" + item.key(), 0);
    }
    public static int getProgressPercent(Item item) {
        Intrinsics.checkNotNullParameter(item, "item");
        long pos = getPosition(item);
        long dur = p.getLong(getProfileKey() + ":dur:" + item.key(), 0);
        // Integer division truncates, so pos 1,799,999 of dur 3,600,000 gives 49. Without a stored
        // duration the result is 0.
        return (pos > 0 && dur > 0) ? (int) (pos * 100 / dur) : 0;
    }

    // Relance une exception vérifiée sans la déclarer.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes this cast unchecked, so the original throwable propagates as-is.
        // The return type only lets callers write "throw sneakyThrow(t)".
        throw (T) thrown;
    }
}
