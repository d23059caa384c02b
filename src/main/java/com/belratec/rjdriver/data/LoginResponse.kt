/*
 * Reply of MotoristaApi.login; token is declared non-null, every other field is nullable, and
 * chavePix and tipoChavePix default to null.
 */
package com.belratec.rjdriver.data

data class LoginResponse(
    val token: String,
    val tokenType: String?,
    val userId: String?,
    val nome: String?,
    val empresaId: Int?,
    val motoristaId: Int?,
    val motorista: String?,
    val chavePix: String? = null,
    val tipoChavePix: String? = null,
    val caminhaoPadrao: CaminhaoDto?,
    val viagem: ViagemDto?
)
