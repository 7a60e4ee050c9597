package com.symelix.player

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.player.Category
import app.player.ChannelAdapter
import app.player.Dialogs
import app.player.FilterTextWatcher
import app.player.Item
import app.player.ItemComparator
import app.player.ItemKind
import app.player.OptionAdapter
import app.player.Prefs
import app.player.ScreenHelpers
import app.player.SortClickListener
import app.player.VodCategoryRefreshTask
import app.player.VodItemCallback
import app.player.VodLoader
import kotlinx.coroutines.launch

// Films ou séries (extra "kind" = "MOVIE" / "SERIES") : catégories à gauche, affiches à droite.
class VodActivity : AppCompatActivity() {

    lateinit var kind: ItemKind
    lateinit var catAdapter: OptionAdapter
    lateinit var grid: ChannelAdapter

    // Catalogue du fournisseur pour ce type, et les catégories affichées (spéciales + non masquées).
    @JvmField var allCategories: List<Category> = emptyList()
    @JvmField var allItems: List<Item> = emptyList()
    @JvmField var categories: List<Category> = emptyList()

    @JvmField var selectedCategoryId = "__all"
    @JvmField var filterQuery = ""
    // Index in SORTS: 0 recently added, 1 name, 2 rating.
    @JvmField var sortIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Prefs.init(this)
        setContentView(R.layout.activity_vod)

        // Without a playlist the guard closes the screen and nothing below runs.
        if (!ScreenHelpers.requirePlaylist(this)) return

        kind = ItemKind.valueOf(intent.getStringExtra("kind") ?: ItemKind.MOVIE.name)
        findViewById<TextView>(R.id.screenTitle).text = if (kind == ItemKind.SERIES) "Séries" else "Films"

        // OK sur une catégorie = la choisir ; maintien = masquer / verrouiller.
        catAdapter = OptionAdapter(kind, VodItemCallback(this, 0), VodItemCallback(this, 1))
        // OK sur une affiche = détails ; maintien = favori.
        grid = ChannelAdapter(VodItemCallback(this, 2), VodItemCallback(this, 3))

        val cats = findViewById<RecyclerView>(R.id.cats)
        cats.layoutManager = LinearLayoutManager(this)
        cats.adapter = catAdapter
        val items = findViewById<RecyclerView>(R.id.grid)
        items.layoutManager = GridLayoutManager(this, 5)
        items.adapter = grid
        ScreenHelpers.setUpForDpad(cats)
        ScreenHelpers.setUpForDpad(items)

        findViewById<EditText>(R.id.searchBox).addTextChangedListener(FilterTextWatcher(this, 2))
        val sortLabel = findViewById<TextView>(R.id.sortLabel)
        sortLabel.text = SORTS[sortIndex]
        findViewById<View>(R.id.sortButton).setOnClickListener(SortClickListener(this, SORTS, sortLabel))

        val status = findViewById<TextView>(R.id.hint)
        status.text = ""
        val loading = findViewById<View>(R.id.loading)
        loading.visibility = View.VISIBLE
        lifecycleScope.launch { VodLoader(loading, this@VodActivity, status).load() }
    }

    override fun onResume() {
        super.onResume()
        // Favourites and positions may have changed in the details or the player.
        if (::grid.isInitialized && allItems.isNotEmpty()) refreshGrid()
    }

    // Change de catégorie ; une catégorie verrouillée demande d'abord le PIN, puis la liste des
    // catégories est redessinée (cadenas levés) et la sélection reprise (VodCategoryRefreshTask mode 0).
    fun selectCategory(position: Int, category: Category, focus: Boolean) {
        if (!category.special && Prefs.isLocked(kind, category) && !Dialogs.pinEntered) {
            Dialogs.askPin(this, VodCategoryRefreshTask(this, position, category, focus))
            return
        }
        catAdapter.setSelectedPosition(position)
        selectedCategoryId = category.id
        Prefs.setLastCat(kind, selectedCategoryId)
        refreshGrid()
        // Posted so focus goes to the first poster once the new list is bound.
        if (focus) findViewById<RecyclerView>(R.id.grid).let { list ->
            list.post { list.layoutManager?.findViewByPosition(0)?.requestFocus() }
        }
    }

    // Items of the selected category, filtered by the text (name contains it, any case), in the
    // chosen order.
    fun refreshGrid() {
        val query = filterQuery.lowercase()
        val visible = ScreenHelpers.itemsIn(kind, allCategories, allItems, selectedCategoryId)
            .filter { query.isEmpty() || it.name.lowercase().contains(query) }
            .sortedWith(comparator(sortIndex))
        grid.items = visible
        grid.notifyDataSetChanged()
        findViewById<TextView>(R.id.hint).text = when {
            visible.isEmpty() && selectedCategoryId == "__fav" && query.isEmpty() -> "Aucun favori. Appui long sur une affiche pour l'ajouter."
            visible.isEmpty() -> "Aucun résultat"
            else -> "${visible.size} " + if (kind == ItemKind.SERIES) "séries" else "films"
        }
    }

    companion object {
        /** The "Trier" choices, in the order of [comparator]. */
        @JvmField val SORTS = listOf("Ajouts récents", "Nom", "Note")

        /** ItemComparator's orders: 0 newest added first, 4 name (any case), 6 best rating first. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun comparator(sortIndex: Int): Comparator<Item> =
            ItemComparator(intArrayOf(0, 4, 6)[sortIndex]) as Comparator<Item>
    }
}
