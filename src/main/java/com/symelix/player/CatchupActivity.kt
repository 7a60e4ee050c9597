package com.symelix.player

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.player.CatchupLambda
import app.player.EpgEntry
import app.player.EpisodeAdapter
import app.player.FocusRunnable
import app.player.Item
import app.player.ItemLabelMapper
import app.player.Prefs
import app.player.ScreenHelpers
import app.player.loadCatchupChannels
import app.player.loadPrograms
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Rediffusion : les chaînes disposant d'une archive à gauche, les programmes passés de la chaîne
 * choisie à droite ; choisir un programme le lit depuis son début (CatchupLambda).
 */
class CatchupActivity : AppCompatActivity() {

    lateinit var chAdapter: EpisodeAdapter
    lateinit var progAdapter: EpisodeAdapter

    // La chaîne dont les programmes sont affichés, et ces programmes dans l'ordre de la liste.
    @JvmField var channel: Item? = null
    @JvmField var programs: List<EpgEntry> = emptyList()

    private lateinit var status: TextView
    private var programsJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Prefs.init(this)
        setContentView(R.layout.activity_catchup)
        if (!ScreenHelpers.requirePlaylist(this)) return

        status = findViewById(R.id.hint)
        chAdapter = EpisodeAdapter(ItemLabelMapper(0), CatchupLambda(this, 0))
        progAdapter = EpisodeAdapter(ItemLabelMapper(1), CatchupLambda(this, 1))
        setUpList(R.id.channelList, chAdapter)
        setUpList(R.id.entries, progAdapter)

        status.setText(R.string.info_loading)
        lifecycleScope.launch { loadCatchupChannels(this@CatchupActivity, status) }
    }

    private fun setUpList(id: Int, adapter: EpisodeAdapter) {
        val list = findViewById<RecyclerView>(id)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        ScreenHelpers.setUpForDpad(list)
    }

    /**
     * Lists the archived programmes of [item] in place of the previous channel's; with
     * [focusEntries] the first programme takes the focus once they are there.
     */
    fun selectChannel(item: Item, focusEntries: Boolean = false) {
        channel = item
        programs = emptyList()
        chAdapter.setSelectedKey(item.key())
        progAdapter.setItems(emptyList())
        status.setText(R.string.info_loading)
        programsJob?.cancel()
        programsJob = lifecycleScope.launch {
            loadPrograms(this@CatchupActivity, status, item)
            if (focusEntries && programs.isNotEmpty()) {
                findViewById<RecyclerView>(R.id.entries).post(FocusRunnable(0, 0, this@CatchupActivity))
            }
        }
    }
}
