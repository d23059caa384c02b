/*
 * Returned by MotoristaApi.caminhoes and nested in login and home replies; only id is non-null.
 */
package com.belratec.rjdriver.data

data class CaminhaoDto(
    val id: Int,
    val placa: String?,
    val marca: String? = null,
    val modelo: String? = null
)
