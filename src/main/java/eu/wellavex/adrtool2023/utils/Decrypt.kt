/*
 * Decrypts hex text with AES-CBC and zero padding, using the UTF-8 bytes of key and IV.
 */
package eu.wellavex.adrtool2023.utils

import com.soywiz.krypto.AES
import com.soywiz.krypto.CipherPadding

private fun String.getTextByteArray(): ByteArray {
    // Each pair of hex digits becomes one byte.
    return this.chunked(2).map {
        it.toInt(16).toByte()
    }.toByteArray()
}

fun String.getTextDecoded(key: String, iv: String): String {
    val encryptedData = this.getTextByteArray()
    val keyData = key.encodeToByteArray()
    val ivData = iv.encodeToByteArray()
    return AES.decryptAesCbc(encryptedData, keyData, ivData, CipherPadding.ZeroPadding).decodeToString()
}
