/*
 * Checks ApiErrors.message against real failures from the local test server: a rejected login, two
 * refused requests after logging in, an exception that is neither HTTP nor IO, and a stopped
 * server.
 */
package com.belratec.rjdriver

import com.belratec.rjdriver.data.ApiClient
import com.belratec.rjdriver.data.ApiErrors
import com.belratec.rjdriver.data.LoginRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiErrorsTest : AppTest() {

    private fun falha(chamada: suspend () -> Any): Exception =
        runBlocking { runCatching { chamada() }.exceptionOrNull() as Exception }

    @Test
    fun mensagemParaCadaErroDoServidor() {
        // A wrong password comes back as 401, so the text carries both the expired-session prefix
        // and the server's own message.
        val senhaErrada = ApiErrors.message(falha { ApiClient.api().login(LoginRequest("joao@rjtransportes.com.br", "x")) }, "?")
        assertTrue(senhaErrada, senhaErrada.contains("Sessão expirada"))
        assertTrue(senhaErrada, senhaErrada.contains("E-mail ou senha inválidos"))

        entrar()
        val naoAguarda = falha { ApiClient.api().cancelarSolicitacao(3) }
        assertEquals("Só é possível excluir enquanto aguarda aprovação", ApiErrors.message(naoAguarda, "?"))
        assertEquals("Solicitação não encontrada", ApiErrors.message(falha { ApiClient.api().solicitacao(4) }, "?"))
        // Neither HttpException nor IOException, so the fallback comes back unchanged.
        assertEquals("?", ApiErrors.message(IllegalStateException("x"), "?"))

        // With the server stopped the next call fails with an IOException, which maps to the fixed
        // connection message.
        servidor.stop()
        val semServidor = ApiErrors.message(falha { ApiClient.api().home() }, "?")
        assertEquals("Não foi possível falar com o servidor. Verifique o endereço e a internet.", semServidor)
    }
}
