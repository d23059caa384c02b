/*
 * Drives the whole login round trip against the local server. It checks validation of an empty
 * password, then a successful login that saves the session, starts the notification service and
 * opens MainActivity. It then logs out from MainActivity back to a fresh login screen. Robolectric
 * records started activities and services instead of running them, so each next screen is built by
 * hand from the recorded intent.
 */
package com.belratec.rjdriver

import android.widget.TextView
import com.belratec.rjdriver.databinding.ActivityLoginBinding
import com.belratec.rjdriver.notify.NotificacaoForegroundService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginTest : AppTest() {

    @Test
    fun entraPeloLoginEVoltaAoSair() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Binds to the root scroll view so the generated binding can reach the fields directly.
        val b = ActivityLoginBinding.bind(login.findViewById(R.id.scrollLogin))
        b.inputServer.setText("127.0.0.1:$porta")
        b.inputEmail.setText("joao@rjtransportes.com.br")
        b.btnEntrar.performClick()
        // Only the password error is expected; no request is made and the session stays empty.
        assertEquals("Informe a senha", b.inputSenhaLayout.error)
        assertNull(b.inputEmailLayout.error)
        assertFalse(app.session.isLoggedIn())

        b.inputSenha.setText("rj2024")
        b.btnEntrar.performClick()
        // The login coroutine waits for the server, so the main looper is pumped until
        // abrirPrincipal finishes the activity.
        esperar("o login") { login.isFinishing }
        assertEquals("João Silva", app.session.nome)
        // The trip id and plate come from the seed's trip, which takes precedence over the
        // driver's default truck.
        assertEquals(100, app.session.viagemId)
        assertEquals("RJD4B56", app.session.caminhaoPlaca)
        assertEquals(NotificacaoForegroundService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        val abrir = shadowOf(login).nextStartedActivity
        assertEquals(MainActivity::class.java.name, abrir.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, abrir).setup().get()
        val ola = main.findViewById<TextView>(R.id.txtOla)
        esperar("a home") { ola.text == "Olá, João Silva" }

        main.findViewById<TextView>(R.id.btnSair).performClick()
        assertFalse(app.session.isLoggedIn())
        assertEquals(NotificacaoForegroundService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        val voltar = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, voltar.component!!.className)
        val denovo = Robolectric.buildActivity(LoginActivity::class.java, voltar).setup().get()
        // The stored address comes back normalised with a scheme and trailing slash, and it
        // survives logout.
        assertEquals("http://127.0.0.1:$porta/", ActivityLoginBinding.bind(denovo.findViewById(R.id.scrollLogin)).inputServer.text.toString())
    }
}
