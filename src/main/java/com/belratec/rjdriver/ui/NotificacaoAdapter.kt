/*
 * Shows notifications as cards whose accent bar, status chip and background colour come from the
 * notification's type. The adapter owns its list: submit replaces all of it, and removeAt drops
 * one row. itemAt and posicaoDe map between a row's current position and its item, so a caller can
 * find where an item sits now before removing it.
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
import com.belratec.rjdriver.data.NotificacaoDto
import com.belratec.rjdriver.util.DatePt

class NotificacaoAdapter : RecyclerView.Adapter<NotificacaoAdapter.VH>() {

    /**
     * The adapter keeps its own copy of the rows, and only submit and removeAt change it, so
     * positions passed to itemAt and removeAt refer to this list as it stands now.
     */
    private val items = mutableListOf<NotificacaoDto>()

    /**
     * Replaces every row and redraws the whole list with no per-item animations; an empty list
     * clears the screen.
     */
    fun submit(list: List<NotificacaoDto>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Returns null instead of throwing when the position is out of range, for example a stale
     * position read after a removal.
     */
    fun itemAt(position: Int): NotificacaoDto? = items.getOrNull(position)

    /** The item's position now, found by id, or -1 when it is no longer listed. */
    fun posicaoDe(item: NotificacaoDto): Int = items.indexOfFirst { it.id == item.id }

    /**
     * Positions outside the list are ignored; otherwise only that row's removal is announced, and
     * every later row moves up by one.
     */
    fun removeAt(position: Int) {
        if (position in items.indices) {
            items.removeAt(position)
            notifyItemRemoved(position)
        }
    }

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
        holder.titulo.text = dto.titulo ?: "Aviso"
        // A null message still leaves the newline, so the detail begins with an empty line before
        // the date.
        holder.detalhe.text =
            (dto.mensagem ?: "") + "\n" + DatePt.format(dto.dataHora)

        // Type matching ignores case, so "Pagamento" and "pagamento" both give the info accent and
        // the "Pago" label; a null or unknown type gets the neutral look labelled "Aviso".
        val (accent, chipBg, variant) = when (dto.tipo?.lowercase()) {
            "recusa" -> Triple(R.color.rj_danger, R.drawable.bg_chip_danger, "Recusada")
            "aprovacao" -> Triple(R.color.rj_success, R.drawable.bg_chip_success, "Aprovada")
            "solicitacao" -> Triple(R.color.rj_amber, R.drawable.bg_chip_amber, "Pedido")
            "pagamento" -> Triple(R.color.rj_info, R.drawable.bg_chip_info, "Pago")
            "viagem" -> Triple(R.color.rj_navy, R.drawable.bg_chip_neutral, "Viagem")
            else -> Triple(R.color.rj_neutral, R.drawable.bg_chip_neutral, "Aviso")
        }
        val accentColor = ContextCompat.getColor(ctx, accent)
        holder.bar.setBackgroundColor(accentColor)
        // Only an explicit "unread" flag marks the item as new; a missing flag does not
        val nova = dto.lida == false
        // For example, lida false with tipo "recusa" shows "Nova · Recusada", while lida true or
        // null shows only "Recusada".
        holder.status.text = if (nova) "Nova · $variant" else variant
        holder.status.setTextColor(accentColor)
        holder.status.setBackgroundResource(chipBg)
        // This repeats the type match for the card tint, but "viagem" has no entry here, so a trip
        // notice pairs the navy accent with the plain card colour.
        val cardBg = when (dto.tipo?.lowercase()) {
            "recusa" -> R.color.rj_danger_soft
            "aprovacao" -> R.color.rj_success_soft
            "pagamento" -> R.color.rj_info_soft
            "solicitacao" -> R.color.rj_amber_soft
            else -> R.color.rj_card
        }
        holder.card.setCardBackgroundColor(ContextCompat.getColor(ctx, cardBg))
    }
}
