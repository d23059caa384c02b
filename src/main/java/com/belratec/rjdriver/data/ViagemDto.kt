/*
 * Holds one trip's route, status and truck; only id is non-null.
 */
package com.belratec.rjdriver.data

data class ViagemDto(
    val id: Int,
    val origem: String?,
    val destino: String?,
    val status: String?,
    val caminhao: String?,
    val caminhaoId: Int?
)
