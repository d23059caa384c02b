/*
 * Shows the driver's list of requests, either for the current trip or all of them, and lets an
 * entry be sent to PIX/QR update or deleted. carregar is the single reload path: onViewCreated,
 * onResume, swipe-to-refresh, the scope toggle, every notification-monitor update and a successful
 * deletion all call it. Each load first refreshes the session's trip and truck from the home
 * endpoint, then picks subtitle and list by scope. Tapping an entry runs abrirOpcoes, which offers
 * only the actions the entry's flags allow.
 */
package com.belratec.rjdriver.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import com.belratec.rjdriver.AtualizarPixActivity
import com.belratec.rjdriver.R
import com.belratec.rjdriver.RjDriveApp
import com.belratec.rjdriver.data.ApiClient
import com.belratec.rjdriver.data.ApiErrors
import com.belratec.rjdriver.data.SolicitacaoDto
import com.belratec.rjdriver.databinding.FragmentListaBinding

import java.text.NumberFormat
import java.util.Locale

import kotlinx.coroutines.launch

class HistoricoFragment : Fragment() {

    private var _binding: FragmentListaBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws
     * because of the !! on the cleared field.
     */
    private val binding get() = _binding!!
    /**
     * True means trip scope and false means all requests; written by the toggle listener and read
     * on every carregar call.
     */
    private var escopoViagem = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentListaBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.txtTitulo.text = "Histórico"
        binding.toggleEscopo.visibility = View.VISIBLE
        binding.btnEscopoViagem.isChecked = true
        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        binding.swipe.setOnRefreshListener { carregar() }
        binding.toggleEscopo.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (!isChecked) return@addOnButtonCheckedListener
            escopoViagem = checkedId == R.id.btnEscopoViagem
            carregar()
        }
        carregar()
        val monitor = (requireActivity().application as RjDriveApp).notificacaoMonitor
        // Collects only while the view is at least STARTED, so updates arriving in the background
        // trigger no reload until the view is started again.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                monitor.updates.collect { carregar() }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        carregar()
    }

    /**
     * Each call launches a separate coroutine without cancelling earlier ones, so overlapping
     * loads can finish in any order and the last to finish sets the adapter.
     */
    fun carregar() {
        binding.progress.visibility = View.VISIBLE
        val session = (requireActivity().application as RjDriveApp).session
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // A failed home call is swallowed here so the list can still load; the session's
                // trip and truck are then kept, and only a home answer without a trip clears them.
                val home = runCatching { ApiClient.api().home() }.getOrNull()
                val v = home?.viagem
                if (v != null) {
                    session.viagemId = v.id
                    session.caminhaoId = v.caminhaoId
                    session.caminhaoPlaca = v.caminhao
                    session.viagemResumo = "${v.origem} → ${v.destino}"
                } else if (home != null) {
                    session.viagemId = null
                    session.viagemResumo = null
                    home.caminhaoPadrao?.let {
                        session.caminhaoId = it.id
                        session.caminhaoPlaca = it.placa
                    } ?: run {
                        session.caminhaoId = null
                        session.caminhaoPlaca = null
                    }
                }
                val vid = session.viagemId
                binding.txtSubtitulo.visibility = View.VISIBLE
                binding.txtSubtitulo.text = if (escopoViagem) {
                    // The subtitle reads the session after the home refresh above, so it reflects
                    // the server's trip whenever the home call succeeded.
                    if (vid != null) "Viagem #$vid — ${session.viagemResumo}"
                    else "Sem viagem ativa — use \"Todas\" para ver gastos no caminhão"
                } else {
                    "Todas as solicitações (com ou sem viagem)"
                }
                // In trip scope with no trip id the API is not called and the list is empty.
                // Otherwise the server's trip result is filtered again to entries whose viagemId
                // equals vid.
                val list = if (escopoViagem) {
                    if (vid == null) emptyList()
                    else ApiClient.api().solicitacoes("viagem", vid).filter { it.viagemId == vid }
                } else {
                    ApiClient.api().solicitacoes("todas")
                }
                // A new adapter is built on every load rather than updating the existing one.
                binding.recycler.adapter = SolicitacaoAdapter(list) { abrirOpcoes(it) }
                binding.txtVazio.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                binding.txtVazio.text = if (escopoViagem) "Nenhuma solicitação nesta viagem" else "Nada por aqui ainda"
            } catch (e: Exception) {
                // Failures from the list call land here; the finally block still hides the
                // progress bar and stops the swipe spinner.
                Toast.makeText(requireContext(), ApiErrors.message(e, "Erro ao carregar histórico"), Toast.LENGTH_LONG).show()
            } finally {
                binding.progress.visibility = View.GONE
                binding.swipe.isRefreshing = false
            }
        }
    }

    private fun abrirOpcoes(s: SolicitacaoDto) {
        // Null flags count as false, so podeAtualizarPix null with pixQrAtualizacaoSolicitada true
        // still allows the update.
        val podeAtualizar = s.podeAtualizarPix == true || s.pixQrAtualizacaoSolicitada == true
        val podeCancelar = s.podeCancelar == true
        if (!podeAtualizar && !podeCancelar) {
            Toast.makeText(requireContext(), "Esta solicitação já foi finalizada", Toast.LENGTH_SHORT).show()
            return
        }
        // Both actions allowed gives a chooser; only cancel goes straight to confirmation; only
        // update opens AtualizarPixActivity directly.
        if (podeCancelar && podeAtualizar) {
            val opcoes = arrayOf("Atualizar QR / PIX", "Excluir lançamento")
            AlertDialog.Builder(requireContext())
                .setTitle("Solicitação #${s.id}")
                .setItems(opcoes) { _, which ->
                    when (which) {
                        0 -> startActivity(Intent(requireContext(), AtualizarPixActivity::class.java).putExtra(AtualizarPixActivity.EXTRA_ID, s.id))
                        1 -> confirmarCancelar(s)
                    }
                }
                .setNegativeButton("Fechar", null)
                .show()
            return
        }
        if (podeCancelar) {
            confirmarCancelar(s)
            return
        }
        startActivity(
            Intent(requireContext(), AtualizarPixActivity::class.java).putExtra(AtualizarPixActivity.EXTRA_ID, s.id)
        )
    }

    private fun confirmarCancelar(s: SolicitacaoDto) {
        // Prefers the approved amount, then the requested one, then 0.0; with the pt-BR currency
        // format 12.5 is shown as R$ 12,50.
        val valor = s.valorAprovado ?: s.valorSolicitado ?: 0.0
        val nf = NumberFormat.getCurrencyInstance(Locale.forLanguageTag("pt-BR"))
        AlertDialog.Builder(requireContext())
            .setTitle("Excluir lançamento?")
            .setMessage("Só é possível excluir enquanto estiver aguardando aprovação.\n\n${nf.format(valor)}\n\nSe precisar, faça um novo lançamento depois.")
            .setPositiveButton("Excluir") { _, _ -> cancelar(s) }
            .setNegativeButton("Voltar", null)
            .show()
    }

    private fun cancelar(s: SolicitacaoDto) {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // On success the list is reloaded so the deleted entry's new state comes from the
                // server.
                ApiClient.api().cancelarSolicitacao(s.id)
                Toast.makeText(requireContext(), "Lançamento excluído", Toast.LENGTH_SHORT).show()
                carregar()
            } catch (e: Exception) {
                Toast.makeText(requireContext(), ApiErrors.message(e, "Não foi possível excluir"), Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Clears the binding so the fragment does not keep the destroyed view hierarchy alive.
     */
    override fun onDestroyView() { super.onDestroyView(); _binding = null }
}
