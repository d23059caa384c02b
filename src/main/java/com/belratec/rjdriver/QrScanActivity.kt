/*
 * Opens the back camera with a live preview and a frame analyser, and ends with RESULT_OK plus the
 * decoded text or with RESULT_CANCELED. The camera permission is checked first. A refusal, a
 * camera setup failure or the cancel button all end through cancelar. QrAnalyzer decodes frames on
 * a single background executor and posts each hit back to the main thread, where entregar accepts
 * only the first. The executor is shut down in onDestroy.
 */
package com.belratec.rjdriver

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.belratec.rjdriver.databinding.ActivityQrScanBinding
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Reads a QR code with the camera and returns its text as "qr_content". */
class QrScanActivity : AppCompatActivity() {

    private lateinit var binding: ActivityQrScanBinding
    /**
     * One thread, so frames are analysed one at a time and the stateful MultiFormatReader inside
     * QrAnalyzer is never used by two threads at once.
     */
    private val analise: ExecutorService = Executors.newSingleThreadExecutor()

    private val pedirCamera = registerForActivityResult(ActivityResultContracts.RequestPermission()) { ok ->
        if (ok) iniciarCamera() else cancelar("Sem permissão da câmera não é possível ler o QR")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQrScanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnCancelar.setOnClickListener { cancelar(null) }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            iniciarCamera()
        } else {
            pedirCamera.launch(Manifest.permission.CAMERA)
        }
    }

    private fun iniciarCamera() {
        val future = ProcessCameraProvider.getInstance(this)
        // The listener runs on the main executor, so touching the preview view and binding to this
        // lifecycle happen on the UI thread.
        future.addListener({
            try {
                val provider = future.get()
                val preview = Preview.Builder().build()
                preview.setSurfaceProvider(binding.previewView.surfaceProvider)
                val analysis = ImageAnalysis.Builder()
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build()
                analysis.setAnalyzer(analise, QrAnalyzer { texto -> runOnUiThread { entregar(texto) } })
                // Clears any use cases this provider bound earlier, so only this preview and
                // analysis stay bound.
                provider.unbindAll()
                provider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
            } catch (e: Exception) {
                cancelar("Câmera indisponível neste aparelho")
            }
        }, ContextCompat.getMainExecutor(this))
    }

    private fun entregar(texto: String) {
        // Frames keep coming until the screen closes: only the first QR is returned.
        if (isFinishing) return
        setResult(RESULT_OK, Intent().putExtra("qr_content", texto))
        finish()
    }

    private fun cancelar(mensagem: String?) {
        mensagem?.let { Toast.makeText(this, it, Toast.LENGTH_LONG).show() }
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun onDestroy() {
        // shutdown accepts no new frames; an analysis already running may still finish and post a
        // result.
        analise.shutdown()
        super.onDestroy()
    }
}

/** Decodes QR codes from the luminance (Y) plane of each camera frame. */
class QrAnalyzer(private val onQr: (String) -> Unit) : ImageAnalysis.Analyzer {

    /**
     * Restricted to QR so the reader doesn't try other barcode formats on every frame.
     */
    private val reader = MultiFormatReader().apply {
        setHints(mapOf(DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE)))
    }

    override fun analyze(image: ImageProxy) {
        try {
            // Plane 0 is the Y plane; passing rowStride as the data width lets padded rows be
            // cropped to image.width, e.g. stride 256 and width 240 skip the last 16 bytes of each
            // row.
            val plane = image.planes[0]
            val buffer = plane.buffer
            val bytes = ByteArray(buffer.remaining())
            buffer.get(bytes)
            val source = PlanarYUVLuminanceSource(
                bytes, plane.rowStride, image.height, 0, 0, image.width, image.height, false,
            )
            // A frame with no QR throws ReaderException, which becomes null; reset in finally
            // clears the reader's state after every attempt, whether a code was found or not.
            val texto = try {
                reader.decodeWithState(BinaryBitmap(HybridBinarizer(source))).text
            } catch (_: ReaderException) {
                null
            } finally {
                reader.reset()
            }
            texto?.let(onQr)
        } finally {
            // The frame is closed in finally even if decoding or onQr throws; CameraX delivers no
            // further frames until it is closed.
            image.close()
        }
    }
}
