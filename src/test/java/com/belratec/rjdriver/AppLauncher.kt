package com.belratec.rjdriver

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Starts the app as its host does: Robolectric opens the manifest's launcher activity and this
 * prints the activity and its visible texts. Not a test (no *Test name): run it with
 * `mvn -B -ntp test -Dtest=AppLauncher` (README).
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {

    @Test
    fun abrir() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // Takes the first launcher activity declared in the manifest, and throws if there is none.
        val nome = app.packageManager.queryIntentActivities(intent, 0).first().activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(nome) as Class<Activity>, intent).setup().get()
        println("Tela: ${activity.javaClass.name}")
        imprimir(activity.window.decorView)
    }

    private fun imprimir(view: View) {
        // A hidden view is skipped together with all its children.
        if (!view.isShown) return
        val texto = when (view) {
            is TextInputLayout -> view.hint
            is TextView -> view.text
            else -> null
        }
        if (!texto.isNullOrBlank()) println("  ${view.javaClass.simpleName}: $texto")
        if (view is ViewGroup) (0 until view.childCount).forEach { imprimir(view.getChildAt(it)) }
    }
}
