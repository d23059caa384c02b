package com.belratec.rjdriver

import android.os.Looper
import com.belratec.rjdriver.data.ApiClient
import com.belratec.rjdriver.data.LoginRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.MotoristaServer
import java.io.File

/** Starts the server stand-in on a free port with the shipped seed and points the app at it. */
abstract class AppTest {
    protected lateinit var servidor: MotoristaServer
    protected lateinit var app: RjDriveApp
    protected var porta = 0

    @Before
    fun iniciarServidor() {
        servidor = MotoristaServer(File("stubs/server/seed.json").readText())
        // Port 0 asks for any free port, and start returns the one taken.
        porta = servidor.start(0)
        app = RuntimeEnvironment.getApplication() as RjDriveApp
        // Written without a scheme, as a driver would type it on the login screen.
        app.session.baseUrl = "127.0.0.1:$porta"
    }

    @After
    fun pararServidor() {
        servidor.stop()
    }

    /** Logs the seed's driver in through the API and saves the session, as LoginActivity does. */
    protected fun entrar(email: String = "joao@rjtransportes.com.br") {
        val r = runBlocking { ApiClient.api().login(LoginRequest(email, "rj2024")) }
        val v = r.viagem
        // Unlike LoginActivity, there is no default-truck fallback and no trip summary. The !!
        // fails the test if the server omits the name or the id.
        app.session.saveLogin(r.token, r.nome!!, r.motoristaId!!, v?.id, v?.caminhaoId, v?.caminhao, null)
    }

    /** Runs the main looper until the condition holds, for answers that arrive from the server. */
    protected fun esperar(oQue: String, condicao: () -> Boolean) {
        // Ten seconds at most, checked after each looper pass.
        val limite = System.currentTimeMillis() + 10_000
        while (true) {
            // Runs tasks posted to the main looper, such as coroutine continuations on
            // lifecycleScope.
            shadowOf(Looper.getMainLooper()).idle()
            if (condicao()) return
            check(System.currentTimeMillis() < limite) { "Tempo esgotado esperando: $oQue" }
            Thread.sleep(20)
        }
    }
}
