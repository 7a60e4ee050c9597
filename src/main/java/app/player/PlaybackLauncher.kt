package app.player

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.symelix.player.PlayerActivity

/** Opens the player screen on a list: the list becomes the queue, [index] its current item. */
object PlaybackLauncher {
    @JvmStatic
    fun play(activity: Context, list: List<Item>, index: Int, resumePlayback: Boolean) {
        AppState.queue = ArrayList(list)
        AppState.queueIndex = index
        val intent = Intent(activity, PlayerActivity::class.java).putExtra("resume", resumePlayback)
        if (activity !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }
}
