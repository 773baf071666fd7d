package device

import java.security.MessageDigest

/** MD5 of a text, as 32 lower-case hex digits. */
object Md5Hasher {
    @JvmStatic
    fun hash(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { String.format("%02x", it) }
}
