/*
 * Unit checks of small rules: the money mask and its parser, the normalisation of the server
 * address, and the formatting of server dates.
 */
package com.belratec.rjdriver

import android.widget.EditText
import com.belratec.rjdriver.data.SessionManager
import com.belratec.rjdriver.util.DatePt
import com.belratec.rjdriver.util.MoneyMaskWatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
class RegrasTest {

    @Test
    fun mascaraDeDinheiro() {
        val campo = EditText(RuntimeEnvironment.getApplication())
        campo.addTextChangedListener(MoneyMaskWatcher(campo))
        // Non-digits are dropped and the last two digits become cents, so the digits 123456 show
        // as 1.234,56.
        campo.setText("R$ 1234a56")
        assertEquals("1.234,56", campo.text.toString())
        campo.setText("")
        assertEquals("", campo.text.toString())

        assertEquals(1234.56, MoneyMaskWatcher.parse("1.234,56")!!, 0.0)
        assertNull(MoneyMaskWatcher.parse(""))
        // A digit string too long for the parser gives null rather than a number.
        assertNull(MoneyMaskWatcher.parse("99999999999999999999"))
    }

    @Test
    fun enderecoDoServidor() {
        // An address without a scheme gets one and a single trailing slash; the assertions expect
        // http for this numeric address and for loopback, and https for a bare host name.
        assertEquals("http://192.168.0.5:5000/", SessionManager.ensureSlash("192.168.0.5:5000"))
        // An explicit http on a non-local host name becomes https, and repeated trailing slashes
        // collapse to one.
        assertEquals("https://frota.exemplo.com.br/", SessionManager.ensureSlash("http://frota.exemplo.com.br//"))
        assertEquals("https://frota.exemplo.com.br/", SessionManager.ensureSlash(" frota.exemplo.com.br "))
        assertEquals("http://[::1]:5000/", SessionManager.ensureSlash("[::1]:5000"))
        // These two numeric addresses differ only in their second number and get different
        // schemes, which pins where local hosts end.
        assertEquals("http://172.20.0.9/", SessionManager.ensureSlash("172.20.0.9"))
        assertEquals("https://172.32.0.9/", SessionManager.ensureSlash("172.32.0.9"))
        assertEquals(true, SessionManager.isLocalHost("::1"))
    }

    @Test
    fun datasDoServidor() {
        // Expected values are formatted in the JVM's own zone, so the assertions hold in any time
        // zone.
        val local = { iso: String ->
            DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm").format(Instant.parse(iso).atZone(ZoneId.systemDefault()))
        }
        assertEquals(local("2026-12-10T08:30:00Z"), DatePt.format("2026-12-10T08:30:00.000Z"))
        // A value with no offset is read as UTC; one without seconds comes back with only the T
        // replaced by a space, and null becomes a dash.
        assertEquals(local("2026-12-10T12:10:00Z"), DatePt.format("2026-12-10T12:10:00"))
        assertEquals("2026-12-10 12:10", DatePt.format("2026-12-10T12:10"))
        assertEquals("—", DatePt.format(null))
    }
}
