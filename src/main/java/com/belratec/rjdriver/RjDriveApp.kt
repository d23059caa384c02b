package com.belratec.rjdriver

import android.app.Application
import com.belratec.rjdriver.data.ApiClient
import com.belratec.rjdriver.data.SessionManager
import com.belratec.rjdriver.notify.NotificacaoMonitor

class RjDriveApp : Application() {

    lateinit var session: SessionManager
        private set

    /** One per app: the foreground service runs its checks and the screens reload on its updates. */
    lateinit var notificacaoMonitor: NotificacaoMonitor
        private set

    override fun onCreate() {
        super.onCreate()
        // The session is created first: ApiClient.init and the monitor both read it.
        session = SessionManager(this)
        ApiClient.init(session)
        notificacaoMonitor = NotificacaoMonitor(this)
    }
}
