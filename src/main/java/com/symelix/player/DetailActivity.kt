/*
 * Shows one item handed over through the static pendingItem: the title and poster come first, then
 * an episode list, a horizontal season strip and a row of action buttons. onCreate must set item
 * before anything else, because isSeries and buildOptions both read it. selectSeason filters the
 * shared episodes list into the episode adapter. buildOptions reads episodes, details and Prefs to
 * choose the buttons. onResume refreshes episode progress and rebuilds the buttons, so saved
 * positions and favorite state stay current after returning from playback.
 */
package com.symelix.player

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.player.ChannelAdapter
import app.player.EpisodeAdapter
import app.player.Item
import app.player.ItemKind
import app.player.PlaybackLauncher
import app.player.Prefs
import app.player.ScreenHelpers
import app.player.VodInfo
import app.player.loadDetails

import com.bumptech.glide.Glide

import kotlinx.coroutines.launch

class DetailActivity : AppCompatActivity() {

    internal lateinit var item: Item
    /**
     * Null means no details yet: onResume then rebuilds buttons only for non-series items, and no
     * trailer button is offered.
     */
    internal var details: VodInfo? = null
    /**
     * Holds every episode of every season; selectSeason filters it by categoryId, and buildOptions
     * searches it for the episode to resume.
     */
    internal var episodes: List<Item> = emptyList()
    internal lateinit var epAdapter: EpisodeAdapter
    internal lateinit var seasonAdapter: ChannelAdapter

    /**
     * Callers set pendingItem before starting the activity; onCreate only reads it and never
     * clears it.
     */
    companion object {
        /** L'item affiché par l'activité. */
        @JvmField var pendingItem: Item? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Prefs.init(this)
        setContentView(R.layout.activity_detail)

        // With no pending item the activity finishes and returns before any view or adapter is set
        // up.
        item = pendingItem ?: run { finish(); return }
        findViewById<TextView>(R.id.dTitle).text = item.name

        Glide.with(this).load(item.logo).centerCrop().into(findViewById<ImageView>(R.id.dPoster))

        // An episode plays with its season as the queue, from its saved position if any.
        epAdapter = EpisodeAdapter({ Prefs.getPosition(it) }, { pos, _ -> PlaybackLauncher.play(this, epAdapter.items, pos, true) })
        // A season chip passes its item's id as the season, which selectSeason compares with each
        // episode's categoryId.
        seasonAdapter = ChannelAdapter { selectSeason(it.id) }

        // Épisodes (séries) + saisons
        findViewById<RecyclerView>(R.id.dEpisodes).apply {
            layoutManager = LinearLayoutManager(this@DetailActivity)
            adapter = epAdapter
        }
        findViewById<RecyclerView>(R.id.dSeasons).apply {
            layoutManager = LinearLayoutManager(this@DetailActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = seasonAdapter
        }
        ScreenHelpers.setUpForDpad(findViewById<RecyclerView>(R.id.dEpisodes))
        ScreenHelpers.setUpForDpad(findViewById<RecyclerView>(R.id.dSeasons))

        // Buttons are built before loading starts so they can be used at once; for a series,
        // episodes is still empty here, so only the favorite button appears.
        buildOptions()
        val status = findViewById<TextView>(R.id.dStatus)
        status.text = getString(R.string.info_loading)
        // The load runs in lifecycleScope, so it is cancelled when the activity is destroyed; the
        // status view shows the loading text until then.
        lifecycleScope.launch { loadDetails(status) }
    }

    override fun onResume() {
        super.onResume()
        // mettre à jour la progression des épisodes
        if (episodes.isNotEmpty()) {
            epAdapter.notifyDataSetChanged()
        }
        // A series rebuilds its buttons only once details exist, while a movie always rebuilds, so
        // its resume button shows the latest saved position.
        if (details != null || !isSeries()) buildOptions()
    }

    /**
     * A series entry that carries its own url is played directly and gets the movie-style buttons.
     */
    internal fun isSeries() = item.kind == ItemKind.SERIES && item.url == null

    internal fun bindDetails(d: VodInfo) {
        findViewById<TextView>(R.id.dTitle).text = d.title
        // Null fields are dropped, e.g. year "2020", genre null, duration "1h50", rating null
        // gives "2020   ·   1h50".
        val meta = listOfNotNull(d.year, d.genre, d.duration, d.rating)
        findViewById<TextView>(R.id.dMeta).text = meta.joinToString("   ·   ")
        val creds = listOfNotNull(
            d.director?.let { "Réalisateur : $it" },
            d.cast?.let { "Avec : $it" }
        ).joinToString("\n")
        // A null plot clears any previous text instead of leaving it.
        findViewById<TextView>(R.id.dOverview).text = d.plot ?: ""
        findViewById<TextView>(R.id.dCredits).text = creds
        // Affiche : on ne la recharge pas si c'est déjà le logo affiché.
        d.cover?.takeIf { it != item.logo }?.let {
            Glide.with(this).load(it).centerCrop().into(findViewById<ImageView>(R.id.dPoster))
        }
        // Fond : backdrop si dispo, sinon l'affiche
        (d.backdrop ?: d.cover)?.let {
            Glide.with(this).load(it).centerCrop().into(findViewById<ImageView>(R.id.dBackdrop))
        }
    }

    // ---- Options (reprendre / lire / favori / bande-annonce) ----

    internal fun selectSeason(season: String?) {
        seasonAdapter.selectedId = season
        seasonAdapter.notifyDataSetChanged()
        // With a null season, only episodes whose categoryId is null are shown.
        epAdapter.setItems(episodes.filter { it.categoryId == season })
    }


    internal fun buildOptions() {
        val layout = findViewById<LinearLayout>(R.id.dOptions)
        layout.removeAllViews()

        if (isSeries()) {
            // Premier épisode de cette série trouvé dans les récents ; sinon premier épisode.
            // Si sa position est nulle, on passe au suivant.
            var ep: Item? = null
            if (episodes.isNotEmpty()) {
                val watchedKeys = Prefs.loadList("recentVod")
                // Keys are checked in stored order, so the first stored key that matches an
                // episode of this series wins; e.g. [x, s3e2, s1e1] picks s3e2.
                val lastKey = watchedKeys.firstOrNull { key -> episodes.any { it.key() == key } }
                ep = episodes.firstOrNull { it.key() == lastKey }
                if (ep == null) {
                    ep = episodes.first()
                } else if (Prefs.getPosition(ep) <= 0L) {
                    val i = episodes.indexOf(ep)
                    ep = episodes.getOrNull(i + 1) ?: ep
                }
            }
            ep?.let {
                val pos = Prefs.getPosition(it)
                // Only the text before " ·" is kept, e.g. "S1E3 · 42 min" gives "Lire S1E3"; a
                // null extra gives an empty suffix.
                val s = it.extra?.split(" ·")?.firstOrNull().orEmpty()
                // The episode plays with its season as the queue.
                val season = episodes.filter { e -> e.categoryId == it.categoryId }
                addOption(layout, if (pos > 0) "Reprendre $s" else "Lire $s",
                    R.drawable.ic_play) { PlaybackLauncher.play(this, season, season.indexOf(it), pos > 0) }
            }
        } else {
            val pos = Prefs.getPosition(item)
            // Dividing by 60_000 turns the millisecond position into whole minutes, e.g. 5_430_000
            // gives "Reprendre (90 min)".
            if (pos > 0) addOption(layout, "Reprendre (${pos / 60_000} min)", R.drawable.ic_play) {
                PlaybackLauncher.play(this, listOf(item), 0, true)
            }
            addOption(layout, if (pos > 0) "Depuis le début" else "Lire", R.drawable.ic_play) {
                PlaybackLauncher.play(this, listOf(item), 0, false)
            }
        }

        addOption(layout, if (Prefs.isFavorite(item)) "Retirer des favoris" else "Favori", R.drawable.ic_fav_off) {
            // The row is rebuilt so the label flips between adding and removing the favorite.
            Prefs.toggleFavorite(item); buildOptions()
        }

        details?.trailer?.let { trailer ->
            addOption(layout, "Bande-annonce", R.drawable.ic_movie) {
                // The trailer string serves as both id and url of a one-item movie queue.
                PlaybackLauncher.play(this, listOf(Item(kind = ItemKind.MOVIE, id = trailer, name = "Bande-annonce", url = trailer)), 0, false)
            }
        }
        // The first button takes focus; if the row is empty, getChildAt returns null and nothing
        // is focused.
        layout.getChildAt(0)?.requestFocus()
    }

    private fun addOption(layout: LinearLayout, label: String, @DrawableRes icon: Int, action: () -> Unit) {
        // The parent is passed only for layout params and attachToRoot is false, so the view is
        // added by hand below; the cast requires the layout's root to be a TextView.
        val v = LayoutInflater.from(this).inflate(R.layout.item_category, layout, false) as TextView
        v.text = label
        v.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
        v.setOnClickListener { action() }
        layout.addView(v)
    }
}
