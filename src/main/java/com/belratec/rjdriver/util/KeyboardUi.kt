/*
 * Keeps a screen usable while the soft keyboard is open: lift sets the root's bottom padding to
 * the keyboard overlap, hides the footer while that overlap exceeds 64 dp, and sizes a status bar
 * spacer to the status bar inset. The recalculation runs on every global layout and, posted, on
 * every inset dispatch. lastOverlay and lastVisible are held by the local applyInsets, so the root
 * padding and onChanged change only when their values change. keyboardOverlayPx measures the
 * overlap from the visible display frame first and falls back to the IME inset.
 */
package com.belratec.rjdriver.util

import android.graphics.Rect
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

object KeyboardUi {
    /**
     * Mantém o conteúdo acima do teclado ajustando o padding inferior do root,
     * esconde o rodapé enquanto o teclado está visível e ajusta a altura da barra de status.
     */
    fun lift(
        root: View,
        footer: View? = null,
        statusBar: View? = null,
        onChanged: ((Boolean) -> Unit)? = null,
    ) {
        var lastOverlay = -1
        var lastVisible: Boolean? = null

        fun applyInsets() {
            val insets = ViewCompat.getRootWindowInsets(root)
            val topInset = insets?.getInsets(WindowInsetsCompat.Type.statusBars())?.top ?: 0
            val navBottom = insets?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom ?: 0
            statusBar?.let { bar ->
                val params = bar.layoutParams
                if (params.height != topInset) {
                    params.height = topInset
                    bar.layoutParams = params
                }
            }

            val overlay = keyboardOverlayPx(root, navBottom)
            val visible = overlay > dp(root, 64)

            // Skipping unchanged values matters because setPadding requests a new layout, which
            // fires the global layout listener and calls applyInsets again.
            if (overlay != lastOverlay) {
                lastOverlay = overlay
                root.setPadding(
                    root.paddingLeft,
                    root.paddingTop,
                    root.paddingRight,
                    overlay,
                )
            }
            footer?.visibility = if (visible) View.GONE else View.VISIBLE
            if (footer != null && !visible) {
                footer.setPadding(
                    footer.paddingLeft,
                    footer.paddingTop,
                    footer.paddingRight,
                    navBottom,
                )
            }
            if (lastVisible != visible) {
                lastVisible = visible
                onChanged?.invoke(visible)
            }
        }

        ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
            root.post { applyInsets() }
            insets
        }
        root.viewTreeObserver.addOnGlobalLayoutListener { applyInsets() }
    }

    /** Sobreposição do teclado em px. */
    private fun keyboardOverlayPx(root: View, navBottom: Int): Int {
        val frame = Rect()
        root.getWindowVisibleDisplayFrame(frame)
        if (frame.height() <= 0) return 0

        val loc = IntArray(2)
        root.getLocationInWindow(loc)
        val rootBottom = loc[1] + root.height
        // The overlap is the part of the root below the visible frame, less the navigation bar.
        // For example, root bottom 2000, frame bottom 1100 and nav bar 100 give 800.
        val fromFrame = (rootBottom - frame.bottom - navBottom).coerceAtLeast(0)
        if (fromFrame > 80) return fromFrame

        val insets = ViewCompat.getRootWindowInsets(root)
        val imeBottom = insets?.getInsets(WindowInsetsCompat.Type.ime())?.bottom ?: 0
        val screenH = root.resources.displayMetrics.heightPixels
        val full = root.rootView.height
        // The fallback trusts the IME inset only when the window is close to full screen height
        // and the inset exceeds the nav bar by more than 80 px.
        return if (full >= screenH - navBottom - 16 && imeBottom > navBottom + 80) {
            imeBottom - navBottom
        } else {
            0
        }
    }

    private fun dp(view: View, value: Int): Int =
        (value * view.resources.displayMetrics.density).toInt()
}
