package com.belratec.rjdriver.data

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object ApiClient {
    /**
     * Calling api() before init throws, because the session is lateinit.
     */
    private lateinit var session: SessionManager
    private var baseUrl: String? = null
    private var api: MotoristaApi? = null

    /** Called once by RjDriveApp; the token and the server address are read from the session. */
    fun init(session: SessionManager) {
        this.session = session
    }

    /**
     * The client is rebuilt when the server address changes, so a new address on the login screen
     * takes effect at once.
     */
    @Synchronized
    fun api(): MotoristaApi {
        val url = session.baseUrl
        // The cached client is reused only while the address is unchanged.
        api?.let { if (url == baseUrl) return it }
        val http = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val token = session.token
                val request = chain.request().newBuilder()
                // The header is left out when there is no token, as on the login call.
                if (!token.isNullOrBlank()) request.header("Authorization", "Bearer $token")
                chain.proceed(request.build())
            }
            .build()
        return Retrofit.Builder()
            .baseUrl(url)
            .client(http)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(MotoristaApi::class.java)
            .also {
                api = it
                baseUrl = url
            }
    }
}
