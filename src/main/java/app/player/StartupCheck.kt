package app.player

import android.app.AlertDialog
import com.symelix.player.MainActivity
import com.symelix.player.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class StartupCheck(private val mainActivity: MainActivity) {
    suspend fun check() {
        // Migration runs on every start until "done" is true in the "legacy" preferences. This
        // method never sets that flag.
        if (!mainActivity.getSharedPreferences("legacy", 0).getBoolean("done", false)) {
            val migrationMessage = withContext(Dispatchers.IO) { migrateLegacyIdentity(mainActivity) }
            val recovered = com.bumptech.glide.c_2.r(mainActivity)
            // The device label is rewritten only when the recovered MAC differs from the current
            // one.
            if (recovered.mac != mainActivity.identity.mac) {
                mainActivity.identity = recovered
                mainActivity.findViewById<android.widget.TextView>(R.id.device).text = "MAC : ${mainActivity.identity.mac}   ·   Clé : ${mainActivity.identity.key}   ·   v3.4.0"
            }
            if (migrationMessage != null) {
                AlertDialog.Builder(mainActivity, R.style.MatDialog).setTitle("Bienvenue dans la nouvelle Lumo TV").setMessage(migrationMessage).setPositiveButton("OK", null).show()
            }
        }
        // Status is loaded on every launch. Any failure shows the activation screen.
        val status = withContext(Dispatchers.IO) { loadDeviceStatus(mainActivity) }
        status.onSuccess { deviceStatus ->
            PlayerState.status = deviceStatus
            mainActivity.showSubscription(deviceStatus)
            mainActivity.showNotices(deviceStatus.notifications)
        }.onFailure {
            mainActivity.findViewById<android.widget.TextView>(R.id.spacer).text = ""
            mainActivity.showActivationScreen("Pas de connexion", mainActivity.getString(R.string.activation_body))
        }
    }
}
