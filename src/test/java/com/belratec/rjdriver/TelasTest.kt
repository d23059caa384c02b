/*
 * Runs the app's screens under Robolectric and checks each one both on screen and in the server's
 * in-memory lists (servidor.solicitacoes, servidor.notificacoes), so each test proves what the UI
 * sent as well as what it shows. Most tests build MainActivity through abrir and reach a screen by
 * its bottom-navigation item; one starts AtualizarPixActivity directly. The helpers view, texto,
 * itens and dialogo all read from main, so main must be assigned before they run. Several tests
 * stop the server partway through to check that a failed call leaves the session's trip and truck
 * in place.
 */
package com.belratec.rjdriver

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.belratec.rjdriver.ui.NotificacaoAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.Notificacao

/** Each screen's job through MainActivity and its navigation, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class TelasTest : AppTest() {

    /**
     * Activity under test, set by abrir or directly in atualizarPixEnviaONovoQr; every view helper
     * reads from it and fails with UninitializedPropertyAccessException if used before it is set.
     */
    private lateinit var main: Activity

    /**
     * setup() takes the activity through create, start and resume; selecting the bottom-nav item
     * then drives navigation, and the check compares the NavController's destination with destino,
     * so destino must be both a menu item id and a destination id.
     */
    private fun abrir(destino: Int) {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = destino
        esperar("a tela") { main.findNavController(R.id.nav_host).currentDestination?.id == destino }
    }

    private fun <T : View> view(id: Int): T = main.findViewById(id)

    private fun texto(id: Int) = view<TextView>(id).text.toString()

    /**
     * Gives -1 while the recycler has no adapter, so a check like itens() == 0 only passes once an
     * adapter exists and holds zero rows.
     */
    private fun itens() = view<RecyclerView>(R.id.recycler).adapter?.itemCount ?: -1

    /**
     * Latest dialog shown anywhere in the app; the cast throws if that dialog is not an androidx
     * AlertDialog.
     */
    private fun dialogo() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun homeMostraViagemCaminhaoENaoLidas() {
        entrar()
        abrir(R.id.homeFragment)
        // The screen loads more than once (view created, resumed); the last answer settles it.
        esperar("a home") { texto(R.id.badgeNotif) == "1 nova(s)" && texto(R.id.txtStatus) == "Status: Em andamento" }
        assertEquals("Rio de Janeiro → São Paulo", texto(R.id.txtViagem))
        assertEquals("Caminhão RJD4B56", texto(R.id.txtCaminhao))
    }

    @Test
    fun sessaoExpiradaVoltaAoLogin() {
        // Saves a session whose token no login issued, so the first authenticated call is refused.
        app.session.saveLogin("expirado", "João", 1, null, null, null, null)
        abrir(R.id.homeFragment)
        esperar("o logout") { main.isFinishing }
        assertFalse(app.session.isLoggedIn())
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun novaSolicitacaoDeCombustivelChegaAoServidor() {
        entrar()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The simulated GPS fix is the position later asserted on the request (latitude -22.9).
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply {
                latitude = -22.9
                longitude = -43.2
                time = System.currentTimeMillis()
            },
        )
        abrir(R.id.novaSolicitacaoFragment)
        // The send button is enabled only once the trip's truck has loaded, so the fixed plate is
        // read after this.
        esperar("o caminhão da viagem") { view<View>(R.id.btnEnviar).isEnabled }
        assertEquals("RJD4B56", texto(R.id.txtCaminhaoFixo))

        // An empty value must be refused with a toast before anything else is checked.
        view<TextView>(R.id.inputValor).text = ""
        view<View>(R.id.btnEnviar).performClick()
        assertEquals("Informe um valor válido", ShadowToast.getTextOfLatestToast())

        // The value field is read as cents: "25000" arrives as 250.0, and "45,5" with a comma
        // arrives as 45.5 litres.
        view<TextView>(R.id.inputValor).text = "25000"
        view<TextView>(R.id.inputLitros).text = "45,5"
        view<TextView>(R.id.inputKm).text = "123456"
        view<RadioButton>(R.id.radioPixEstabelecimento).isChecked = true
        // Spinner position 1 is the key type that reaches the server as "cnpj".
        view<Spinner>(R.id.spinnerTipoPix).setSelection(1)
        view<TextView>(R.id.inputChavePix).text = "12.345.678/0001-90"
        view<View>(R.id.btnEnviar).performClick()
        esperar("a volta à home") { main.findNavController(R.id.nav_host).currentDestination?.id == R.id.homeFragment }

        // The server numbers a new request as the highest existing id plus one, so 5 follows a
        // seed whose highest id is 4.
        val nova = servidor.solicitacoes.last()
        assertEquals(5, nova.id)
        assertEquals("Combustivel", nova.tipo)
        assertEquals(250.0, nova.valorSolicitado!!, 0.0)
        assertEquals(45.5, nova.litros!!, 0.0)
        assertEquals(123456.0, nova.km!!, 0.0)
        assertEquals(-22.9, nova.latitude!!, 0.0)
        assertEquals("12.345.678/0001-90", nova.chavePix)
        assertEquals("cnpj", nova.tipoChavePix)
        // Trip 100 and truck 11 come from the session's trip, not from anything typed on the
        // screen.
        assertEquals(100, nova.viagemId)
        assertEquals(11, nova.caminhaoId)

        // With the server out of reach, the screen keeps the session's trip for the next request.
        servidor.stop()
        // Reopening the screen with the server down makes its load fail with the error toast.
        main.findNavController(R.id.nav_host).navigate(R.id.novaSolicitacaoFragment)
        esperar("o erro") { ShadowToast.getTextOfLatestToast()?.startsWith("Não foi possível falar") == true }
        assertEquals(100, app.session.viagemId)
    }

    @Test
    fun historicoDaViagemETodasEExcluiPendente() {
        entrar()
        abrir(R.id.historicoFragment)
        esperar("a viagem") { itens() == 2 }
        view<View>(R.id.btnEscopoTodas).performClick()
        // Trip scope lists 2 requests; "todas" adds one from outside the trip.
        esperar("todas") { itens() == 3 }

        val recycler = view<RecyclerView>(R.id.recycler)
        // Without a measure and layout the recycler creates no child views, childCount is 0 and
        // first{} throws.
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1000, 2000)
        val pendente = (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.txtTituloItem).text == "Combustível" }
        pendente.performClick()
        // Picks the second option of the row's action list, then confirms it in the next dialog.
        dialogo().listView.performItemClick(null, 1, 1)
        dialogo().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        esperar("a exclusão") { servidor.solicitacoes.none { it.id == 2 } && itens() == 2 }

        // A failed reload keeps the trip and truck that the session holds.
        servidor.stop()
        view<View>(R.id.btnEscopoViagem).performClick()
        // The progress view going GONE marks the end of the failed reload.
        esperar("a recarga") { view<View>(R.id.progress).visibility == View.GONE }
        assertEquals(100, app.session.viagemId)
        assertEquals(11, app.session.caminhaoId)
    }

    @Test
    fun atualizarPixEnviaONovoQr() {
        entrar()
        // Opens the PIX update screen for request 2 directly, outside MainActivity's navigation.
        val intent = Intent(app, AtualizarPixActivity::class.java).putExtra(AtualizarPixActivity.EXTRA_ID, 2)
        main = Robolectric.buildActivity(AtualizarPixActivity::class.java, intent).setup().get()
        esperar("a solicitação") { texto(R.id.txtResumo).startsWith("Combustivel #2") }
        assertEquals(View.VISIBLE, view<View>(R.id.txtAviso).visibility)
        assertFalse(view<View>(R.id.btnEnviar).isEnabled)

        view<View>(R.id.btnLerQr).performClick()
        val leitura = shadowOf(main).nextStartedActivityForResult
        assertEquals(QrScanActivity::class.java.name, leitura.intent.component!!.className)
        // The scanned content carries surrounding spaces, and the server must receive it trimmed.
        shadowOf(main).receiveResult(leitura.intent, Activity.RESULT_OK, Intent().putExtra("qr_content", " 000201novo-qr "))
        view<View>(R.id.btnEnviar).performClick()
        esperar("o envio") { main.isFinishing }

        val s = servidor.solicitacoes.first { it.id == 2 }
        assertEquals("000201novo-qr", s.chavePix)
        assertEquals(false, s.pixQrAtualizacaoSolicitada)
    }

    @Test
    fun notificacoesListaApagaDuasELimpaTudo() {
        // Added before logging in so the first load shows 3 rows; rows come newest id first, as 4,
        // 2, 1.
        servidor.notificacoes.add(Notificacao(4, 1, "Nova viagem", "Rio → Vitória", "viagem", true, null))
        entrar()
        abrir(R.id.notificacoesFragment)
        esperar("a lista") { itens() == 3 }
        // Opening the list marks every one of driver 1's notifications as read on the server.
        esperar("lidas no servidor") { servidor.notificacoes.filter { it.motoristaId == 1 }.all { it.lida == true } }

        val recycler = view<RecyclerView>(R.id.recycler)
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1000, 2000)
        // Reads the swipe callback through ItemTouchHelper's private mCallback field, taking the
        // helper as the recycler's first item decoration.
        val arrastar = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }
            .get(recycler.getItemDecorationAt(0)) as ItemTouchHelper.Callback
        // The second row is swiped while the first row's delete is still to be applied.
        val segunda = recycler.findViewHolderForAdapterPosition(1)!!
        arrastar.onSwiped(recycler.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT)
        // Sleeps 20 ms a round, up to 500 rounds (10 s), while notification 4 is still on the
        // server or the main looper is idle; once the server has deleted it and main-thread work
        // is queued, the rounds pass without sleeping.
        repeat(500) { if (servidor.notificacoes.any { it.id == 4 } || shadowOf(Looper.getMainLooper()).isIdle) Thread.sleep(20) }
        arrastar.onSwiped(segunda, ItemTouchHelper.LEFT)
        esperar("as exclusões") { servidor.notificacoes.none { it.id == 2 } && itens() == 1 }
        // Only id 1 remains after ids 4 and 2 are swiped away.
        assertEquals(1, (recycler.adapter as NotificacaoAdapter).itemAt(0)!!.id)

        view<View>(R.id.btnLimparTudo).performClick()
        // The clear-all action only deletes after the confirmation dialog's positive button.
        dialogo().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        esperar("a limpeza") { itens() == 0 }
        assertTrue(servidor.notificacoes.none { it.motoristaId == 1 })
        assertEquals(View.VISIBLE, view<View>(R.id.txtVazio).visibility)
        assertEquals("Nenhuma notificação", view<TextView>(R.id.txtVazio).text.toString())
    }
}
