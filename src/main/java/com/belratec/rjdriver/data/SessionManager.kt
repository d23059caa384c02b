/*
 * Keeps the driver's session and server address in a private SharedPreferences file. Each property
 * reads and writes that store directly, with no in-memory copy, so every instance sees the same
 * values. Login saves all session fields in one synchronous edit, and clear wipes everything
 * except the base URL. The companion's URL helpers force https for remote hosts and keep plain
 * http only for local or private-network addresses.
 */
package com.belratec.rjdriver.data

import android.content.Context
import android.content.SharedPreferences
import java.util.Locale

class SessionManager(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences("rjdrive_session", Context.MODE_PRIVATE)

    /**
     * The setters use apply, so reads see the new value at once while the disk write finishes
     * asynchronously.
     */
    var token: String?
        get() = prefs.getString(KEY_TOKEN, null)
        set(value) = prefs.edit().putString(KEY_TOKEN, value).apply()

    var nome: String?
        get() = prefs.getString(KEY_NOME, null)
        set(value) = prefs.edit().putString(KEY_NOME, value).apply()

    /**
     * Reads 0 when no driver has been saved.
     */
    var motoristaId: Int
        get() = prefs.getInt(KEY_MOTORISTA, 0)
        set(value) = prefs.edit().putInt(KEY_MOTORISTA, value).apply()

    /**
     * Null is stored as -1, and the getter maps any value not above zero to null, so a stored 0
     * also reads back as null.
     */
    var viagemId: Int?
        get() = prefs.getInt(KEY_VIAGEM, -1).takeIf { it > 0 }
        set(value) = prefs.edit().putInt(KEY_VIAGEM, value ?: -1).apply()

    var caminhaoId: Int?
        get() = prefs.getInt(KEY_CAMINHAO, -1).takeIf { it > 0 }
        set(value) = prefs.edit().putInt(KEY_CAMINHAO, value ?: -1).apply()

    var caminhaoPlaca: String?
        get() = prefs.getString(KEY_PLACA, null)
        set(value) = prefs.edit().putString(KEY_PLACA, value).apply()

    var viagemResumo: String?
        get() = prefs.getString(KEY_VIAGEM_RESUMO, null)
        set(value) = prefs.edit().putString(KEY_VIAGEM_RESUMO, value).apply()

    var lastNotifSoundId: Int
        get() = prefs.getInt(KEY_LAST_NOTIF_SOUND, 0)
        set(value) = prefs.edit().putInt(KEY_LAST_NOTIF_SOUND, value).apply()

    var baseUrl: String
        get() {
            val raw = prefs.getString(KEY_BASE_URL, null)?.trim().orEmpty()
            // A blank or missing value falls back to the fixed default without storing it.
            val fixed = if (raw.isBlank()) "https://app.example/" else ensureSlash(raw)
            if (raw.isNotBlank() && raw != fixed) {
                prefs.edit().putString(KEY_BASE_URL, fixed).apply()
            }
            return fixed
        }
        set(value) = prefs.edit().putString(KEY_BASE_URL, ensureSlash(value.trim())).apply()

    /**
     * Only the token decides the logged-in state, and a blank token counts as logged out.
     */
    fun isLoggedIn() = !token.isNullOrBlank()

    fun saveLogin(token: String, nome: String, motoristaId: Int, viagemId: Int?, caminhaoId: Int?, placa: String?, viagemResumo: String?) {
        // One editor holds every field, and commit is used instead of apply, so the whole session
        // is on disk before the call returns; null ids become -1 to match the getters.
        prefs.edit()
            .putString(KEY_TOKEN, token)
            .putString(KEY_NOME, nome)
            .putInt(KEY_MOTORISTA, motoristaId)
            .putInt(KEY_VIAGEM, viagemId ?: -1)
            .putInt(KEY_CAMINHAO, caminhaoId ?: -1)
            .putString(KEY_PLACA, placa)
            .putString(KEY_VIAGEM_RESUMO, viagemResumo)
            .commit()
    }

    fun clear() {
        // The base URL is read before the wipe and restored afterwards, so logging out keeps the
        // configured server.
        val savedBaseUrl = prefs.getString(KEY_BASE_URL, null)
        prefs.edit().clear().apply()
        if (!savedBaseUrl.isNullOrBlank()) {
            prefs.edit().putString(KEY_BASE_URL, savedBaseUrl).apply()
        }
    }

    companion object {
        private const val KEY_TOKEN = "token"
        private const val KEY_NOME = "nome"
        private const val KEY_MOTORISTA = "motoristaId"
        private const val KEY_VIAGEM = "viagemId"
        private const val KEY_CAMINHAO = "caminhaoId"
        private const val KEY_PLACA = "placa"
        private const val KEY_VIAGEM_RESUMO = "viagemResumo"
        private const val KEY_LAST_NOTIF_SOUND = "lastNotifSoundId"
        private const val KEY_BASE_URL = "baseUrl"

        fun ensureSlash(url: String): String {
            val trimmed = url.trim().trimEnd('/')
            val lower = trimmed.lowercase(Locale.ROOT)
            val normalized = when {
                lower.startsWith("https://") -> trimmed
                // An explicit http scheme is kept only for local hosts and is upgraded to https
                // for any other host; input without a scheme gets http or https by the same test.
                lower.startsWith("http://") -> {
                    val withoutScheme = trimmed.substring("http://".length)
                    if (isLocalHost(withoutScheme)) "http://$withoutScheme" else "https://$withoutScheme"
                }
                else -> if (isLocalHost(trimmed)) "http://$trimmed" else "https://$trimmed"
            }
            return if (normalized.endsWith("/")) normalized else "$normalized/"
        }

        fun isLocalHost(hostOrUrl: String): Boolean {
            // The host is taken before the first slash, then before the port: an IPv6 literal is
            // bracketed when a port follows ("[::1]:5000") and holds several colons when bare ("::1").
            val authority = hostOrUrl.substringBefore('/').trim()
            val host = when {
                authority.startsWith("[") -> authority.substringAfter('[').substringBefore(']')
                authority.count { it == ':' } > 1 -> authority
                else -> authority.substringBefore(':')
            }.lowercase(Locale.ROOT).trim()
            if (host.isEmpty()) return false
            if (host == "localhost" ||
                host == "::1" ||
                host == "10.0.2.2" ||
                host == "127.0.0.1" ||
                host.startsWith("192.168.") ||
                host.startsWith("10.")
            ) {
                return true
            }
            // Private range 172.16.0.0 - 172.31.255.255
            val match = Regex("^172\\.(\\d+)\\.").find(host) ?: return false
            val second = match.groupValues[1].toIntOrNull()
            return second != null && second in 16..31
        }
    }
}
