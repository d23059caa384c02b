/*
 * Feeds QrAnalyzer hand-made frames. A frame drawn from a QR matrix must yield exactly its text,
 * and a flat grey frame must yield nothing. In both cases the frame must be closed.
 */
package com.belratec.rjdriver

import android.graphics.Rect
import android.media.Image
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.nio.ByteBuffer

class QrAnalyzerTest {

    /** A camera frame whose luminance plane holds the given grey levels. */
    private class Quadro(private val largura: Int, private val altura: Int, private val luma: ByteArray) : ImageProxy {
        /**
         * Set by close so lido can assert that the analyser releases every frame.
         */
        var fechado = false
        override fun close() { fechado = true }
        override fun getCropRect(): Rect = throw UnsupportedOperationException()
        override fun setCropRect(rect: Rect?) = Unit
        override fun getFormat() = 35
        override fun getHeight() = altura
        override fun getWidth() = largura
        override fun getImageInfo(): ImageInfo = throw UnsupportedOperationException()
        override fun getImage(): Image? = null
        /**
         * A single plane whose rowStride equals the width, so the analyser reads the luma array
         * with no row padding; members the analyser doesn't call only throw or return null.
         */
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = arrayOf(object : ImageProxy.PlaneProxy {
            override fun getRowStride() = largura
            override fun getPixelStride() = 1
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(luma)
        })
    }

    private fun lido(quadro: Quadro): List<String> {
        val textos = mutableListOf<String>()
        QrAnalyzer { textos.add(it) }.analyze(quadro)
        assertTrue(quadro.fechado)
        return textos
    }

    @Test
    fun leOQrDoQuadroENadaSemQr() {
        val qr = "00020126580014BR.GOV.BCB.PIX0136chave-do-posto5204000053039865802BR"
        val matriz = QRCodeWriter().encode(qr, BarcodeFormat.QR_CODE, 240, 240)
        // Row-major luma: index i is column i % 240 and row i / 240, e.g. i = 241 is column 1, row
        // 1; set modules become 0 (black) and the rest 255 (white).
        val luma = ByteArray(240 * 240) { i -> if (matriz[i % 240, i / 240]) 0 else 255.toByte() }
        assertEquals(listOf(qr), lido(Quadro(240, 240, luma)))

        // A uniform grey frame holds no QR, so the reader's exception is swallowed and onQr is
        // never called.
        assertEquals(emptyList<String>(), lido(Quadro(240, 240, ByteArray(240 * 240) { 200.toByte() })))
    }
}
