// Stand-in for the company server, which can't be had here: serves the 13 calls of
// data.MotoristaApi over HTTP on a local port, from data held in memory and read from a JSON seed
// file. Run: MotoristaServerKt PORT SEED.json (see the README).
package stubs.server

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class Motorista(
    val id: Int, val email: String, val senha: String, val nome: String?, val empresaId: Int,
    val chavePix: String?, val tipoChavePix: String?, val caminhaoPadraoId: Int?,
)

class Caminhao(val id: Int, val empresaId: Int, val placa: String?, val marca: String?, val modelo: String?, val ativo: Boolean)

class Viagem(val id: Int, val motoristaId: Int, val origem: String?, val destino: String?, val status: String?, val caminhaoId: Int?)

class Solicitacao(
    val id: Int, val motoristaId: Int, val viagemId: Int?, val caminhaoId: Int?, val tipo: String?,
    val valorSolicitado: Double?, var valorAprovado: Double?, var status: String?, val dataHora: String?,
    val descricao: String?, var observacao: String?, var chavePix: String?, var tipoChavePix: String?,
    var pixQrAtualizacaoSolicitada: Boolean?, val litros: Double?, val km: Double?,
    val latitude: Double?, val longitude: Double?,
)

class Notificacao(
    val id: Int, val motoristaId: Int, val titulo: String?, val mensagem: String?, val tipo: String?,
    var lida: Boolean?, val dataHora: String?,
)

class Seed(
    val motoristas: MutableList<Motorista>?, val caminhoes: MutableList<Caminhao>?, val viagens: MutableList<Viagem>?,
    val solicitacoes: MutableList<Solicitacao>?, val notificacoes: MutableList<Notificacao>?,
)

/** Bodies the app posts: LoginRequest, SolicitacaoRequest and AtualizarPixRequest, by the same names. */
class Corpo(
    val email: String?, val senha: String?, val viagemId: Int?, val caminhaoId: Int?, val tipo: Int?,
    val valor: Double?, val descricao: String?, val latitude: Double?, val longitude: Double?,
    val litros: Double?, val km: Double?, val usarDadosCadastrados: Boolean?, val tipoChavePix: String?,
    val chavePix: String?, val chavePixDigitada: String?,
)

class Erro(val status: Int, message: String) : Exception(message)

class MotoristaServer(seedJson: String) {
    private val gson: Gson = GsonBuilder().serializeNulls().create()
    private val seed = gson.fromJson(seedJson, Seed::class.java)
    val motoristas = seed.motoristas ?: mutableListOf()
    val caminhoes = seed.caminhoes ?: mutableListOf()
    val viagens = seed.viagens ?: mutableListOf()
    val solicitacoes = seed.solicitacoes ?: mutableListOf()
    val notificacoes = seed.notificacoes ?: mutableListOf()
    private val tokens = ConcurrentHashMap<String, Int>()
    private var http: HttpServer? = null

    /** Starts on the port (0: a free one) of the loopback address and returns the port. */
    fun start(port: Int): Int {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.createContext("/api/motorista") { responder(it) }
        server.start()
        http = server
        return server.address.port
    }

    fun stop() {
        http?.stop(0)
        http = null
    }

    private fun responder(ex: HttpExchange) {
        val (status, body) = try {
            synchronized(this) { 200 to rota(ex) }
        } catch (e: Erro) {
            e.status to mapOf("message" to e.message)
        } catch (e: Exception) {
            400 to mapOf("message" to "Pedido inválido: ${e.message}")
        }
        val bytes = gson.toJson(body).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun rota(ex: HttpExchange): Any {
        val partes = ex.requestURI.path.removePrefix("/api/motorista").trim('/').split('/')
        val metodo = ex.requestMethod
        val corpo = { gson.fromJson(ex.requestBody.reader(), Corpo::class.java) ?: throw Erro(400, "Corpo vazio") }
        if (partes == listOf("login") && metodo == "POST") return login(corpo())
        val eu = autenticar(ex)
        val id = partes.getOrNull(1)?.toIntOrNull()
        return when {
            partes == listOf("home") && metodo == "GET" -> home(eu)
            partes == listOf("caminhoes") && metodo == "GET" ->
                caminhoes.filter { it.empresaId == eu.empresaId && it.ativo }.map { caminhaoDto(it) }
            partes[0] == "solicitacoes" -> when {
                partes.size == 1 && metodo == "GET" -> listar(eu, query(ex))
                partes.size == 1 && metodo == "POST" -> criar(eu, corpo())
                partes.size == 2 && metodo == "GET" -> solicitacaoDto(minha(eu, id))
                partes.size == 2 && metodo == "DELETE" -> cancelar(eu, id)
                partes.size == 3 && partes[2] == "pix" && metodo == "POST" -> atualizarPix(eu, id, corpo())
                else -> throw Erro(404, "Rota não encontrada")
            }
            partes[0] == "notificacoes" -> notificacoesRota(eu, partes, id, metodo)
            else -> throw Erro(404, "Rota não encontrada")
        }
    }

    private fun autenticar(ex: HttpExchange): Motorista {
        val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
        val id = token?.let { tokens[it] } ?: throw Erro(401, "Token ausente ou inválido")
        return motoristas.first { it.id == id }
    }

    private fun query(ex: HttpExchange): Map<String, String> =
        ex.requestURI.query.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    private fun login(c: Corpo): Any {
        val m = motoristas.firstOrNull { it.email.equals(c.email?.trim(), ignoreCase = true) && it.senha == c.senha }
            ?: throw Erro(401, "E-mail ou senha inválidos")
        val token = UUID.randomUUID().toString()
        tokens[token] = m.id
        return perfil(m) + mapOf("token" to token, "tokenType" to "Bearer", "userId" to "motorista-${m.id}")
    }

    private fun perfil(m: Motorista): Map<String, Any?> = mapOf(
        "nome" to m.nome, "empresaId" to m.empresaId, "motoristaId" to m.id, "motorista" to m.nome,
        "chavePix" to m.chavePix, "tipoChavePix" to m.tipoChavePix,
        "caminhaoPadrao" to caminhoes.firstOrNull { it.id == m.caminhaoPadraoId }?.let { caminhaoDto(it) },
        "viagem" to viagens.firstOrNull { it.motoristaId == m.id && it.status in ATIVAS }?.let { v ->
            mapOf(
                "id" to v.id, "origem" to v.origem, "destino" to v.destino, "status" to v.status,
                "caminhao" to caminhoes.firstOrNull { it.id == v.caminhaoId }?.placa, "caminhaoId" to v.caminhaoId,
            )
        },
    )

    private fun home(m: Motorista): Any =
        perfil(m) + ("notificacoesNaoLidas" to notificacoes.count { it.motoristaId == m.id && it.lida == false })

    private fun caminhaoDto(c: Caminhao) = mapOf("id" to c.id, "placa" to c.placa, "marca" to c.marca, "modelo" to c.modelo)

    private fun listar(m: Motorista, q: Map<String, String>): Any {
        val minhas = solicitacoes.filter { it.motoristaId == m.id }
        val lista = when (q["escopo"] ?: "viagem") {
            "todas" -> minhas
            else -> q["viagemId"]?.toIntOrNull()?.let { v -> minhas.filter { it.viagemId == v } } ?: emptyList()
        }
        return lista.sortedByDescending { it.id }.map { solicitacaoDto(it) }
    }

    private fun minha(m: Motorista, id: Int?) =
        solicitacoes.firstOrNull { it.id == id && it.motoristaId == m.id } ?: throw Erro(404, "Solicitação não encontrada")

    private fun solicitacaoDto(s: Solicitacao): Map<String, Any?> {
        val aguardando = s.status == AGUARDANDO
        return mapOf(
            "id" to s.id, "viagemId" to s.viagemId, "tipo" to s.tipo, "valorSolicitado" to s.valorSolicitado,
            "valorAprovado" to s.valorAprovado, "status" to s.status, "dataHora" to s.dataHora,
            "descricao" to s.descricao, "observacao" to s.observacao, "chavePix" to s.chavePix,
            "tipoChavePix" to s.tipoChavePix, "pixQrAtualizacaoSolicitada" to (s.pixQrAtualizacaoSolicitada == true),
            "podeAtualizarPix" to (aguardando && s.tipoChavePix == "qr"), "podeCancelar" to aguardando,
        )
    }

    private fun criar(m: Motorista, c: Corpo): Any {
        val valor = c.valor?.takeIf { it > 0 } ?: throw Erro(400, "Informe um valor maior que zero")
        val tipo = TIPOS.getOrNull((c.tipo ?: 0) - 1) ?: throw Erro(400, "Tipo de solicitação inválido")
        val caminhao = caminhoes.firstOrNull { it.id == c.caminhaoId && it.empresaId == m.empresaId && it.ativo }
            ?: throw Erro(400, "Caminhão inválido")
        if (c.latitude == null || c.longitude == null) throw Erro(400, "Localização obrigatória")
        if (c.viagemId != null && viagens.none { it.id == c.viagemId && it.motoristaId == m.id }) {
            throw Erro(404, "Viagem não encontrada")
        }
        val cadastrado = c.usarDadosCadastrados != false
        val chave = if (cadastrado) m.chavePix else c.chavePixDigitada ?: c.chavePix
        if (chave.isNullOrBlank()) throw Erro(400, "Informe a chave PIX ou o QR")
        val s = Solicitacao(
            id = (solicitacoes.maxOfOrNull { it.id } ?: 0) + 1, motoristaId = m.id, viagemId = c.viagemId,
            caminhaoId = caminhao.id, tipo = tipo, valorSolicitado = valor, valorAprovado = null, status = AGUARDANDO,
            dataHora = LocalDateTime.now(ZoneOffset.UTC).withNano(0).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME), descricao = c.descricao,
            observacao = null, chavePix = chave, tipoChavePix = if (cadastrado) m.tipoChavePix else c.tipoChavePix,
            pixQrAtualizacaoSolicitada = false, litros = c.litros, km = c.km, latitude = c.latitude, longitude = c.longitude,
        )
        solicitacoes.add(s)
        return mapOf("id" to s.id, "status" to s.status)
    }

    private fun cancelar(m: Motorista, id: Int?): Any {
        val s = minha(m, id)
        if (s.status != AGUARDANDO) throw Erro(409, "Só é possível excluir enquanto aguarda aprovação")
        solicitacoes.remove(s)
        return mapOf("ok" to true, "id" to id)
    }

    private fun atualizarPix(m: Motorista, id: Int?, c: Corpo): Any {
        val s = minha(m, id)
        if (solicitacaoDto(s)["podeAtualizarPix"] != true) throw Erro(409, "Esta solicitação não permite atualizar o PIX")
        s.chavePix = c.chavePix?.takeIf { it.isNotBlank() } ?: throw Erro(400, "Informe o QR")
        s.tipoChavePix = c.tipoChavePix ?: "qr"
        s.pixQrAtualizacaoSolicitada = false
        return solicitacaoDto(s)
    }

    private fun notificacoesRota(m: Motorista, partes: List<String>, id: Int?, metodo: String): Any {
        val minhas = notificacoes.filter { it.motoristaId == m.id }
        return when {
            partes.size == 1 && metodo == "GET" -> minhas.sortedByDescending { it.id }.map {
                mapOf("id" to it.id, "titulo" to it.titulo, "mensagem" to it.mensagem, "tipo" to it.tipo, "lida" to (it.lida == true), "dataHora" to it.dataHora)
            }
            partes == listOf("notificacoes", "lidas") && metodo == "POST" -> {
                minhas.forEach { it.lida = true }
                mapOf("ok" to true)
            }
            partes.size == 1 && metodo == "DELETE" -> {
                notificacoes.removeAll(minhas)
                mapOf("ok" to true, "removidas" to minhas.size)
            }
            partes.size == 2 && metodo == "DELETE" -> {
                val n = minhas.firstOrNull { it.id == id } ?: throw Erro(404, "Notificação não encontrada")
                mapOf("ok" to notificacoes.remove(n))
            }
            else -> throw Erro(404, "Rota não encontrada")
        }
    }

    companion object {
        private const val AGUARDANDO = "AguardandoAprovacao"
        private val ATIVAS = setOf("Planejada", "EmAndamento")
        private val TIPOS = listOf(
            "Combustivel", "Pedagio", "Alimentacao", "Hotel", "Oficina", "Pneu", "Adiantamento", "Emergencia", "Outros",
        )
    }
}

fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toIntOrNull() ?: 8080
    val seed = File(args.getOrNull(1) ?: "stubs/server/seed.json").readText()
    val bound = MotoristaServer(seed).start(port)
    println("Servidor de teste em http://127.0.0.1:$bound/ (Ctrl+C para parar)")
}
