/*
 * Reply of MotoristaApi.home; it matches LoginResponse but adds notificacoesNaoLidas and lacks
 * token, tokenType and userId.
 */
package com.belratec.rjdriver.data

data class HomeResponse(
    val nome: String?,
    val empresaId: Int?,
    val motoristaId: Int?,
    val motorista: String?,
    val chavePix: String? = null,
    val tipoChavePix: String? = null,
    val notificacoesNaoLidas: Int?,
    val caminhaoPadrao: CaminhaoDto?,
    val viagem: ViagemDto?
)
