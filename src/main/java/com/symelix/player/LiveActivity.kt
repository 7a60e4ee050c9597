package com.symelix.player

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.player.AppState
import app.player.Category
import app.player.CategoryRefreshTask
import app.player.Dialogs
import app.player.EpgLoader
import app.player.EpisodeAdapter
import app.player.Item
import app.player.ItemClickHandler
import app.player.ItemKind
import app.player.LiveActivityListener
import app.player.LiveChannelsLoader
import app.player.OptionAdapter
import app.player.PlaybackLauncher
import app.player.Prefs
import app.player.ScreenHelpers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import playback.PlayerHolder

class LiveActivity : AppCompatActivity() {

    private lateinit var preview: PlayerView
    lateinit var channels: RecyclerView
    lateinit var catAdapter: OptionAdapter
    lateinit var chAdapter: EpisodeAdapter

    // Catégories et chaînes du fournisseur, puis la liste de catégories affichée.
    @JvmField var allCategories: List<Category> = emptyList()
    @JvmField var allChannels: List<Item> = emptyList()
    @JvmField var categories: List<Category> = emptyList()
    private var epgJob: Job? = null
    // Titre du programme en cours par chaîne : sa ligne est redessinée quand il change.
    val epgTitles = HashMap<String, String>()

    @JvmField var selectedCategory = "__all"
    @JvmField var searchText = ""
    @JvmField var currentItem: Item? = null
    // Vrai une fois l'adresse .ts essayée après un échec HLS de la chaîne en cours.
    @JvmField var triedTsFallback = false
    // Rafraîchit l'EPG de la chaîne en cours régulièrement (live).
    private val handler = Handler(Looper.getMainLooper())
    private val epgTick = object : Runnable {
        override fun run() {
            currentItem?.let { showEpgInfo(it) }
            // Reschedules itself every 60000 ms, one minute, until onStop removes it; onStart
            // posts it again.
            handler.postDelayed(this, 60000)
        }
    }

    private val fallbackListener = LiveActivityListener(this)

    // Vrai quand la lecture reste affichée dans le PlayerView de cet écran.
    private var previewing = false

    private var pendingStart = false

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
            if (state == Player.STATE_READY && previewing) {
                findViewById<View>(R.id.info_panel)?.visibility = View.GONE
            }
        }

        // Nouvel essai en .ts (format auto, adresse HLS), puis « Chaîne indisponible ».
        override fun onPlayerError(error: PlaybackException) {
            fallbackListener.onPlayerError(error)
            if (previewing) {
                findViewById<View>(R.id.info_panel)?.visibility = View.VISIBLE
            }
        }
    }

    // (Re)branche le lecteur partagé sur le PlayerView de cet écran.
    private fun attachPlayer() {
        val p = PlayerHolder.createPlayer(this)
        // Removing first keeps the listener registered once, since the same shared player is
        // attached again on every startPlayback and onStart.
        p.removeListener(playerListener)
        p.addListener(playerListener)
        // The identity check leaves the view alone when it already shows this player.
        if (preview.player !== p) preview.player = p
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Prefs.init(this)
        setContentView(R.layout.activity_live)

        // When this returns false, onCreate stops before preview, channels and both adapters are
        // assigned, so nothing below it runs.
        if (!ScreenHelpers.requirePlaylist(this)) return

        preview = findViewById(R.id.preview)
        channels = findViewById(R.id.channels)

        // OK sur une catégorie = la choisir ; maintien = ses options (masquer, verrouiller).
        catAdapter = OptionAdapter(ItemKind.LIVE, ItemClickHandler(this, 0), ItemClickHandler(this, 1))
        // OK sur une chaîne = lancer la diffusion ; maintien = menu de la chaîne.
        chAdapter = EpisodeAdapter(
            { ch -> Prefs.isFavorite(ch) },
            { _, ch -> playChannel(ch) },
            { _, ch -> showMenu(ch) },
            { _, ch -> showEpgInfo(ch) },
            2
        )

        val catList = findViewById<RecyclerView>(R.id.cat_list)
        catList.layoutManager = LinearLayoutManager(this)
        catList.adapter = catAdapter
        ScreenHelpers.setUpForDpad(findViewById<RecyclerView>(R.id.cat_list))
        ScreenHelpers.setUpForDpad(channels)
        channels.layoutManager = LinearLayoutManager(this)
        channels.adapter = chAdapter

        findViewById<View>(R.id.favorites_button).setOnClickListener {
            selectedCategory = "__fav"
            updateChannels()
        }
        findViewById<EditText>(R.id.search_edit).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                searchText = s?.toString() ?: ""
                updateChannels()
            }
        })

        // Écran de chargement affiché tant que les chaînes ne sont pas en cache.
        val statusText = findViewById<TextView>(R.id.category_title)
        statusText.text = ""
        val overlay = findViewById<View>(R.id.login_overlay)
        findViewById<TextView>(R.id.login_text).text = "Chargement des chaînes…"
        // The overlay is shown only when AppState.cache has no live entry yet.
        overlay.visibility = if (AppState.cache[ItemKind.LIVE] == null) View.VISIBLE else View.GONE

        // LiveChannelsLoader hides the overlay once the load ends, then fills the lists or shows
        // the error in statusText.
        lifecycleScope.launch {
            LiveChannelsLoader(overlay, this@LiveActivity, statusText).load()
        }
    }

    // MENU / touche jaune = menu de la chaîne ; touche rouge = favoris.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val focused = currentFocus
        return when (keyCode) {
            KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_PROG_YELLOW -> {
                // The result is -1 when nothing has focus or the focused view is outside the
                // channel list, and the indices check then does nothing.
                val pos = focused?.let { channels.findContainingViewHolder(it)?.bindingAdapterPosition } ?: -1
                if (pos in chAdapter.items.indices) showMenu(chAdapter.items[pos])
                true
            }
            KeyEvent.KEYCODE_PROG_RED -> { // ajoute/retire des favoris
                val pos = focused?.let { channels.findContainingViewHolder(it)?.bindingAdapterPosition } ?: -1
                if (pos in chAdapter.items.indices) {
                    Prefs.toggleFavorite(chAdapter.items[pos])
                    // Only this row is redrawn, except in the favourites view, where the row may
                    // have to disappear, as on the menu path.
                    if (selectedCategory == "__fav") updateChannels() else chAdapter.notifyItemChanged(pos)
                }
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    fun showMenu(ch: Item) {
        val options = mutableListOf(
            if (Prefs.isFavorite(ch)) "Retirer des favoris" else "Ajouter aux favoris",
            "Plein écran"
        )
        if (ch.archiveDays > 0) options += "Rediffusion (${ch.archiveDays} j)"
        Dialogs.choose(this, ch.name, options, -1) { which ->
            when (which) {
                // Indices follow the order of options: 0 is the favourite toggle and 1 is full
                // screen.
                0 -> { // favoris
                    Prefs.toggleFavorite(ch)
                    updateChannels()
                }
                1 -> playChannel(ch) // plein écran
                2 -> startActivity(Intent(this, CatchupActivity::class.java).putExtra("channel", ch.key()))
            }
        }
    }

    override fun onStart() {
        super.onStart()
        handler.post(epgTick)
        // Reset on each start; playChannel sets it before leaving the screen, and onStop reads it
        // to decide between detaching and releasing.
        previewing = false
        if (allChannels.isNotEmpty()) {
            // Dernière chaîne live de la file de lecture, sinon la chaîne en cours.
            val current = AppState.queue.getOrNull(AppState.queueIndex)
                ?.takeIf { it.kind == ItemKind.LIVE }
                ?: currentItem
            // With the external player the stream went to the other app: it is not started again.
            if (current != null && !Prefs.isExternalPlayer()) {
                // Chaîne déjà en lecture : on rebranche la preview sans relancer.
                val player = PlayerHolder.player
                // The stream is reused only when the same key is playing and the player is not
                // idle; otherwise it is started again.
                if (PlayerHolder.playingKey == current.key() &&
                    player != null && player.playbackState != Player.STATE_IDLE) {
                    currentItem = current
                    chAdapter.setSelectedKey(current.key())
                    attachPlayer()
                    showEpgInfo(current)
                    findViewById<View>(R.id.info_panel).visibility = View.GONE
                } else {
                    startPlayback(current)
                }
                // Surligne et centre la dernière chaîne
                val lastIndex = chAdapter.items.indexOfFirst { it.key() == current.key() }
                // Posted so the focus request runs after the list has laid out its rows.
                if (lastIndex >= 0) channels.post { scrollToChannel(lastIndex) }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        handler.removeCallbacks(epgTick)
        // En preview, on détache seulement la vue ; sinon le lecteur est libéré.
        if (previewing) {
            PlayerHolder.player?.removeListener(playerListener)
            preview.player = null
        } else {
            releasePlayer()
        }
    }

    // Donne le focus à la ligne ; si elle n'est pas affichée, on y fait défiler
    // la liste puis on lui donne le focus.
    fun scrollToChannel(index: Int) {
        val lm = channels.layoutManager as LinearLayoutManager
        val row = lm.findViewByPosition(index)
        if (row != null) {
            row.requestFocus()
        } else {
            channels.scrollToPosition(index)
            // The row exists only after the layout that follows scrollToPosition, so the focus
            // request waits for the next frame.
            channels.post { lm.findViewByPosition(index)?.requestFocus() }
        }
    }

    // Lance une chaîne puis ouvre le lecteur avec la liste affichée comme file.
    fun playChannel(ch: Item) {
        val list = chAdapter.items
        // A channel missing from the shown list gives -1, which becomes 0, so the queue then
        // starts at the first row.
        val index = list.indexOfFirst { it.key() == ch.key() }.coerceAtLeast(0)
        val player = PlayerHolder.player
        if (PlayerHolder.playingKey != ch.key() || player == null ||
            player.playbackState == Player.STATE_IDLE) {
            startPlayback(ch)
        }
        // When previewing is true, onStop only detaches the view and the stream keeps running.
        // With an external player, startPlayback has handed the stream to the other app: the
        // internal player is released and PlayerActivity is not opened.
        previewing = !Prefs.isExternalPlayer()
        if (Prefs.isExternalPlayer()) releasePlayer()
        else PlaybackLauncher.play(this, list, index, resumePlayback = true)
    }

    fun updateChannels() {
        val query = searchText.lowercase()
        // Recherche = toutes les chaînes ; sinon on filtre par catégorie.
        val forSearch = if (query.isNotEmpty()) ScreenHelpers.itemsIn(ItemKind.LIVE, allCategories, allChannels, "__all")
        else ScreenHelpers.itemsIn(ItemKind.LIVE, allCategories, allChannels, selectedCategory)
        val visible = if (query.isEmpty()) forSearch else forSearch.filter {
            // Names match as case-insensitive substrings, and numbers only exactly: "12" matches
            // channel 12 but not 112.
            it.name.lowercase().contains(query) || it.num.toString() == query
        }
        chAdapter.setItems(visible)
        // Garde la chaîne jouée marquée après un changement de liste.
        chAdapter.setSelectedKey(currentItem?.key())
        // The favourites message is shown only when the favourites view is empty, not when a
        // search returns nothing.
        findViewById<TextView>(R.id.category_title).text = when {
            visible.isEmpty() && selectedCategory == "__fav" -> "Aucun favori. Appui long sur une chaîne pour l'ajouter."
            visible.isEmpty() -> getString(R.string.empty_list)
            else -> "${visible.size} chaînes"
        }
    }

    // Change de catégorie ; une catégorie protégée demande d'abord le PIN.
    // `scroll` donne ensuite le focus à la première chaîne.
    fun selectCategory(position: Int, category: Category, scroll: Boolean) {
        // Special categories never ask for the PIN. After the prompt, its callback (kind 1) redraws
        // the categories without their lock icons and calls this method again with the same
        // arguments, so the lock check is repeated.
        if (!category.special && Prefs.isLocked(ItemKind.LIVE, category) && !Dialogs.pinEntered) {
            Dialogs.askPin(this, CategoryRefreshTask(this, position, category, scroll))
            return
        }
        catAdapter.setSelectedPosition(position)
        selectedCategory = category.id
        Prefs.setLastCat(ItemKind.LIVE, selectedCategory)
        updateChannels()
        // Posted so focus goes to row 0 after the new list is bound.
        if (scroll) channels.post { scrollToChannel(0) }
    }

    fun showEpgInfo(item: Item) {
        findViewById<TextView>(R.id.title_now).text =
            (if (item.num > 0) "${item.num}. " else "") + item.name
        val progTv = findViewById<TextView>(R.id.prog_now)
        val nextTv = findViewById<TextView>(R.id.prog_next)
        val descTv = findViewById<TextView>(R.id.desc)
        val progress = findViewById<ProgressBar>(R.id.prog_progress)
        // Cancelling the previous job stops a late update for an earlier channel from overwriting
        // these fields.
        epgJob?.cancel()
        epgJob = lifecycleScope.launch {
            progTv.text = ""
            nextTv.text = ""
            descTv.text = ""
            progress.progress = 0
            EpgLoader(progTv, descTv, nextTv, progress, this@LiveActivity, item).load()
        }
    }

    // Démarre le flux dans la preview, l'ajoute aux récents et charge l'EPG.
    private fun startPlayback(item: Item) {
        currentItem = item
        chAdapter.setSelectedKey(item.key())
        pendingStart = false
        triedTsFallback = false
        findViewById<View>(R.id.info_panel).visibility = View.GONE
        findViewById<View>(R.id.tvOverlay).visibility = View.GONE
        attachPlayer()
        // Without a URL, the channel stays selected and the player attached, but nothing plays and
        // it is neither added to recents nor given EPG info.
        val url = item.url ?: return
        PlayerHolder.play(this, item, url)
        Prefs.addRecent(item)
        showEpgInfo(item)
    }

    private fun releasePlayer() {
        // The listener and view are detached before release so that the released player gets no
        // further calls from this screen.
        PlayerHolder.player?.removeListener(playerListener)
        preview.player = null
        PlayerHolder.player?.release()
        PlayerHolder.player = null
        // Clearing the keys makes the later same-key checks in onStart and playChannel start the
        // stream again.
        PlayerHolder.playingKey = null
        PlayerHolder.externalKey = null
    }
}
