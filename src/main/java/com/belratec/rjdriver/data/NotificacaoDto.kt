/*
 * Plain data record for one notification, where only the id is non-nullable.
 */
package com.belratec.rjdriver.data

data class NotificacaoDto(
    val id: Int,
    val titulo: String?,
    val mensagem: String?,
    val tipo: String?,
    val lida: Boolean?,
    val dataHora: String?
)
