/*
 * Reply to MotoristaApi.criarSolicitacao: the new record's id and a nullable status.
 */
package com.belratec.rjdriver.data

data class CriarSolicitacaoResponse(
    val id: Int,
    val status: String?
)
