/*
 * Shows the driver's home screen. Each load first fills the text fields from the cached session,
 * then fetches the dashboard from the API and writes the active trip or default truck back into
 * both the session and the views. Loads run when the view is created, on every resume, on
 * pull-to-refresh and on each signal from the app's notification monitor while the view is
 * started, so requests can overlap and the last one to finish sets the screen. A failure whose
 * message mentions an expired session stops the notification service, clears the session and opens
 * the login screen.
 */
package com.belratec.rjdriver.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.belratec.rjdriver.LoginActivity
import com.belratec.rjdriver.RjDriveApp
import com.belratec.rjdriver.data.ApiClient
import com.belratec.rjdriver.data.ApiErrors
import com.belratec.rjdriver.databinding.FragmentHomeBinding
import com.belratec.rjdriver.notify.NotificacaoForegroundService
import kotlinx.coroutines.launch

class HomeFragment : Fragment() {

    private var _binding: FragmentHomeBinding? = null
    /**
     * Non-null accessor that is valid only between onCreateView and onDestroyView; using it
     * outside that window throws a NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.swipe.setOnRefreshListener { carregar(fromSwipe = true) }
        carregar(fromSwipe = false)

        // Reload whenever the notification monitor signals an update while the view is started
        val monitor = (requireActivity().application as RjDriveApp).notificacaoMonitor
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarted when it
            // returns to STARTED.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                monitor.updates.collect { carregar(fromSwipe = false) }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // On first display this runs right after onViewCreated, so opening the screen sends two
        // home requests.
        carregar(fromSwipe = false)
    }

    private fun carregar(fromSwipe: Boolean) {
        val app = requireActivity().application as RjDriveApp
        val sess = app.session

        // Cached session values are shown at once so the screen has content while the request is
        // in flight.
        binding.txtOla.text = "Olá, ${sess.nome ?: "motorista"}"
        binding.txtCaminhao.text = sess.caminhaoPlaca?.let { "Caminhão $it" } ?: "Sem caminhão na viagem"
        binding.txtViagem.text = sess.viagemResumo ?: "Nenhuma viagem ativa"
        binding.txtStatus.text = "Atualizando…"

        if (fromSwipe) binding.swipe.isRefreshing = true

        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val dash = ApiClient.api().home()
                // Falls back from nome to motorista to the cached name, then to "motorista".
                binding.txtOla.text = "Olá, ${dash.nome ?: dash.motorista ?: sess.nome ?: "motorista"}"

                val v = dash.viagem
                val veiculo = dash.caminhaoPadrao
                // An active trip takes precedence over the default truck: if the dashboard returns
                // both, the trip's truck and route are used.
                when {
                    v != null -> {
                        sess.viagemId = v.id
                        sess.caminhaoId = v.caminhaoId
                        sess.caminhaoPlaca = v.caminhao
                        sess.viagemResumo = "${v.origem} → ${v.destino}"
                        binding.txtCaminhao.text = "Caminhão ${v.caminhao ?: "—"}"
                        binding.txtViagem.text = "${v.origem} → ${v.destino}"
                        binding.txtStatus.text = "Status: ${statusPt(v.status)}"
                    }
                    veiculo != null -> {
                        // Trip fields are cleared so the session no longer holds a previous trip
                        // once only the default truck applies.
                        sess.viagemId = null
                        sess.viagemResumo = null
                        sess.caminhaoId = veiculo.id
                        sess.caminhaoPlaca = veiculo.placa
                        binding.txtCaminhao.text = "Caminhão ${veiculo.placa ?: "—"}"
                        binding.txtViagem.text = "Sem viagem — gastos no caminhão padrão"
                        binding.txtStatus.text = "Pode lançar solicitações no caminhão"
                    }
                    else -> {
                        sess.viagemId = null
                        sess.viagemResumo = null
                        sess.caminhaoId = null
                        sess.caminhaoPlaca = null
                        binding.txtCaminhao.text = "Sem caminhão vinculado"
                        binding.txtViagem.text = "Nenhuma viagem / sem caminhão padrão"
                        binding.txtStatus.text = "Peça à empresa o caminhão padrão"
                    }
                }

                // A missing count is treated as 0 and shows "Tudo em dia"; a count of 3 shows "3
                // nova(s)".
                val naoLidas = dash.notificacoesNaoLidas ?: 0
                binding.badgeNotif.text =
                    if (naoLidas > 0) "$naoLidas nova(s)" else "Tudo em dia"
            } catch (e: Exception) {
                val msg = ApiErrors.message(e, "Não foi possível atualizar")
                binding.txtStatus.text = msg
                Toast.makeText(requireContext(), msg, Toast.LENGTH_LONG).show()
                // Session expiry is detected only from the text of the message built by ApiErrors,
                // compared without regard to case.
                if (msg.contains("Sessão expirada", ignoreCase = true)) {
                    NotificacaoForegroundService.stop(app)
                    app.session.clear()
                    startActivity(
                        Intent(requireContext(), LoginActivity::class.java)
                    )
                    // Finishing the activity removes this screen, so Back does not return to it
                    // after logging out.
                    requireActivity().finish()
                }
            } finally {
                // Resets the spinner on both success and failure, including loads that did not
                // start it.
                binding.swipe.isRefreshing = false
            }
        }
    }

    /**
     * Only "EmAndamento" is reworded; the other known values pass through unchanged, unknown
     * values are shown as they are, and null becomes "—".
     */
    private fun statusPt(status: String?): String = when (status) {
        "Planejada" -> "Planejada"
        "EmAndamento" -> "Em andamento"
        "Finalizada" -> "Finalizada"
        "Cancelada" -> "Cancelada"
        else -> status ?: "—"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep references to views that were destroyed
        // while the fragment itself lives on.
        _binding = null
    }
}
