package device

import android.content.Context
import java.net.NetworkInterface

/** Reads the Wi-Fi MAC address of the device. */
object DeviceMacProvider {
    /**
     * The MAC of wlan0 as "aa:bb:cc:dd:ee:ff", or "" when it cannot be read or equals [placeholder]
     * (the value a system gives instead of the real address).
     */
    @JvmStatic
    fun get(context: Context, placeholder: String): String {
        val bytes = try {
            NetworkInterface.getNetworkInterfaces()?.toList()
                ?.firstOrNull { it.name.equals("wlan0", ignoreCase = true) }
                ?.hardwareAddress
        } catch (e: Exception) {
            null
        } ?: return ""
        val mac = bytes.joinToString(":") { String.format("%02x", it) }
        return if (mac.isEmpty() || mac.equals(placeholder, ignoreCase = true)) "" else mac
    }
}
