/*
 * Builds the screen where a driver files an expense request: the expense type and amount, the
 * truck it is charged to, and where the PIX payment goes (the registered key, a scanned QR or a
 * typed key). When the view is created, the spinners and the PIX mode radio are wired, and
 * carregarCaminhoes asks the home endpoint for the registered PIX key and a fixed truck, falling
 * back to a truck spinner loaded separately. Sending goes through garantirGpsEEnviar and then,
 * once location permission is held or granted, enviar, which validates again, captures a location
 * on the IO dispatcher and posts a SolicitacaoRequest. The fields caminhaoFixo, caminhoes,
 * chavePixCadastrada and qrLido carry state between loading, scanning and sending, and the app
 * session's trip and truck values are updated along the way.
 */
package com.belratec.rjdriver.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Tasks
import com.belratec.rjdriver.QrScanActivity
import com.belratec.rjdriver.RjDriveApp
import com.belratec.rjdriver.data.ApiClient
import com.belratec.rjdriver.data.ApiErrors
import com.belratec.rjdriver.data.CaminhaoDto
import com.belratec.rjdriver.data.SolicitacaoRequest
import com.belratec.rjdriver.databinding.FragmentNovaSolicitacaoBinding
import com.belratec.rjdriver.util.KeyboardAware
import com.belratec.rjdriver.util.MoneyMaskWatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NovaSolicitacaoFragment : Fragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; onDestroyView sets it
     * back to null.
     */
    private var _binding: FragmentNovaSolicitacaoBinding? = null
    /**
     * Throws if read while _binding is null, so it must not be used before onCreateView or after
     * onDestroyView. The coroutines here run in viewLifecycleOwner's scope, which is cancelled
     * when the view is destroyed.
     */
    private val binding get() = _binding!!

    /**
     * Expense types as pairs of the code sent to the server and the spinner label. The spinner
     * index maps straight into this list, so the order must match the adapter built from it. Code
     * 1 is the only one that shows the litres and km fields and requires litres.
     */
    private val tipos = listOf(
        1 to "Combustível",
        2 to "Pedágio",
        3 to "Alimentação",
        4 to "Hotel",
        5 to "Oficina",
        6 to "Pneu",
        7 to "Adiantamento",
        8 to "Emergência",
        9 to "Outros",
    )

    /**
     * PIX key types as pairs of the value sent as tipoChavePix and the label. They are used only
     * for the typed-key mode and indexed by spinnerTipoPix position.
     */
    private val tiposPix = listOf(
        "cpf" to "CPF",
        "cnpj" to "CNPJ",
        "telefone" to "Telefone",
        "email" to "E-mail",
        "aleatoria" to "Aleatória",
    )

    /**
     * Trucks from the caminhoes endpoint, in the same order as the truck spinner's labels. The
     * list stays empty until mostrarSeletorCaminhao loads it.
     */
    private var caminhoes: List<CaminhaoDto> = emptyList()
    /**
     * Truck taken from the current trip or the driver's default truck. When set, it overrides any
     * spinner selection in caminhaoSelecionado.
     */
    private var caminhaoFixo: CaminhaoDto? = null
    /**
     * Registered PIX key from home, trimmed. It is null when absent or empty, which disables the
     * registered-key option.
     */
    private var chavePixCadastrada: String? = null
    private var tipoPixCadastrado: String? = null
    /**
     * Last accepted QR content, trimmed and at most 1000 characters. It is sent only when the QR
     * mode is checked.
     */
    private var qrLido: String? = null

    /**
     * Asks for both location permissions, and either fine or coarse is enough. On a grant the send
     * resumes through enviar, which repeats the truck and PIX checks itself.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { granted ->
        val fine = granted[Manifest.permission.ACCESS_FINE_LOCATION] == true
        val coarse = granted[Manifest.permission.ACCESS_COARSE_LOCATION] == true
        if (fine || coarse) {
            Toast.makeText(requireContext(), "GPS autorizado. Enviando…", Toast.LENGTH_SHORT).show()
            enviar()
        } else {
            Toast.makeText(requireContext(), "Sem GPS não é possível enviar a solicitação", Toast.LENGTH_LONG).show()
        }
    }

    private val qrLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        val raw = result.data?.getStringExtra("qr_content")?.trim().orEmpty()
        if (raw.isEmpty()) {
            Toast.makeText(requireContext(), "QR vazio", Toast.LENGTH_SHORT).show()
            return@registerForActivityResult
        }
        if (raw.length > 1000) {
            Toast.makeText(requireContext(), "QR muito longo para enviar", Toast.LENGTH_LONG).show()
            return@registerForActivityResult
        }
        qrLido = raw
        // Shows the length and a shortened preview. For example, a 120-character code shows its
        // first 40 characters, an ellipsis and its last 20.
        binding.txtQrLido.text = "QR lido (${raw.length} caracteres):\n${previewQr(raw)}"
        Toast.makeText(requireContext(), "QR lido. Envie a solicitação.", Toast.LENGTH_SHORT).show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentNovaSolicitacaoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.spinnerTipo.adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item,
            tipos.map { it.second },
        )

        binding.spinnerTipo.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p: AdapterView<*>?, v: View?, pos: Int, id: Long) {
                // pos indexes tipos directly because the adapter was built from tipos in the same
                // order.
                val isCombustivel = tipos[pos].first == 1
                binding.layoutLitros.visibility = if (isCombustivel) View.VISIBLE else View.GONE
                binding.layoutKm.visibility = if (isCombustivel) View.VISIBLE else View.GONE
            }

            override fun onNothingSelected(p: AdapterView<*>?) = Unit
        }
        // Both fields start visible to match the first entry, type 1, which is the spinner's
        // initial selection.
        binding.layoutLitros.visibility = View.VISIBLE
        binding.layoutKm.visibility = View.VISIBLE

        // The watcher is attached before "0" is set, so the initial text already passes through
        // it. enviar later reads the value back with MoneyMaskWatcher.parse.
        binding.inputValor.addTextChangedListener(MoneyMaskWatcher(binding.inputValor))
        binding.inputValor.setText("0")

        // Sending always starts with the checks in garantirGpsEEnviar. enviar is called only from
        // there or from the permission result.
        binding.btnEnviar.setOnClickListener { garantirGpsEEnviar() }
        binding.btnLerQr.setOnClickListener {
            qrLauncher.launch(Intent(requireContext(), QrScanActivity::class.java))
        }

        binding.spinnerTipoPix.adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item,
            tiposPix.map { it.second },
        )
        binding.radioPixOrigem.setOnCheckedChangeListener { _, checkedId ->
            atualizarUiPix(checkedId)
        }
        // Starts with the registered-key panel shown. carregarCaminhoes runs afterwards and
        // switches to QR mode if home reports no registered key.
        atualizarUiPix(binding.radioPixCadastrado.id)

        KeyboardAware.attach(
            binding.scroll,
            binding.inputValor,
            binding.inputLitros,
            binding.inputKm,
            binding.inputChavePix,
            binding.inputDescricao,
        )

        carregarCaminhoes()
    }

    /**
     * Shows exactly the one PIX panel that matches checkedId. An id that matches none of the three
     * radios hides all of them.
     */
    private fun atualizarUiPix(checkedId: Int) {
        binding.txtPixCadastrado.visibility =
            if (checkedId == binding.radioPixCadastrado.id) View.VISIBLE else View.GONE
        binding.layoutPixQr.visibility =
            if (checkedId == binding.radioPixQr.id) View.VISIBLE else View.GONE
        binding.layoutPixDigitado.visibility =
            if (checkedId == binding.radioPixEstabelecimento.id) View.VISIBLE else View.GONE
    }

    /**
     * Strings up to 80 characters are shown whole. Longer ones become 40 + 1 + 20 = 61 characters.
     */
    private fun previewQr(raw: String): String =
        if (raw.length <= 80) raw else raw.take(40) + "…" + raw.takeLast(20)

    /**
     * Maps server PIX type codes to labels regardless of case. Unknown non-blank values are shown
     * as received, and null or blank values are shown as a dash.
     */
    private fun labelTipoPix(tipo: String?): String = when (tipo?.lowercase()) {
        "cpf" -> "CPF"
        "cnpj" -> "CNPJ"
        "telefone" -> "Telefone"
        "email" -> "E-mail"
        "aleatoria" -> "Aleatória"
        "qr" -> "QR maquininha"
        else -> tipo?.takeIf { it.isNotBlank() } ?: "—"
    }

    /**
     * Picks the truck for the expense in this order: the current trip's truck, then the driver's
     * default truck, then a manual spinner. The first two set caminhaoFixo and write the choice
     * into the session.
     */
    private fun carregarCaminhoes() {
        val session = (requireActivity().application as RjDriveApp).session
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // A failed home call becomes null here instead of reaching the catch. With null,
                // no PIX key is registered and the flow falls through to the manual truck
                // selector, keeping the session's trip and truck.
                val home = runCatching { ApiClient.api().home() }.getOrNull()
                // Reset so that a reload never keeps a truck from an earlier answer.
                caminhaoFixo = null
                chavePixCadastrada = home?.chavePix?.trim()?.takeIf { it.isNotEmpty() }
                tipoPixCadastrado = home?.tipoChavePix
                if (chavePixCadastrada != null) {
                    binding.txtPixCadastrado.text =
                        "${labelTipoPix(tipoPixCadastrado)}: $chavePixCadastrada"
                    binding.radioPixCadastrado.isEnabled = true
                } else {
                    binding.txtPixCadastrado.text =
                        "Sem PIX cadastrado — leia o QR da maquininha ou digite a chave."
                    binding.radioPixCadastrado.isEnabled = false
                    // Without a registered key, the QR radio is checked and its panel shown
                    // directly, and the registered option can no longer be chosen.
                    binding.radioPixQr.isChecked = true
                    atualizarUiPix(binding.radioPixQr.id)
                }

                val viagem = home?.viagem
                // A trip counts only with a positive caminhaoId. For example, a caminhaoId of 0
                // falls through to the default truck check.
                if (viagem?.caminhaoId != null && viagem.caminhaoId > 0) {
                    // The session keeps the trip id, which enviar later sends as viagemId.
                    session.viagemId = viagem.id
                    session.caminhaoId = viagem.caminhaoId
                    session.caminhaoPlaca = viagem.caminhao
                    caminhaoFixo = CaminhaoDto(id = viagem.caminhaoId, placa = viagem.caminhao)
                    mostrarCaminhaoFixo(viagem.caminhao ?: "—", "Caminhão da viagem — o gasto vai automaticamente para ele.")
                    return@launch
                }

                val padrao = home?.caminhaoPadrao
                if (padrao != null) {
                    // A default truck clears the trip id, so the request is sent without a trip.
                    session.viagemId = null
                    session.caminhaoId = padrao.id
                    session.caminhaoPlaca = padrao.placa
                    caminhaoFixo = padrao
                    val mb = listOfNotNull(padrao.marca, padrao.modelo).joinToString(" ").trim()
                    val label = if (mb.isBlank()) padrao.placa ?: "—" else "${padrao.placa} — $mb"
                    mostrarCaminhaoFixo(label, "Caminhão vinculado a você — sem precisar selecionar.")
                    return@launch
                }

                // Reached when home has neither a trip with a truck nor a default truck.
                if (home != null) {
                    session.viagemId = null
                    session.caminhaoId = null
                    session.caminhaoPlaca = null
                }
                mostrarSeletorCaminhao()
            } catch (e: Exception) {
                Toast.makeText(requireContext(), ApiErrors.message(e, "Erro ao carregar caminhão"), Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Replaces the spinner with a fixed label and enables sending, because caminhaoSelecionado
     * will return caminhaoFixo.
     */
    private fun mostrarCaminhaoFixo(placa: String, ajuda: String) {
        binding.txtCaminhaoTitulo.text = "Caminhão"
        binding.txtCaminhaoFixo.visibility = View.VISIBLE
        binding.txtCaminhaoFixo.text = placa
        binding.spinnerCaminhao.visibility = View.GONE
        binding.txtCaminhaoAjuda.text = ajuda
        binding.btnEnviar.isEnabled = true
    }

    /**
     * Switches to the spinner and loads the active trucks. Sending is disabled when the list is
     * empty or the call fails.
     */
    private fun mostrarSeletorCaminhao() {
        binding.txtCaminhaoTitulo.text = "Caminhão (selecione)"
        binding.txtCaminhaoFixo.visibility = View.GONE
        binding.spinnerCaminhao.visibility = View.VISIBLE
        binding.txtCaminhaoAjuda.text = "Você ainda não tem caminhão vinculado. Escolha um para o gasto."

        viewLifecycleOwner.lifecycleScope.launch {
            try {
                caminhoes = ApiClient.api().caminhoes()
                if (caminhoes.isEmpty()) {
                    Toast.makeText(requireContext(), "Nenhum caminhão ativo. Contate a empresa.", Toast.LENGTH_LONG).show()
                    binding.btnEnviar.isEnabled = false
                    return@launch
                }
                // Each label is the plate followed by brand and model. For example, placa P with
                // marca M and a null modelo gives "P — M". With no brand or model the label is the
                // plate alone, or "Caminhão <id>" if the plate is null.
                val labels = caminhoes.map {
                    val mb = listOfNotNull(it.marca, it.modelo).joinToString(" ").trim()
                    if (mb.isBlank()) it.placa ?: "Caminhão ${it.id}"
                    else "${it.placa} — $mb"
                }
                binding.spinnerCaminhao.adapter = ArrayAdapter(
                    requireContext(),
                    android.R.layout.simple_spinner_dropdown_item,
                    labels,
                )
                binding.btnEnviar.isEnabled = true
            } catch (e: Exception) {
                Toast.makeText(requireContext(), ApiErrors.message(e, "Erro ao carregar caminhões"), Toast.LENGTH_LONG).show()
                binding.btnEnviar.isEnabled = false
            }
        }
    }

    /**
     * The fixed truck wins. Otherwise the spinner position is clamped into the list's range, so -1
     * (nothing selected) maps to index 0.
     */
    private fun caminhaoSelecionado(): CaminhaoDto? = caminhaoFixo ?: run {
        if (caminhoes.isEmpty()) null
        else {
            val pos = binding.spinnerCaminhao.selectedItemPosition.coerceIn(0, caminhoes.lastIndex)
            caminhoes[pos]
        }
    }

    /**
     * Either permission is enough, the same rule the permission launcher applies.
     */
    private fun temGps(): Boolean {
        val fine = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
        val coarse = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
        return fine == PackageManager.PERMISSION_GRANTED || coarse == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Checks truck and PIX first, then location permission. The permission dialog appears only
     * when neither permission is held.
     */
    private fun garantirGpsEEnviar() {
        if (caminhaoSelecionado() == null) {
            Toast.makeText(requireContext(), "Selecione o caminhão do gasto", Toast.LENGTH_SHORT).show()
            return
        }
        if (!validarPixAntesDeEnviar()) return
        if (temGps()) {
            enviar()
            return
        }
        permissionLauncher.launch(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            ),
        )
    }

    /**
     * Maps the checked radio to a mode. No checked radio, or any other id, counts as cadastro.
     */
    private fun modoPix(): String = when (binding.radioPixOrigem.checkedRadioButtonId) {
        binding.radioPixQr.id -> "qr"
        binding.radioPixEstabelecimento.id -> "digitar"
        else -> "cadastro"
    }

    /**
     * Only checks that the chosen mode's key source is present. The typed key is not checked
     * against the selected key type.
     */
    private fun validarPixAntesDeEnviar(): Boolean {
        when (modoPix()) {
            "cadastro" -> {
                if (chavePixCadastrada.isNullOrBlank()) {
                    Toast.makeText(
                        requireContext(),
                        "Sem PIX cadastrado. Leia o QR da maquininha ou digite a chave.",
                        Toast.LENGTH_LONG,
                    ).show()
                    return false
                }
            }
            "qr" -> {
                if (qrLido.isNullOrBlank()) {
                    Toast.makeText(requireContext(), "Leia o QR da maquininha antes de enviar", Toast.LENGTH_SHORT).show()
                    return false
                }
            }
            "digitar" -> {
                val chave = binding.inputChavePix.text?.toString()?.trim()
                if (chave.isNullOrBlank()) {
                    Toast.makeText(requireContext(), "Informe a chave PIX do estabelecimento", Toast.LENGTH_SHORT).show()
                    return false
                }
            }
        }
        return true
    }

    /**
     * Repeats the truck and PIX checks because it can also run from the permission callback. All
     * input is read on the main thread before the coroutine starts.
     */
    private fun enviar() {
        val caminhao = caminhaoSelecionado() ?: run {
            Toast.makeText(requireContext(), "Selecione o caminhão do gasto", Toast.LENGTH_SHORT).show()
            return
        }
        if (!validarPixAntesDeEnviar()) return

        // The amount must parse and be positive, so the initial "0" is rejected.
        val valor = MoneyMaskWatcher.parse(binding.inputValor.text?.toString())
        if (valor == null || valor <= 0) {
            Toast.makeText(requireContext(), "Informe um valor válido", Toast.LENGTH_SHORT).show()
            return
        }

        if (!temGps()) {
            Toast.makeText(requireContext(), "Ative o GPS para continuar", Toast.LENGTH_LONG).show()
            return
        }

        // Indexes tipos directly. Litres are required only for type 1, while km is optional and an
        // unparsable km is sent as null.
        val tipo = tipos[binding.spinnerTipo.selectedItemPosition].first
        var litros: Double? = null
        var km: Double? = null
        if (tipo == 1) {
            // Accepts a comma as the decimal separator, so "45,5" becomes 45.5.
            litros = binding.inputLitros.text?.toString()?.trim()?.replace(',', '.')?.toDoubleOrNull()
            if (litros == null || litros <= 0) {
                Toast.makeText(requireContext(), "Informe os litros abastecidos", Toast.LENGTH_SHORT).show()
                return
            }
            km = binding.inputKm.text?.toString()?.trim()?.replace(',', '.')?.toDoubleOrNull()
        }
        val desc = binding.inputDescricao.text?.toString()?.trim()

        val session = (requireActivity().application as RjDriveApp).session
        val modoPix = modoPix()
        // In cadastro mode no key or key type is sent, and the request asks the server to use the
        // registered data. QR mode sends the type "qr" with the raw QR text as the key.
        val usarDadosCadastrados = modoPix == "cadastro"
        val tipoChaveEnvio = when (modoPix) {
            "qr" -> "qr"
            "digitar" -> tiposPix[binding.spinnerTipoPix.selectedItemPosition].first
            else -> null
        }
        val chaveEnvio = when (modoPix) {
            "qr" -> qrLido
            "digitar" -> binding.inputChavePix.text?.toString()?.trim()
            else -> null
        }

        // The button stays disabled while capturing and sending. Each failure path below restores
        // it and its label.
        binding.progress.visibility = View.VISIBLE
        binding.btnEnviar.isEnabled = false
        binding.btnEnviar.text = "Capturando GPS…"

        viewLifecycleOwner.lifecycleScope.launch {
            // Runs on IO and returns null on any failure, so the try below covers only the API
            // call.
            val location = capturarLocalizacao()
            if (location == null) {
                Toast.makeText(
                    requireContext(),
                    "GPS obrigatório. Aguarde o sinal e tente novamente.",
                    Toast.LENGTH_LONG,
                ).show()
                binding.progress.visibility = View.GONE
                binding.btnEnviar.isEnabled = true
                binding.btnEnviar.text = "Enviar solicitação"
                return@launch
            }
            try {
                ApiClient.api().criarSolicitacao(
                    SolicitacaoRequest(
                        viagemId = session.viagemId,
                        caminhaoId = caminhao.id,
                        tipo = tipo,
                        valor = valor,
                        descricao = desc,
                        chavePix = null,
                        latitude = location.latitude,
                        longitude = location.longitude,
                        litros = litros,
                        km = km,
                        usarDadosCadastrados = usarDadosCadastrados,
                        tipoChavePix = tipoChaveEnvio,
                        chavePixDigitada = chaveEnvio,
                    ),
                )
                // The session truck is updated only after the server accepts the request.
                session.caminhaoId = caminhao.id
                session.caminhaoPlaca = caminhao.placa
                Toast.makeText(requireContext(), "Solicitação enviada (${caminhao.placa})", Toast.LENGTH_SHORT).show()
                // Leaves the screen on success, which is why the progress state is not reset on
                // this path.
                findNavController().navigateUp()
            } catch (e: Exception) {
                Toast.makeText(requireContext(), ApiErrors.message(e, "Erro ao enviar solicitação"), Toast.LENGTH_LONG).show()
                binding.progress.visibility = View.GONE
                binding.btnEnviar.isEnabled = true
                binding.btnEnviar.text = "Enviar solicitação"
            }
        }
    }

    /** Localização atual em alta precisão; se não houver, usa a última conhecida. */
    private suspend fun capturarLocalizacao(): Location? = withContext(Dispatchers.IO) {
        // Tasks.await blocks its thread, which is why this runs on Dispatchers.IO. The token
        // source is created inline and nothing cancels it, so the wait lasts until the provider
        // answers.
        try {
            val client = LocationServices.getFusedLocationProviderClient(requireContext())
            val fresh = Tasks.await(
                client.getCurrentLocation(
                    Priority.PRIORITY_HIGH_ACCURACY,
                    CancellationTokenSource().token,
                ),
            )
            // Falls back to the last known location when there is no fresh fix. If both are null
            // the result is null, which enviar treats as no GPS.
            fresh ?: Tasks.await(client.lastLocation)
        } catch (_: Exception) {
            null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, reading binding throws until the next onCreateView.
        _binding = null
    }
}
