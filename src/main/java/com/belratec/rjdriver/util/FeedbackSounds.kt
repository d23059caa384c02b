package com.belratec.rjdriver.util

import android.content.Context
import android.media.RingtoneManager

object FeedbackSounds {
    /** Som de aprovação: toque padrão do sistema. */
    fun aprovacao(context: Context) {
        playDefault(context)
    }

    /** Som de recusa: toque padrão do sistema. */
    fun recusa(context: Context) {
        playDefault(context)
    }

    /** Toca o som de notificação padrão (ou o toque de chamada, se não houver); erros são ignorados. */
    fun playDefault(context: Context) {
        // Any failure (no default sound set, ringtone unavailable) is swallowed so feedback never
        // interrupts the caller.
        runCatching {
            // Notification sound is preferred; the ringtone is used only when no notification
            // default exists.
            val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
            // Application context is used so the ringtone does not hold on to the caller.
            RingtoneManager.getRingtone(context.applicationContext, uri)?.play()
        }
    }
}
