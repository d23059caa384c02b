/*
 * Runs as a foreground service with a low-importance ongoing notification and, while alive, calls
 * the shared NotificacaoMonitor every 30 seconds on the main dispatcher. Screens use the companion
 * start and stop. Each start posts the ongoing notification again, but the job field keeps a
 * single polling loop. onDestroy cancels the scope, which ends the loop.
 */
package com.belratec.rjdriver.notify

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.belratec.rjdriver.RjDriveApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/** Keeps the notification monitor checking at a fixed interval while the driver is logged in. */
class NotificacaoForegroundService : Service() {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var job: Job? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The channel must exist before the notification is shown on Android 8 and up; creating it
        // again with the same id is allowed.
        NotificacaoMonitor.canal(this, CANAL_SERVICO, "Monitor de notificações", NotificationManager.IMPORTANCE_LOW)
        val ongoing = NotificationCompat.Builder(this, CANAL_SERVICO)
            .setSmallIcon(android.R.drawable.stat_notify_sync)
            .setContentTitle("RJ Driver")
            .setContentText("Acompanhando suas solicitações")
            .setOngoing(true)
            .build()
        // Called on every start command, as a service started with startForegroundService must
        // enter the foreground soon after starting.
        startForeground(ID_SERVICO, ongoing)
        // start may be called again while the service is running, for instance after each login;
        // this keeps a single loop.
        if (job == null) {
            val monitor = (application as RjDriveApp).notificacaoMonitor
            job = scope.launch {
                while (isActive) {
                    monitor.verificar()
                    delay(INTERVALO_MS)
                }
            }
        }
        // START_STICKY lets the system recreate the service after killing it; the loop then
        // resumes, and verificar returns early when nobody is logged in.
        return START_STICKY
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        private const val CANAL_SERVICO = "monitor"
        private const val ID_SERVICO = 1
        private const val INTERVALO_MS = 30_000L

        fun start(context: Context) {
            ContextCompat.startForegroundService(context, Intent(context, NotificacaoForegroundService::class.java))
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, NotificacaoForegroundService::class.java))
        }
    }
}
