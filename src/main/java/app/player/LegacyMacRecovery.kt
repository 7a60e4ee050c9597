package app.player

import android.app.Activity
import android.net.Uri
import android.provider.Settings

/**
 * Moves a subscription of the old Streambox app to this device. The old app registered its boxes
 * by their Android ID; the licence server's legacy register answers the MAC and key the box had.
 */
object LegacyMacRecovery {
    /** A MAC as the old app wrote it: six pairs of hex digits. */
    @JvmField
    val macPattern = Regex("([0-9A-F]{2}:){5}[0-9A-F]{2}")

    /**
     * Asks the legacy register about this box. Once the server has answered (found or not), the
     * migration is done; a subscription found replaces the device identity and its message is
     * returned, else null. A network or server error throws and the next start asks again.
     */
    @JvmStatic
    fun recoverLegacySubscription(activity: Activity, identity: Identity): String? {
        val androidId = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        val answer = fetchJsonObject("https://api.streambox.example/api/legacy?mac=" + Uri.encode(identity.mac) +
            "&key=" + Uri.encode(identity.key) + "&device=" + Uri.encode(androidId))
        activity.getSharedPreferences("legacy", 0).edit().putBoolean("done", true).apply()
        val mac = answer.optString("mac").uppercase().replace('-', ':')
        if (!answer.optBoolean("found") || !macPattern.matches(mac)) return null
        Device.save(activity, Identity(mac, answer.optString("key").ifBlank { identity.key }))
        return answer.optString("message").ifBlank { "Votre abonnement Streambox a été transféré sur cet appareil." }
    }
}
