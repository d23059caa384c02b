/*
 * Lets the user replace the PIX QR code on an existing request, whose id arrives as an int extra.
 * onCreate checks the id, wires the scan and send buttons, then loads the request; the screen
 * closes if the server does not allow a PIX update or if loading fails. A scan result from
 * QrScanActivity is trimmed, length-checked and stored in qrLido, which enables sending. enviar
 * posts the stored code with the type "qr" and finishes with RESULT_OK on success.
 */
package com.belratec.rjdriver

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.belratec.rjdriver.data.ApiClient
import com.belratec.rjdriver.data.ApiErrors
import com.belratec.rjdriver.data.AtualizarPixRequest
import com.belratec.rjdriver.databinding.ActivityAtualizarPixBinding
import kotlinx.coroutines.launch

class AtualizarPixActivity : AppCompatActivity() {

    companion object {
        /**
         * Callers must put a positive int under this key, or the activity closes as soon as it is
         * created.
         */
        const val EXTRA_ID = "id"
    }

    private lateinit var binding: ActivityAtualizarPixBinding
    private var id = 0
    /**
     * Stays null until a nonblank scan of at most 1000 characters is accepted, so enviar refuses
     * to send before then.
     */
    private var qrLido: String? = null

    /**
     * Registered as a property initializer so registration happens before the activity starts, as
     * the Activity Result API requires.
     */
    private val qrLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != RESULT_OK) return@registerForActivityResult
        // A missing intent or extra becomes an empty string through orEmpty, which the next check
        // rejects; for example "  abc " is stored as "abc".
        val s = result.data?.getStringExtra("qr_content")?.trim().orEmpty()
        if (s.isEmpty()) {
            Toast.makeText(this, "QR vazio", Toast.LENGTH_SHORT).show()
            return@registerForActivityResult
        }
        if (s.length > 1000) {
            Toast.makeText(this, "QR muito longo", Toast.LENGTH_LONG).show()
            return@registerForActivityResult
        }
        qrLido = s
        binding.txtQrLido.text = "Novo QR lido (${s.length} caracteres)"
        binding.btnEnviar.isEnabled = true
        Toast.makeText(this, "QR lido. Toque em Enviar.", Toast.LENGTH_SHORT).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAtualizarPixBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The default 0 makes a missing extra fail the positive-id check below.
        id = intent.getIntExtra(EXTRA_ID, 0)
        if (id <= 0) {
            finish()
            return
        }

        binding.btnLerQr.setOnClickListener {
            qrLauncher.launch(Intent(this, QrScanActivity::class.java))
        }
        binding.btnEnviar.setOnClickListener { enviar() }

        carregar()
    }

    private fun carregar() {
        binding.progress.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                val dto = ApiClient.api().solicitacao(id)
                // Comparing with true treats null as not allowed, so only an explicit true keeps
                // the screen open.
                if (dto.podeAtualizarPix != true) {
                    Toast.makeText(
                        this@AtualizarPixActivity,
                        "Esta solicitação não permite atualizar o PIX",
                        Toast.LENGTH_LONG
                    ).show()
                    finish()
                    return@launch
                }
                val tipo = dto.tipo ?: "Solicitação"
                val status = dto.status ?: "—"
                binding.txtResumo.text = "$tipo #${dto.id}\nStatus: $status"
                if (dto.pixQrAtualizacaoSolicitada == true) {
                    binding.txtAviso.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                Toast.makeText(
                    this@AtualizarPixActivity,
                    ApiErrors.message(e, "Erro ao carregar"),
                    Toast.LENGTH_LONG
                ).show()
                finish()
            } finally {
                // The finally block also runs after the early return, so the spinner is hidden on
                // every path.
                binding.progress.visibility = View.GONE
            }
        }
    }

    private fun enviar() {
        val qr = qrLido
        if (qr.isNullOrBlank()) {
            Toast.makeText(this, "Leia o QR da maquininha primeiro", Toast.LENGTH_SHORT).show()
            return
        }
        binding.progress.visibility = View.VISIBLE
        // Disabled while the call runs so a second tap cannot start another send; it is re-enabled
        // only on failure, because success finishes the screen.
        binding.btnEnviar.isEnabled = false
        lifecycleScope.launch {
            try {
                ApiClient.api().atualizarPix(id, AtualizarPixRequest(qr, "qr"))
                Toast.makeText(
                    this@AtualizarPixActivity,
                    "Novo QR enviado ao operador",
                    Toast.LENGTH_SHORT
                ).show()
                // Tells the launching screen that the new QR was accepted.
                setResult(RESULT_OK)
                finish()
            } catch (e: Exception) {
                Toast.makeText(
                    this@AtualizarPixActivity,
                    ApiErrors.message(e, "Falha ao enviar"),
                    Toast.LENGTH_LONG
                ).show()
                binding.btnEnviar.isEnabled = true
            } finally {
                binding.progress.visibility = View.GONE
            }
        }
    }
}
