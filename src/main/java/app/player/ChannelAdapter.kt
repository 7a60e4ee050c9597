package app.player

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.symelix.player.R

/** Adaptateur à deux modes : 0 = catégories, 1 = chaînes. */
class ChannelAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 0 shows categories and 1 shows channels. Every override branches on it, and listener holds
     * a different type per mode: (Category) -> Unit, or (position, Item) for mode 1.
     */
    val mode: Int
    @JvmField val listener: Function<*>
    /** Mode 1 : action de l'appui long (position, item). */
    @JvmField val longClickListener: ((Int, Item) -> Any?)?
    /** Mode 0 : id de la catégorie sélectionnée. */
    var selectedId: String? = null
    @JvmField var items: List<*>

    constructor(onClick: (Int, Item) -> Any?, onLongClick: (Int, Item) -> Any?) : super() {
        mode = 1
        listener = onClick
        longClickListener = onLongClick
        setHasStableIds(true)
        items = emptyList<Any>()
    }

    constructor(onSelect: (Category) -> Unit) : super() {
        mode = 0
        listener = onSelect
        longClickListener = null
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
                // Only the category whose id equals selectedId is marked selected.
                title.isSelected = category.id == selectedId
                title.setOnClickListener { (listener as (Category) -> Unit)(category) }
            }
            else -> {
                val holder = holder as ChannelHolder
                val channel = items[position] as Item
                holder.name.text = channel.name
                val extra = channel.extra
                holder.extra.text = extra ?: ""
                holder.extra.visibility = if (extra.isNullOrBlank()) View.GONE else View.VISIBLE

                // Mettre à jour l'icône Favori
                val isFavorite = Prefs.isFavorite(channel)
                holder.favorite.visibility = if (isFavorite) View.VISIBLE else View.GONE

                // Mettre à jour la barre de progression
                val progress = Prefs.getProgressPercent(channel)
                holder.progressBar.progress = progress
                // Visible uniquement si la progression est > 0
                holder.progressBar.visibility = if (progress <= 0) View.GONE else View.VISIBLE

                // Charger la miniature (300×450).
                val logoView = holder.logo
                Glide.with(logoView)
                    .load(channel.logo)
                    .centerCrop()
                    .override(300, 450)
                    .into(logoView)

                holder.itemView.setOnClickListener {
                    // The position is read at click time rather than captured at bind, so a moved
                    // row acts on its current item. Clicks on rows with NO_POSITION are ignored.
                    val pos = holder.bindingAdapterPosition
                    if (pos != RecyclerView.NO_POSITION) (listener as (Int, Item) -> Any?)(pos, items[pos] as Item)
                }
                holder.itemView.setOnLongClickListener {
                    val pos = holder.bindingAdapterPosition
                    if (pos != RecyclerView.NO_POSITION) longClickListener?.invoke(pos, items[pos] as Item)
                    // Returning true consumes the long press.
                    true
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (mode) {
            0 -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_category, parent, false)
                CategoryHolder(v as TextView)
            }
            else -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_tv_channel, parent, false)
                v.onFocusChangeListener = FocusScaleListener(1.06f, v.onFocusChangeListener)
                ChannelHolder(v)
            }
        }
    }
}

/** Ligne de catégorie (mode 0) : un simple texte. */
class CategoryHolder(@JvmField val title: TextView) : RecyclerView.ViewHolder(title)

/** Affiche d'un film ou d'une série (mode 1) : image, nom, texte annexe, favori et progression. */
class ChannelHolder(view: View) : RecyclerView.ViewHolder(view) {
    @JvmField val logo: ImageView = view.findViewById(R.id.icon)
    @JvmField val name: TextView = view.findViewById(R.id.name)
    @JvmField val extra: TextView = view.findViewById(R.id.subline)
    @JvmField val favorite: ImageView = view.findViewById(R.id.favoriteIcon)
    @JvmField val progressBar: ProgressBar = view.findViewById(R.id.progress)
}
