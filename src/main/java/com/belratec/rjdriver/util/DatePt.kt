/*
 * Turns a backend ISO timestamp into a dd/MM/yyyy HH:mm string: it tries the millisecond pattern,
 * then the seconds pattern, both read as UTC, and formats the result in the device's default time
 * zone.
 */
package com.belratec.rjdriver.util

import java.text.SimpleDateFormat
import java.util.Locale

/** Formata datetime ISO do backend (Z, sem segundos, etc.) em pt-BR. */
object DatePt {
    private val outFmt = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale("pt", "BR"))
    private val isoFmt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply {
        timeZone = java.util.TimeZone.getTimeZone("UTC")
    }
    private val isoFrac = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US).apply {
        timeZone = java.util.TimeZone.getTimeZone("UTC")
    }

    fun format(iso: String?): String {
        if (iso.isNullOrBlank()) return "—"
        val s = iso.trim().removeSuffix("Z")
        return try {
            // take(23) and take(19) cut off extra fraction digits or an offset, so longer strings
            // still fit the fixed patterns.
            val d = runCatching { isoFrac.parse(s.take(23)) }.getOrNull()
                ?: isoFmt.parse(s.take(19))
            if (d != null) outFmt.format(d) else iso
        } catch (_: Exception) {
            // If neither pattern parses, it shows the raw text with T as a space, cut to 16
            // characters.
            iso.replace('T', ' ').take(16)
        }
    }
}
