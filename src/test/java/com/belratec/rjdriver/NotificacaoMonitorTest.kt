/*
 * Checks that one verificar call posts only the unread notifications newer than the stored id,
 * advances that id and signals updates. A second call must post nothing again.
 */
package com.belratec.rjdriver

import android.app.Notification
import android.app.NotificationManager
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificacaoMonitorTest : AppTest() {

    @Test
    fun cadaNotificacaoNovaEPostadaUmaVez() = runBlocking {
        entrar()
        // Only unread notifications with an id above 1 count, so one notification is expected from
        // the seed.
        app.session.lastNotifSoundId = 1
        val monitor = app.notificacaoMonitor
        // UNDISPATCHED subscribes before verificar runs; updates has no replay, so a subscriber
        // added after the emit would miss it and time out.
        val avisou = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(5_000) { monitor.updates.first() } }

        monitor.verificar()
        avisou.await()
        val postadas = shadowOf(app.getSystemService(NotificationManager::class.java))
        assertEquals(1, postadas.allNotifications.size)
        assertEquals("Solicitação aprovada", postadas.allNotifications[0].extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals(2, app.session.lastNotifSoundId)

        // lastNotifSoundId is now 2, so the same list yields nothing new and the count stays at
        // one.
        monitor.verificar()
        assertEquals(1, postadas.allNotifications.size)
    }
}
