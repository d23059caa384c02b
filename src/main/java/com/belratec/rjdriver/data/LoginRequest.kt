/*
 * The e-mail and password sent to the login endpoint.
 */
package com.belratec.rjdriver.data

data class LoginRequest(
    val email: String,
    val senha: String
)
