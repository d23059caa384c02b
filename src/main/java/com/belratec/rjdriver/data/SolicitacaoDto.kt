/*
 * Plain data record for one request, where every field except id may be null.
 */
package com.belratec.rjdriver.data

/**
 * The Pix and permission fields default to null, so records without them can still be built.
 */
data class SolicitacaoDto(
    val id: Int,
    val viagemId: Int?,
    val tipo: String?,
    val valorSolicitado: Double?,
    val valorAprovado: Double?,
    val status: String?,
    val dataHora: String?,
    val descricao: String?,
    val observacao: String?,
    val chavePix: String? = null,
    val tipoChavePix: String? = null,
    val pixQrAtualizacaoSolicitada: Boolean? = null,
    val podeAtualizarPix: Boolean? = null,
    val podeCancelar: Boolean? = null
)
