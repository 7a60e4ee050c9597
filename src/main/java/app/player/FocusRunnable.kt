/*
 * Requests focus for the view at a list position when run, usually after being posted to a view.
 * The kind value chooses how target is read: 0 a CatchupActivity's entries list, 1 a
 * LinearLayoutManager itself, 2 a PlayerActivity's channel list, and any other value a
 * VodActivity's category list. A position with no laid-out view does nothing.
 */
package app.player

import androidx.recyclerview.widget.RecyclerView
import com.symelix.player.CatchupActivity
import com.symelix.player.PlayerActivity
import com.symelix.player.R
import com.symelix.player.VodActivity

internal class FocusRunnable(private val position: Int, private val kind: Int, private val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as CatchupActivity).findViewById<RecyclerView>(R.id.entries).layoutManager?.findViewByPosition(position)?.requestFocus()
            1 -> (target as androidx.recyclerview.widget.LinearLayoutManager).findViewByPosition(position)?.requestFocus()
            2 -> (target as PlayerActivity).chList.layoutManager?.findViewByPosition(position)?.requestFocus()
            else -> (((target as VodActivity).findViewById<RecyclerView>(R.id.cats).layoutManager as androidx.recyclerview.widget.LinearLayoutManager).findViewByPosition(position))?.requestFocus()
        }
    }
}
