/*
 * Runs the main screen's startup checks in order. While the "done" flag in the "legacy"
 * preferences is unset, it first runs the legacy migration and re-reads the device identity. It
 * then loads the device status from the licence server. On success the status is stored in
 * AppState and the subscription and notices are shown; on any failure the activation screen is
 * shown. fetchDeviceStatus does the request and turns the JSON into a DeviceStatus.
 */
package app.player

import android.app.AlertDialog
import android.net.Uri
import com.symelix.player.MainActivity
import com.symelix.player.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import org.json.JSONObject

/**
 * Matches the shape of a suspend block taking a CoroutineScope, so an instance can start check
 * directly. The scope is ignored, and the call returns either check's result or the suspension
 * marker.
 */
internal class StartupCheck(private val mainActivity: MainActivity) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        ::check.startCoroutineUninterceptedOrReturn(completion)

    suspend fun check() {
        if (!mainActivity.getSharedPreferences("legacy", 0).getBoolean("done", false)) {
            // Runs the migration off the main thread. The identity is read again afterwards, and
            // the device line is rewritten only when the MAC changed.
            val migrationMessage = withContext(Dispatchers.IO) { migrateLegacyIdentity(mainActivity) }
            val recovered = Device.identity(mainActivity)
            if (recovered.mac != mainActivity.identity.mac) {
                mainActivity.identity = recovered
                mainActivity.findViewById<android.widget.TextView>(R.id.device).text = "MAC : ${mainActivity.identity.mac}   ·   Clé : ${mainActivity.identity.key}   ·   v3.4.0"
            }
            // The welcome dialog appears only when the migration returned a message.
            if (migrationMessage != null) {
                AlertDialog.Builder(mainActivity, R.style.MatDialog).setTitle("Bienvenue dans la nouvelle Lumo TV").setMessage(migrationMessage).setPositiveButton("OK", null).show()
            }
        }
        val status = withContext(Dispatchers.IO) { loadDeviceStatus(mainActivity) }
        status.onSuccess { deviceStatus ->
            AppState.status = deviceStatus
            mainActivity.showSubscription(deviceStatus)
            mainActivity.showNotices(deviceStatus.notifications)
        }.onFailure {
            mainActivity.findViewById<android.widget.TextView>(R.id.spacer).text = ""
            mainActivity.showActivationScreen("Pas de connexion", mainActivity.getString(R.string.activation_body))
        }
    }
}

/** The licence server's status for the device (DeviceStatusJob); a failure is kept. */
suspend fun loadDeviceStatus(activity: MainActivity): Result<DeviceStatus> =
    runCatching { DeviceStatusJob(activity, null).invokeSuspend(Unit) as DeviceStatus }

/** The legacy recovery (LegacyRecoveryJob): a welcome message when it moved a subscription, else null. */
suspend fun migrateLegacyIdentity(activity: MainActivity): String? =
    LegacyRecoveryJob(activity, null).invokeSuspend(Unit) as String?

/**
 * GET the device's status from the licence server and read it. Missing lists are empty; a missing
 * status counts as expired. An HTTP error or a body that is not JSON throws.
 */
fun fetchDeviceStatus(identity: Identity): DeviceStatus {
    // The MAC and key are URI-encoded so that reserved characters cannot break the query string.
    val json = fetchJsonObject("https://api.streambox.example/api/device?mac=" + Uri.encode(identity.mac) + "&key=" + Uri.encode(identity.key))
    val playlists = ArrayList<Playlist>()
    val pls = json.optJSONArray("playlists")
    // A missing array counts as length 0 and the loop body never runs, so pls!! is only reached
    // when the array exists.
    for (i in 0 until (pls?.length() ?: 0)) {
        val p = pls!!.getJSONObject(i)
        // The type falls back to "m3u" when missing, and a blank username or password becomes
        // null.
        playlists.add(Playlist(p.optString("id"), p.optString("name"), p.optString("url"), p.optString("type", "m3u"),
            p.optText("username"), p.optText("password")))
    }
    val notifications = ArrayList<Notice>()
    val ns = json.optJSONArray("notifications")
    for (i in 0 until (ns?.length() ?: 0)) {
        val n = ns!!.getJSONObject(i)
        notifications.add(Notice(n.optString("id"), n.optString("title"), n.optString("body")))
    }
    // A missing, null or blank status reads as "expired", and a missing lifetime reads as false.
    return DeviceStatus(json.optText("status") ?: "expired", json.optText("expireAt"), json.optBoolean("lifetime"),
        json.optText("message"), playlists, notifications)
}

// A string field, or null when it is missing, null or blank.
private fun JSONObject.optText(name: String): String? =
    if (isNull(name)) null else optString(name).takeIf { it.isNotBlank() }
