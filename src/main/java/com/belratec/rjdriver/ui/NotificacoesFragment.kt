/*
 * Shows the user's notifications fetched from the API in a list, where a sideways swipe deletes
 * one and a confirmed dialog deletes them all. carregar fetches the list, gives it to the adapter,
 * switches the empty state and asks the server to mark everything read when any item is unread. It
 * runs when the view is created, on resume, on pull-to-refresh, and on each emission of the app's
 * notification monitor while the view is started. Deletes change the adapter only after the server
 * call succeeds, and every coroutine runs in the view lifecycle scope, since the binding is
 * cleared when the view is destroyed.
 */
package com.belratec.rjdriver.ui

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
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belratec.rjdriver.RjDriveApp
import com.belratec.rjdriver.data.ApiClient
import com.belratec.rjdriver.data.ApiErrors
import com.belratec.rjdriver.data.NotificacaoDto
import com.belratec.rjdriver.databinding.FragmentListaBinding

import kotlinx.coroutines.launch

class NotificacoesFragment : Fragment() {

    private var _binding: FragmentListaBinding? = null
    /**
     * Throws if read outside the span from onCreateView to onDestroyView, so callers must only
     * touch it while the view exists.
     */
    private val binding get() = _binding!!
    private val adapter = NotificacaoAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentListaBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.txtTitulo.text = "Notificações"
        binding.toggleEscopo.visibility = View.GONE
        binding.txtSubtitulo.visibility = View.VISIBLE
        binding.txtSubtitulo.text = "Arraste para o lado para apagar"

        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        binding.recycler.adapter = adapter
        binding.swipe.setOnRefreshListener { carregar() }
        binding.btnLimparTudo.setOnClickListener { confirmarLimparTudo() }

        // Drag directions are 0, so rows cannot be reordered, and a swipe either left or right
        // counts as a delete.
        val callback = object : ItemTouchHelper.SimpleCallback(
            0,
            ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
        ) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder,
            ): Boolean = false

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // The position is read at swipe time; when itemAt yields null for it, the swipe is
                // ignored and no request is sent.
                val pos = viewHolder.bindingAdapterPosition
                val item = adapter.itemAt(pos) ?: return
                excluirUma(item)
            }
        }
        ItemTouchHelper(callback).attachToRecyclerView(binding.recycler)

        carregar()
        val monitor = (requireActivity().application as RjDriveApp).notificacaoMonitor
        // repeatOnLifecycle collects only while the view is at least STARTED. Collection is
        // cancelled on stop and starts again on the next start, so monitor updates reload the list
        // only while it is visible.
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

    private fun atualizarVazio() {
        // With zero items, the empty message is shown and the clear-all button is hidden;
        // otherwise the reverse.
        val vazio = adapter.itemCount == 0
        binding.txtVazio.visibility = if (vazio) View.VISIBLE else View.GONE
        binding.btnLimparTudo.visibility = if (vazio) View.GONE else View.VISIBLE
    }

    private fun carregar() {
        // The spinner is shown before the request starts, and the finally block hides it and ends
        // any pull-to-refresh animation, whether the load succeeded or failed.
        binding.progress.visibility = View.VISIBLE
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val lista = ApiClient.api().notificacoes()
                adapter.submit(lista)
                atualizarVazio()
                // Only an explicit false counts as unread, so items whose lida is null never
                // trigger the mark-read call.
                if (lista.any { it.lida == false }) {
                    // Failure to mark as read is ignored
                    runCatching { ApiClient.api().marcarNotificacoesLidas() }
                }
            } catch (e: Exception) {
                Toast.makeText(
                    requireContext(),
                    ApiErrors.message(e, "Erro ao carregar notificações"),
                    Toast.LENGTH_LONG,
                ).show()
            } finally {
                binding.progress.visibility = View.GONE
                binding.swipe.isRefreshing = false
            }
        }
    }

    private fun excluirUma(item: NotificacaoDto) {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                ApiClient.api().excluirNotificacao(item.id)
                // The row is removed only after the server confirms the delete, at the item's
                // position now, as other deletes or a reload may have moved it since the swipe.
                adapter.removeAt(adapter.posicaoDe(item))
                atualizarVazio()
            } catch (e: Exception) {
                // Rebinding the row brings the swiped-away view back, because the server delete
                // failed and the item stays in the list; a reload that dropped it has redrawn the
                // rows.
                adapter.posicaoDe(item).takeIf { it >= 0 }?.let { adapter.notifyItemChanged(it) }
                Toast.makeText(
                    requireContext(),
                    ApiErrors.message(e, "Não foi possível apagar"),
                    Toast.LENGTH_SHORT,
                ).show()
            }
        }
    }

    private fun confirmarLimparTudo() {
        // Returns early on an empty list, so no dialog appears when there is nothing to clear.
        if (adapter.itemCount == 0) return
        AlertDialog.Builder(requireContext())
            .setTitle("Limpar alertas")
            .setMessage("Apagar todas as notificações?")
            .setNegativeButton("Cancelar", null)
            .setPositiveButton("Limpar tudo") { _, _ -> limparTudo() }
            .show()
    }

    private fun limparTudo() {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                ApiClient.api().excluirTodasNotificacoes()
                // The list is emptied only after the server confirms. If the call fails, the rows
                // stay as they were and only the error toast appears.
                adapter.submit(emptyList())
                atualizarVazio()
                Toast.makeText(requireContext(), "Alertas apagados", Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                Toast.makeText(
                    requireContext(),
                    ApiErrors.message(e, "Não foi possível limpar"),
                    Toast.LENGTH_LONG,
                ).show()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the views. Coroutines launched in the view lifecycle scope
        // are cancelled along with the view, so they do not touch the null binding afterwards.
        _binding = null
    }
}
