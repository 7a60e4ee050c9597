package app.player

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.zxing.BarcodeFormat
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import kotlinx.coroutines.launch
import java.security.SecureRandom

// Identité de l'appareil, QR code et vérification de mise à jour.
object Device {
    // Letters and digits that can't be mistaken for one another when read off a TV screen.
    private const val KEY_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"

    /**
     * The device identity: made once, on the first start (a random MAC under the 00:1A:79 prefix
     * and a 12-character key), then read back from the "device" preferences on every start.
     */
    @JvmStatic
    fun identity(context: Context): Identity {
        val prefs = context.getSharedPreferences("device", 0)
        val mac = prefs.getString("mac", null)
        val key = prefs.getString("key", null)
        if (mac != null && key != null) return Identity(mac, key)
        val random = SecureRandom()
        val identity = Identity(
            "00:1A:79:" + (1..3).joinToString(":") { "%02X".format(random.nextInt(256)) },
            (1..12).map { KEY_CHARS[random.nextInt(KEY_CHARS.length)] }.joinToString(""),
        )
        save(context, identity)
        return identity
    }

    /** Keeps [identity] as the device identity (first start, or one recovered from the old app). */
    @JvmStatic
    fun save(context: Context, identity: Identity) {
        context.getSharedPreferences("device", 0).edit().putString("mac", identity.mac).putString("key", identity.key).commit()
    }

    /** The QR code of [text], 256 × 256 modules' worth of pixels with the quiet zone. */
    @JvmStatic
    fun qrCode(text: String): BitMatrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 256, 256)

    /** Looks for a newer release in [scope]; [manual] also reports "up to date" and failures. */
    @JvmStatic
    fun checkForUpdates(activity: Activity, scope: LifecycleCoroutineScope, manual: Boolean) {
        scope.launch { activity.checkForUpdate(manual, scope) }
    }
}
