/*
 * Declares the driver endpoints as Retrofit suspend functions, so each call must run inside a
 * coroutine and throws instead of returning a body when the request fails. Paths are relative and
 * resolve against the base URL of the Retrofit instance that builds this interface.
 */
package com.belratec.rjdriver.data

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MotoristaApi {
    @POST("api/motorista/login")
    suspend fun login(@Body body: LoginRequest): LoginResponse

    @GET("api/motorista/home")
    suspend fun home(): HomeResponse

    @GET("api/motorista/caminhoes")
    suspend fun caminhoes(): List<CaminhaoDto>

    /**
     * escopo defaults to viagem, and Retrofit leaves a null viagemId out of the query string, so a
     * call with no arguments sends only escopo=viagem.
     */
    @GET("api/motorista/solicitacoes")
    suspend fun solicitacoes(
        @Query("escopo") escopo: String = "viagem",
        @Query("viagemId") viagemId: Int? = null
    ): List<SolicitacaoDto>

    /**
     * Retrofit substitutes id into the {id} segment, which the detail, cancel and pix calls share.
     */
    @GET("api/motorista/solicitacoes/{id}")
    suspend fun solicitacao(@Path("id") id: Int): SolicitacaoDto

    @POST("api/motorista/solicitacoes")
    suspend fun criarSolicitacao(@Body body: SolicitacaoRequest): CriarSolicitacaoResponse

    /**
     * Cancel and delete-all bodies are untyped maps, so callers read result keys by name.
     */
    @DELETE("api/motorista/solicitacoes/{id}")
    suspend fun cancelarSolicitacao(@Path("id") id: Int): Map<String, Any>

    @POST("api/motorista/solicitacoes/{id}/pix")
    suspend fun atualizarPix(@Path("id") id: Int, @Body body: AtualizarPixRequest): SolicitacaoDto

    @GET("api/motorista/notificacoes")
    suspend fun notificacoes(): List<NotificacaoDto>

    @POST("api/motorista/notificacoes/lidas")
    suspend fun marcarNotificacoesLidas(): Map<String, Boolean>

    @DELETE("api/motorista/notificacoes/{id}")
    suspend fun excluirNotificacao(@Path("id") id: Int): Map<String, Boolean>

    @DELETE("api/motorista/notificacoes")
    suspend fun excluirTodasNotificacoes(): Map<String, Any>
}
