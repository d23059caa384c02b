/*
 * Reformats an EditText's text on each change as a pt-BR amount with two decimals, reading every
 * typed digit as cents. The companion parse reads that text back as a Double. The editing flag
 * stops the nested afterTextChanged call that setText triggers.
 */
package com.belratec.rjdriver.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.text.NumberFormat
import java.util.Locale

/** Máscara pt-BR de dinheiro conforme digita. */
class MoneyMaskWatcher(private val editText: EditText) : TextWatcher {
    private val format = NumberFormat.getNumberInstance(Locale.forLanguageTag("pt-BR")).apply {
        minimumFractionDigits = 2
        maximumFractionDigits = 2
    }
    private var editing = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (editing) return
        editing = true
        val digits = s?.toString()?.filter { it.isDigit() }.orEmpty()
        val masked = if (digits.isEmpty()) "" else {
            // Only the last 12 digits count. For example, typing 1, 2, 3, 4 gives 1234 cents,
            // shown as 12,34.
            val cents = digits.takeLast(12).toLongOrNull() ?: 0L
            format.format(cents / 100.0)
        }
        if (masked != s?.toString()) {
            editText.setText(masked)
            editText.setSelection(masked.length)
        }
        editing = false
    }

    companion object {
        fun parse(text: String?): Double? {
            val digits = text?.filter { it.isDigit() }.orEmpty()
            if (digits.isEmpty()) return null
            // Unlike the watcher, parse keeps every digit, so a string too long for a Long returns
            // null.
            val cents = digits.toLongOrNull() ?: return null
            return cents / 100.0
        }
    }
}
