/*
 * Covers the two ways QrScanActivity ends without a code. One is the cancel button while the
 * camera permission is still being requested. The other is a granted permission on a device where
 * CameraX cannot bind.
 */
package com.belratec.rjdriver

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class QrScanActivityTest {

    @Test
    fun cancelarESemCameraDevolvemCanceled() {
        val pedindo = Robolectric.buildActivity(QrScanActivity::class.java).setup().get()
        // Without the permission, onCreate asks for exactly the camera permission and nothing
        // else.
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(pedindo).lastRequestedPermission.requestedPermissions.toList())
        pedindo.findViewById<View>(R.id.btnCancelar).performClick()
        assertTrue(pedindo.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pedindo).resultCode)

        // Robolectric has no camera: CameraX can't bind, and the screen says so.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val semCamera = Robolectric.buildActivity(QrScanActivity::class.java).setup().get()
        val limite = System.currentTimeMillis() + 10_000
        // The provider result arrives asynchronously, so the main looper is pumped until the
        // failure listener finishes the activity or 10 seconds pass.
        while (!semCamera.isFinishing && System.currentTimeMillis() < limite) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(semCamera).resultCode)
        assertEquals("Câmera indisponível neste aparelho", ShadowToast.getTextOfLatestToast())
    }
}
