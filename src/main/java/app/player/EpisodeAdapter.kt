package app.player

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.symelix.player.R

/**
 * The list of items (channels, episodes, results, programmes). [decorate] gives a row its mark:
 * true shows the favourite icon, a text replaces the second line, a saved position (ms) is added
 * to it. The callbacks get the position and the item; any may be null.
 */
class EpisodeAdapter(
    @JvmField val decorate: ((Item) -> Any?)? = null,
    @JvmField val onItemClick: ((Int, Item) -> Unit)? = null,
    @JvmField val onItemLongClick: ((Int, Item) -> Unit)? = null,
    @JvmField val onItemFocus: ((Int, Item) -> Unit)? = null,
    @Suppress("UNUSED_PARAMETER") flags: Int = 0,
) : RecyclerView.Adapter<ChannelViewHolder>() {
    @JvmField
    var items: List<Item> = emptyList()
    private var selectedKey: String? = null
    private var list: RecyclerView? = null

    fun setItems(newItems: List<Item>) {
        items = newItems
        notifyDataSetChanged()
    }

    /** Marks the row of this key as the one playing; null marks none. */
    fun setSelectedKey(key: String?) {
        if (key == selectedKey) return
        selectedKey = key
        notifyDataSetChanged()
    }

    fun focusFirst(withTransition: Boolean = false) = focusAt(if (items.isEmpty()) -1 else 0, withTransition)

    fun focusItemMatching(predicate: (Item) -> Boolean, withTransition: Boolean = false) =
        focusAt(items.indexOfFirst(predicate), withTransition)

    // Scrolls to the row, then focuses it once it is laid out.
    private fun focusAt(index: Int, withTransition: Boolean) {
        val rv = list ?: return
        if (index < 0) return
        if (withTransition) rv.smoothScrollToPosition(index) else rv.scrollToPosition(index)
        rv.post { rv.layoutManager?.findViewByPosition(index)?.requestFocus() }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        list = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        list = null
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder =
        ChannelViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_channel, parent, false))

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.name
        holder.number.text = if (item.num > 0) item.num.toString() else ""
        holder.number.visibility = if (item.num > 0) View.VISIBLE else View.GONE
        val mark = decorate?.invoke(item)
        val line = when {
            mark is String -> mark
            mark is Long && mark > 0 -> listOfNotNull(item.extra, "Reprise à ${mark / 60000} min").joinToString("  ·  ")
            else -> item.extra
        }
        holder.subtitle.text = line ?: ""
        holder.subtitle.visibility = if (line.isNullOrBlank()) View.GONE else View.VISIBLE
        holder.favoriteIcon.visibility = if (mark == true) View.VISIBLE else View.GONE
        holder.lockIcon.visibility = View.GONE
        if (item.logo != null) Glide.with(holder.logo).load(item.logo).into(holder.logo) else holder.logo.setImageDrawable(null)
        holder.itemView.isSelected = item.key() == selectedKey
        holder.itemView.setOnClickListener(ItemClickListener(this, 1, holder))
        holder.itemView.setOnLongClickListener(ItemLongClickListener(this, holder, 1))
        holder.itemView.onFocusChangeListener = ItemFocusChangeListener(this, 0, holder)
    }
}
