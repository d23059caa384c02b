/*
 * Signs the driver in against a server address the user can edit, or skips straight to the main
 * screen when a session already exists. onCreate checks the session before building the form.
 * entrar validates the fields and stores the address in the session, where ApiClient reads it when
 * building its client. It then calls login in the lifecycle coroutine scope and saves the returned
 * token and trip data. Both success paths start the notification foreground service before
 * abrirPrincipal replaces this screen.
 */
package com.belratec.rjdriver

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.belratec.rjdriver.data.ApiClient
import com.belratec.rjdriver.data.ApiErrors
import com.belratec.rjdriver.data.LoginRequest
import com.belratec.rjdriver.databinding.ActivityLoginBinding
import com.belratec.rjdriver.notify.NotificacaoForegroundService
import com.belratec.rjdriver.util.KeyboardAware
import kotlinx.coroutines.launch

class LoginActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val session = (application as RjDriveApp).session
        // On this path binding is never initialised; that is fine only because abrirPrincipal
        // finishes the activity before any view is used.
        if (session.isLoggedIn()) {
            NotificacaoForegroundService.start(this)
            abrirPrincipal()
            return
        }
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.inputServer.setText(session.baseUrl)
        binding.btnEntrar.setOnClickListener { entrar() }
        KeyboardAware.attach(binding.scrollLogin, binding.inputServer, binding.inputEmail, binding.inputSenha)
    }

    private fun entrar() {
        val session = (application as RjDriveApp).session
        val email = binding.inputEmail.text?.toString()?.trim().orEmpty()
        val senha = binding.inputSenha.text?.toString().orEmpty()
        // Both errors are set before returning, so an empty e-mail and an empty password are
        // flagged together, and a field that is now filled clears its old error.
        binding.inputEmailLayout.error = if (email.isEmpty()) "Informe o e-mail" else null
        binding.inputSenhaLayout.error = if (senha.isEmpty()) "Informe a senha" else null
        if (email.isEmpty() || senha.isEmpty()) return

        val servidor = binding.inputServer.text?.toString().orEmpty()
        // Saved before the call because ApiClient.api() reads session.baseUrl and rebuilds its
        // client when it changed; a blank field keeps the previous address.
        if (servidor.isNotBlank()) session.baseUrl = servidor
        binding.progress.visibility = View.VISIBLE
        // Disabled while the request runs so a second tap can't send a second login; only the
        // failure branch re-enables it, since success leaves the screen.
        binding.btnEntrar.isEnabled = false
        lifecycleScope.launch {
            try {
                val r = ApiClient.api().login(LoginRequest(email, senha))
                val v = r.viagem
                // The trip's truck wins over the driver's default one, as on the home screen.
                val (caminhaoId, placa) =
                    if (v?.caminhaoId != null) v.caminhaoId to v.caminhao
                    else r.caminhaoPadrao?.id to r.caminhaoPadrao?.placa
                // A missing name falls back to motorista and then to a literal, and a missing
                // driver id is stored as 0.
                session.saveLogin(
                    token = r.token,
                    nome = r.nome ?: r.motorista ?: "motorista",
                    motoristaId = r.motoristaId ?: 0,
                    viagemId = v?.id,
                    caminhaoId = caminhaoId,
                    placa = placa,
                    viagemResumo = v?.let { "${it.origem} → ${it.destino}" },
                )
                NotificacaoForegroundService.start(this@LoginActivity)
                abrirPrincipal()
            } catch (e: Exception) {
                Toast.makeText(this@LoginActivity, ApiErrors.message(e, "Não foi possível entrar"), Toast.LENGTH_LONG).show()
                binding.progress.visibility = View.GONE
                binding.btnEntrar.isEnabled = true
            }
        }
    }

    private fun abrirPrincipal() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
