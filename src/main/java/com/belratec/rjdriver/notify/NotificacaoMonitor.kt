package com.belratec.rjdriver.notify

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.belratec.rjdriver.RjDriveApp
import com.belratec.rjdriver.data.ApiClient
import com.belratec.rjdriver.data.NotificacaoDto
import com.belratec.rjdriver.util.FeedbackSounds
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Watches api/motorista/notificacoes for the driver: each new one becomes a system notification
 * with its sound, and `updates` tells the open screens to reload.
 */
class NotificacaoMonitor(private val app: RjDriveApp) {

    /**
     * tryEmit never suspends or fails. A screen still reloading sees at most one pending signal,
     * and with no collector the signal is dropped.
     */
    private val _updates = MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val updates: SharedFlow<Unit> = _updates

    /** One check; a failed call changes nothing and the next check tries again. */
    suspend fun verificar() {
        val session = app.session
        if (!session.isLoggedIn()) return
        // runCatching also covers errors thrown by ApiClient.api() itself. A failure ends this
        // check quietly.
        val lista = runCatching { ApiClient.api().notificacoes() }.getOrNull() ?: return
        // Only unread items count (lida null is skipped) with an id above the last one sounded.
        // Sorting ascending makes last() the highest. Example: last 1, unread 3 and 2 → 2 is
        // posted, then 3, and 3 is stored.
        val novas = lista.filter { it.lida == false && it.id > session.lastNotifSoundId }.sortedBy { it.id }
        if (novas.isEmpty()) return
        novas.forEach { n ->
            postar(n)
            // The type is matched case-insensitively. A null or unknown type plays the default
            // sound.
            when (n.tipo?.lowercase()) {
                "aprovacao" -> FeedbackSounds.aprovacao(app)
                "recusa" -> FeedbackSounds.recusa(app)
                else -> FeedbackSounds.playDefault(app)
            }
        }
        // Saved after all are posted. Later checks skip these ids even while they stay unread.
        session.lastNotifSoundId = novas.last().id
        _updates.tryEmit(Unit)
    }

    private fun postar(n: NotificacaoDto) {
        // canal runs on every post. Creating an existing channel again changes nothing.
        val manager = canal(app, CANAL_ALERTAS, "Alertas", NotificationManager.IMPORTANCE_HIGH)
        val notification = NotificationCompat.Builder(app, CANAL_ALERTAS)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(n.titulo ?: "Aviso")
            .setContentText(n.mensagem)
            .setStyle(NotificationCompat.BigTextStyle().bigText(n.mensagem))
            .setAutoCancel(true)
            .build()
        // Tagged, so that a notification's id never replaces the service's own ongoing one.
        manager.notify(CANAL_ALERTAS, n.id, notification)
    }

    companion object {
        private const val CANAL_ALERTAS = "alertas"

        /** Creates the channel where Android has channels (8 and up) and returns the manager. */
        fun canal(context: Context, id: String, nome: String, importancia: Int): NotificationManager {
            val manager = context.getSystemService(NotificationManager::class.java)
            // Below Android 8 there are no channels, and the importance is unused.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(NotificationChannel(id, nome, importancia))
            }
            return manager
        }
    }
}
