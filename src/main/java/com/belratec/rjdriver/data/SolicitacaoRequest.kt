package com.belratec.rjdriver.data

/**
 * Only viagemId, caminhaoId, descricao and coordinates must be passed; fotoUrl, litros, km and the
 * Pix fields default to null, usarDadosCadastrados to true. A typed or read key travels in
 * chavePixDigitada.
 */
data class SolicitacaoRequest(
    val viagemId: Int?,
    val caminhaoId: Int?,
    val tipo: Int,
    val valor: Double,
    val descricao: String?,
    val fotoUrl: String? = null,
    val latitude: Double?,
    val longitude: Double?,
    val litros: Double? = null,
    val km: Double? = null,
    val usarDadosCadastrados: Boolean = true,
    val tipoChavePix: String? = null,
    val chavePix: String? = null,
    val chavePixDigitada: String? = null
)
