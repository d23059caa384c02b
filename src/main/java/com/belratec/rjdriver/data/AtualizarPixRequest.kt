package com.belratec.rjdriver.data

/**
 * A new PIX for a request; tipoChavePix is "qr" when chavePix holds a QR read from the card machine.
 */
data class AtualizarPixRequest(
    val chavePix: String,
    val tipoChavePix: String
)
