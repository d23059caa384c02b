// Stand-in for the part of Google Play services' location API that NovaSolicitacaoFragment calls;
// Play services aren't on these machines. It answers from Android's LocationManager.
package com.google.android.gms.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.Task

object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context) = FusedLocationProviderClient(context)
}

object Priority {
    const val PRIORITY_HIGH_ACCURACY = 100
}

class FusedLocationProviderClient(private val context: Context) {

    /**
     * Priority and token are ignored; the real client seeks a fresh fix.
     */
    fun getCurrentLocation(priority: Int, token: CancellationToken?): Task<Location?> = Task(ultimaConhecida())

    val lastLocation: Task<Location?>
        get() = Task(ultimaConhecida())

    /** The newest last known position of all the device's providers, or null. */
    @SuppressLint("MissingPermission")
    private fun ultimaConhecida(): Location? {
        val manager = context.getSystemService(LocationManager::class.java) ?: return null
        return manager.allProviders
            .mapNotNull { runCatching { manager.getLastKnownLocation(it) }.getOrNull() }
            .maxByOrNull { it.time }
    }
}
