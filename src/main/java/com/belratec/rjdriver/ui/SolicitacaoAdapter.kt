/*
 * Shows a fixed list of requests as cards with a readable type title, an amount in Brazilian
 * reais, the date, one hint line and a coloured status chip. The list and the click callback are
 * given at construction and are not changed here. Tapping a card hands its item to the callback. A
 * pending operator request for a new PIX QR takes priority over the status for both the chip text
 * and the colours.
 */
package com.belratec.rjdriver.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.belratec.rjdriver.R
import com.belratec.rjdriver.data.SolicitacaoDto
import com.belratec.rjdriver.util.DatePt

import java.text.NumberFormat
import java.util.Locale

class SolicitacaoAdapter(
    private val items: List<SolicitacaoDto>,
    private val onClick: (SolicitacaoDto) -> Unit
) : RecyclerView.Adapter<SolicitacaoAdapter.VH>() {

    /**
     * Created once per adapter and reused to format every row's amount in the pt-BR currency
     * style.
     */
    private val money = NumberFormat.getCurrencyInstance(Locale.forLanguageTag("pt-BR"))

    class VH(view: View) : RecyclerView.ViewHolder(view) {
        val card: MaterialCardView = view.findViewById(R.id.cardItem)
        val bar: View = view.findViewById(R.id.barTipo)
        val titulo: TextView = view.findViewById(R.id.txtTituloItem)
        val detalhe: TextView = view.findViewById(R.id.txtDetalheItem)
        val status: TextView = view.findViewById(R.id.txtStatusItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(LayoutInflater.from(parent.context).inflate(R.layout.item_lista, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val dto = items[position]
        val ctx = holder.itemView.context
        holder.titulo.text = tipoPt(dto.tipo)
        // The approved value wins over the requested one, and with neither the row shows zero; for
        // example, requested 150.0 with approved null shows 150.
        val valor = dto.valorAprovado ?: dto.valorSolicitado ?: 0.0
        holder.detalhe.text = buildString {
            append(money.format(valor))
            append("\n").append(DatePt.format(dto.dataHora))
            // Only the first matching hint is added, so an operator request for a new QR hides the
            // cancel and PIX-update hints even when those flags are also true.
            when {
                dto.pixQrAtualizacaoSolicitada == true ->
                    append("\nOperador pediu novo QR")
                dto.podeCancelar == true ->
                    append("\nToque para atualizar PIX ou excluir")
                dto.podeAtualizarPix == true ->
                    append("\nToque para atualizar QR se expirou")
            }
            // The observation is preferred over the description unless it is blank; a blank
            // result is skipped, not shown as an empty line.
            val obs = dto.observacao?.takeIf { it.isNotBlank() } ?: dto.descricao
            if (!obs.isNullOrBlank()) append("\n").append(obs)
        }
        // For example, status "AguardandoAprovacao" shows "Aguardando", but with the QR flag set
        // the chip reads "Atualizar QR" whatever the status is.
        holder.status.text =
            if (dto.pixQrAtualizacaoSolicitada == true) "Atualizar QR" else statusPt(dto.status)

        // Status is compared by its exact spelling, so awaiting approval, null and unknown
        // statuses all share the amber look used for a QR request.
        val (accent, chipBg, cardBg) = when {
            dto.pixQrAtualizacaoSolicitada == true ->
                Triple(R.color.rj_amber, R.drawable.bg_chip_amber, R.color.rj_amber_soft)
            dto.status == "Aprovada" -> Triple(R.color.rj_success, R.drawable.bg_chip_success, R.color.rj_success_soft)
            dto.status == "Paga" -> Triple(R.color.rj_info, R.drawable.bg_chip_info, R.color.rj_info_soft)
            dto.status == "Recusada" -> Triple(R.color.rj_danger, R.drawable.bg_chip_danger, R.color.rj_danger_soft)
            else -> Triple(R.color.rj_amber, R.drawable.bg_chip_amber, R.color.rj_amber_soft)
        }
        val accentColor = ContextCompat.getColor(ctx, accent)
        holder.bar.setBackgroundColor(accentColor)
        holder.status.setTextColor(accentColor)
        holder.status.setBackgroundResource(chipBg)
        holder.card.setCardBackgroundColor(ContextCompat.getColor(ctx, cardBg))
        // The listener is set again on every bind, so a recycled card reports the item it now
        // shows rather than the one it held before.
        holder.card.setOnClickListener { onClick(dto) }
    }

    /**
     * Turns the unaccented type names into accented labels; any other name is shown as given, and
     * null shows a dash.
     */
    private fun tipoPt(tipo: String?) = when (tipo) {
        "Combustivel" -> "Combustível"
        "Alimentacao" -> "Alimentação"
        "Emergencia" -> "Emergência"
        "Pedagio" -> "Pedágio"
        else -> tipo ?: "—"
    }

    /**
     * Only the waiting status gets a shorter label; the other known statuses and unknown values
     * pass through unchanged, and null shows a dash.
     */
    private fun statusPt(status: String?) = when (status) {
        "AguardandoAprovacao" -> "Aguardando"
        "Aprovada" -> "Aprovada"
        "Recusada" -> "Recusada"
        "Paga" -> "Paga"
        else -> status ?: "—"
    }
}
