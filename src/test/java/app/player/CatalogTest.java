/*
 * Checks how Catalog turns provider answers into categories, items, details, guide entries and
 * account info, under Robolectric against the StubServer fixtures. Each test first calls
 * Fixtures.seedActive or Fixtures.reset, which clear the shared AppState (current playlist, cache,
 * queue) and the preferences. A test then sets AppState.current and any Prefs values itself before
 * calling Catalog. Catalog reads the playlist from AppState.current and keeps fetched lists in
 * AppState.cache, so a test that switches playlists clears that cache first. Failures surface as
 * exceptions, and the error helper returns their messages for comparison.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.symelix.player.Fixtures;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServer;

/** Catalog's parsing rules, through the provider stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {
    /**
     * Catalog.getContent returns a pair of categories and items; this takes the second half, so
     * the cast to a list of items is unchecked.
     */
    @SuppressWarnings("unchecked")
    private static List<Item> items(ItemKind kind) {
        return (List<Item>) Catalog.getContent(kind).getSecond();
    }

    /**
     * Runs the call and returns the message of the exception it throws. fail throws an
     * AssertionError, which is an Error and not an Exception, so a call that succeeds escapes the
     * catch and fails the test; the return after it exists only because every path must return a
     * value.
     */
    private static String error(Callable<?> call) {
        try {
            call.call();
            fail("no error");
            return null;
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    /**
     * Xtream account: category names, addresses built from base, user, password and id, archive
     * days, numbering, ratings and the item cache.
     */
    @Test
    public void xtreamCatalogue() throws Exception {
        String base = Fixtures.seedActive().url;
        // The live address suffix follows the liveFormat preference, here ts.
        Prefs.p.edit().putString("liveFormat", "ts").commit();
        List<Category> cats = (List<Category>) Catalog.getContent(ItemKind.LIVE).getFirst();
        assertEquals("Généralistes", cats.get(0).name);
        List<Item> live = items(ItemKind.LIVE);
        assertEquals(base + "/live/demo/demo/101.ts", live.get(0).url);
        assertEquals("1", live.get(0).categoryId);
        assertEquals(3, live.get(0).archiveDays);
        assertEquals(0, live.get(1).archiveDays); // tv_archive 0: its duration does not count
        assertNull(live.get(1).logo);
        assertEquals(4, live.get(3).num); // no "num": the position
        List<Item> movies = items(ItemKind.MOVIE);
        assertEquals(base + "/movie/demo/demo/201.mkv", movies.get(0).url);
        // A positive rating shows with one decimal after a prefix sign; the expected text is built
        // with the same format call.
        assertEquals(String.format("\u2605 %.1f", 7.25), movies.get(0).extra);
        assertEquals(base + "/movie/demo/demo/202.mp4", movies.get(1).url);
        assertNull(movies.get(1).extra); // rating 0
        Item series = items(ItemKind.SERIES).get(0);
        assertEquals("301", series.id);
        // A series has no address of its own; its episodes come from getSeriesDetails.
        assertNull(series.url);
        // Counts the server's requests, then asks for LIVE again: an unchanged count means the
        // list came from AppState.cache with no new request.
        int asked = StubServer.requests.size();
        items(ItemKind.LIVE);
        assertEquals(asked, StubServer.requests.size()); // cached
    }

    /**
     * M3U playlist: groups become categories keyed by their title, entries are split into live,
     * movie and series kinds, and a get.php address with credentials goes to the Xtream API
     * instead.
     */
    @Test
    public void m3uPlaylist() throws Exception {
        String base = Fixtures.reset();
        AppState.current = new Playlist("m", "M3U", base + "/playlist/demo/demo/m3u_plus", "m3u", null, null);
        List<Category> cats = (List<Category>) Catalog.getContent(ItemKind.LIVE).getFirst();
        assertEquals("Sport", cats.get(1).id);
        List<Item> live = items(ItemKind.LIVE);
        assertEquals("1", live.get(0).id);
        assertEquals("demo.fr", live.get(0).epgId);
        assertEquals(3, live.get(0).archiveDays);
        // In an M3U playlist the category id is the group title itself.
        assertEquals("Généralistes", live.get(1).categoryId);
        Item movie = items(ItemKind.MOVIE).get(0);
        assertEquals("5", movie.id); // one counter for every kind
        // num, unlike id, counts within the kind, so the first movie is number 1 while its id is
        // 5.
        assertEquals(1, movie.num);
        assertEquals(base + "/movie/demo/demo/201.mkv", movie.url);
        assertEquals("Vacances à la ferme", items(ItemKind.MOVIE).get(2).name); // group-title="Comédies, famille"
        Item episode = items(ItemKind.SERIES).get(0);
        // Series entries arrive as single episodes, named with their season and episode numbers.
        assertEquals(ItemKind.EPISODE, episode.kind);
        assertEquals("Les Voisins S01 E01", episode.name);
        // A get.php address with credentials is read as an Xtream account, whatever its type.
        AppState.cache.clear();
        // The cache was cleared just before, so the LIVE list has to be fetched again for this
        // playlist.
        AppState.current = new Playlist("g", "M3U", base + "/get.php?username=demo&password=demo&type=m3u_plus", "m3u", null, null);
        items(ItemKind.LIVE);
        // User and password are taken from the query string and sent to player_api.php.
        assertTrue(StubServer.requests.contains("/player_api.php?username=demo&password=demo&action=get_live_streams"));
    }

    /**
     * Movie and series details: missing fields come back null, episodes without an image take the
     * series cover, and each episode carries its season as category.
     */
    @Test
    public void details() throws Exception {
        String base = Fixtures.seedActive().url;
        List<Item> movies = items(ItemKind.MOVIE);
        VodInfo info = Catalog.getMovieDetails(movies.get(0));
        assertEquals("2021", info.year);
        assertEquals("https://www.youtube.com/watch?v=dQw4w9WgXcQ", info.trailer);
        assertEquals("http://img.example/poursuite-fond.jpg", info.backdrop);
        VodInfo bare = Catalog.getMovieDetails(movies.get(1));
        assertNull(bare.plot);
        assertNull(bare.rating);
        assertNull(bare.backdrop); // "backdrop_path": []: the cover shows instead
        Item series = items(ItemKind.SERIES).get(0);
        Triple t = Catalog.getSeriesDetails(series);
        assertEquals("Saison 2", ((List<Category>) t.getSecond()).get(1).name);
        List<Item> episodes = (List<Item>) t.getThird();
        // The extra joins the season and episode code with the duration; an episode with no
        // duration shows only the code, as the third one does.
        assertEquals("S01E01 \u00b7 45:00", episodes.get(0).extra);
        assertEquals(base + "/series/demo/demo/3011.mkv", episodes.get(0).url);
        assertEquals(series.logo, episodes.get(1).logo); // no image: the series cover
        assertEquals("\u00c9pisode 1", episodes.get(2).name);
        assertEquals("S02E01", episodes.get(2).extra);
        assertEquals("2", episodes.get(2).categoryId);
        // Each episode keeps the id of the series it came from.
        assertEquals("301", episodes.get(2).seriesId);
    }

    /**
     * Guide: getShortEpg returns entries from the one running now onwards, getArchiveEpg the past
     * ones over the channel's archive days, and the epgOffset preference shifts every time.
     */
    @Test
    public void shortAndArchiveEpg() throws Exception {
        Fixtures.seedActive();
        Item channel = items(ItemKind.LIVE).get(0);
        long now = System.currentTimeMillis() / 1000;
        List<EpgEntry> next = Catalog.getShortEpg(channel, 4);
        assertEquals(4, next.size());
        // The first short entry is the one running now: it starts at or before now and ends after
        // it.
        assertTrue(next.get(0).start <= now && now < next.get(0).end);
        assertTrue(next.get(0).description.endsWith(" sur Télé Démo")); // base64, UTF-8
        List<EpgEntry> archive = Catalog.getArchiveEpg(channel);
        assertEquals(72, archive.size()); // hourly, 3 days back, newest first
        assertEquals(next.get(0), archive.get(0));
        for (EpgEntry e : archive) {
            // Every archive start lies within the last 3 × 86400 = 259200 seconds and before now.
            assertTrue(e.start >= now - 3 * 86400 && e.start < now);
        }
        // epgOffset is in hours: 1 moves the same entry's start 3600 seconds later.
        Prefs.p.edit().putInt("epgOffset", 1).commit();
        assertEquals(next.get(0).start + 3600, ((EpgEntry) Catalog.getShortEpg(channel, 4).get(0)).start);
    }

    /**
     * Account info and failures: bad credentials give a pair of nulls, HTTP errors become
     * exceptions naming the status, and a missing or non-Xtream playlist is refused with a
     * message.
     */
    @Test
    public void accountAndErrors() throws Exception {
        String base = Fixtures.seedActive().url;
        Pair account = Catalog.getAccountInfo();
        assertEquals(new Pair("2027-06-30", "Active"), account);
        // getAccountInfo also sets Catalog.timeZone from the provider's answer.
        assertEquals("Europe/Paris", Catalog.timeZone.getID());
        AppState.current = new Playlist("x", "X", base.substring("http://".length()), "xtream", "demo", "demo");
        assertEquals(account, Catalog.getAccountInfo()); // no scheme: http
        Item channel = items(ItemKind.LIVE).get(0);
        // Cleared so the next LIVE request reaches the server with the wrong password instead of
        // returning the cached list.
        AppState.cache.clear();
        AppState.current = new Playlist("x", "X", base, "xtream", "demo", "faux");
        assertEquals(new Pair(null, null), Catalog.getAccountInfo());
        assertEquals("HTTP 401", error(() -> Catalog.getContent(ItemKind.LIVE)));
        // A failed fetch stores nothing in the cache.
        assertTrue(AppState.cache.isEmpty());
        // The fetch job, run directly with Unit.INSTANCE as its argument, returns an empty list
        // rather than throwing when the fetch fails.
        assertTrue(((List) new ItemFetchJob(channel, null).invokeSuspend(Unit.INSTANCE)).isEmpty());
        AppState.current = new Playlist("m", "M", base + "/absent.m3u", "m3u", null, null);
        assertEquals("HTTP 404", error(() -> Catalog.getContent(ItemKind.LIVE)));
        // Series details need an Xtream playlist; an M3U one is refused with this message.
        assertEquals("Playlist non Xtream", error(() -> Catalog.getSeriesDetails(channel)));
        AppState.current = null;
        assertEquals("Aucune playlist", error(() -> Catalog.getContent(ItemKind.MOVIE)));
        // Without a playlist the short guide is empty rather than an error.
        assertTrue(Catalog.getShortEpg(channel, 4).isEmpty());
    }
}
