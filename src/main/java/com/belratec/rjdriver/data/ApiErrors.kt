package com.belratec.rjdriver.data

import com.google.gson.Gson
import com.google.gson.JsonObject
import retrofit2.HttpException
import java.io.IOException

object ApiErrors {
    /**
     * Readable text for a failed call. HomeFragment logs out when the text holds "Sessão expirada",
     * so every HTTP 401 says it, with the server's own message when it sent one.
     */
    fun message(e: Throwable, fallback: String): String = when (e) {
        is HttpException -> {
            val server = serverMessage(e)
            when {
                // A 401 with a server message keeps "Sessão expirada" in front of it.
                e.code() == 401 && server != null -> "Sessão expirada ou acesso negado: $server"
                e.code() == 401 -> "Sessão expirada. Entre novamente."
                else -> server ?: fallback
            }
        }
        is IOException -> "Não foi possível falar com o servidor. Verifique o endereço e a internet."
        else -> fallback
    }

    /**
     * Any failure yields null: an unreadable body, a body that isn't JSON, or no "message" field.
     */
    private fun serverMessage(e: HttpException): String? = runCatching {
        val body = e.response()?.errorBody()?.string()
        Gson().fromJson(body, JsonObject::class.java)?.get("message")?.asString
    }.getOrNull()?.takeIf { it.isNotBlank() }
}
