package com.belratec.rjdriver.data

/**
 * Only viagemId, caminhaoId, descricao, fotoUrl and coordinates must be passed; litros,
 * kmAbastecimento and the Pix fields default to null, usarPixCadastrado to true.
 */
data class SolicitacaoRequest(
    val viagemId: Int?,
    val caminhaoId: Int?,
    val tipo: Int,
    val valor: Double,
    val descricao: String?,
    val fotoUrl: String?,
    val latitude: Double?,
    val longitude: Double?,
    val litros: Double? = null,
    val kmAbastecimento: Double? = null,
    val usarPixCadastrado: Boolean = true,
    val tipoChavePix: String? = null,
    val chavePix: String? = null
)
