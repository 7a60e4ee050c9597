package app.player

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.symelix.player.R

/** Adaptateur à deux modes : 0 = catégories, 1 = chaînes. */
class ChannelAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 0 shows categories and 1 shows channels. Every override branches on it, and callback and
     * state hold different types per mode.
     */
    val mode: Int
    val callback: Function<*>
    /** Mode 0 : id de la catégorie sélectionnée ; mode 1 : action de l'appui long. */
    var state: Any? = null
    var items: List<*>

    /**
     * In this mode state holds the long-press action. The long-click handler casts it back to
     * (Item) -> Unit, so state must keep that type here.
     */
    constructor(onClick: (Item) -> Unit, onLongClick: (Item) -> Unit) : super() {
        mode = 1
        callback = onClick
        state = onLongClick
        setHasStableIds(true)
        items = emptyList<Any>()
    }

    constructor(onSelect: (Category) -> Unit) : super() {
        mode = 0
        callback = onSelect
        items = emptyList<Any>()
    }

    override fun getItemCount(): Int = when (mode) {
        0 -> items.size
        else -> items.size
    }

    override fun getItemId(position: Int): Long = when (mode) {
        // Stable ids come from the hash of the channel key, so items with equal keys share an id.
        // Only mode 1 enables stable ids.
        1 -> (items[position] as Item).key().hashCode().toLong()
        else -> super.getItemId(position)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                val holder = holder as CategoryHolder
                val category = items[position] as Category
                val title = holder.title
                title.text = category.name
                // In mode 0, state is read as the selected category id. Only the category whose id
                // equals it is marked selected.
                title.isSelected = category.id == state as String?
                title.setOnClickListener { (callback as (Category) -> Unit)(category) }
            }
            else -> {
                val holder = holder as ChannelHolder
                val channel = items[position] as Item
                holder.name.text = channel.name
                val extra = channel.extra
                holder.extra.text = extra ?: ""
                holder.extra.visibility = if (extra.isNullOrBlank()) View.GONE else View.VISIBLE

                // 1. Mettre à jour l'icône Favori
                val isFavorite = Prefs.isFavorite(channel)
                holder.favorite.visibility = if (isFavorite) View.VISIBLE else View.GONE

                // 2. Mettre à jour la barre de progression
                val progress = Prefs.getProgressPercent(channel)
                holder.progressBar.progress = progress
                // Visible uniquement si la progression est > 0
                holder.progressBar.visibility = if (progress <= 0) View.GONE else View.VISIBLE

                // 3. Charger la miniature (300×450).
                val logoView = holder.logo
                Glide.with(logoView)
                    .load(channel.logo)
                    .j()
                    .e()
                    .override(300, 450)
                    .s(n0.n_2.d, n0.h_2())
                    .into(logoView)

                holder.itemView.setOnClickListener {
                    // The position is read at click time rather than captured at bind, so a moved
                    // row acts on its current item. Clicks on rows with NO_POSITION are ignored.
                    val pos = holder.bindingAdapterPosition
                    if (pos != RecyclerView.NO_POSITION) (callback as (Item) -> Unit)(items[pos] as Item)
                }
                holder.itemView.setOnLongClickListener {
                    val pos = holder.bindingAdapterPosition
                    if (pos != RecyclerView.NO_POSITION) (state as (Item) -> Unit)(items[pos] as Item)
                    // Returning true consumes the long press.
                    true
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (mode) {
            0 -> {
                val v = LayoutInflater.from(parent.context).inflate(2131558450, parent, false)
                CategoryHolder(v as TextView)
            }
            else -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_tv_channel, parent, false)
                v.onFocusChangeListener = FocusScaleListener(
                    focusedScale = 1.06f,
                    previous = v.onFocusChangeListener
                )
                ChannelHolder(v)
            }
        }
    }
}
