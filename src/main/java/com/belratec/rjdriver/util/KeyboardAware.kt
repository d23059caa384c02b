/*
 * Scrolls a ScrollView or NestedScrollView so that a focused or tapped field sits 72 dp below the
 * top of the visible area. attach puts a focus listener on each non-null view, plus a click
 * listener on each EditText so that tapping an already focused field scrolls again; this replaces
 * any focus or click listener the view had before. Both routes post the scroll 300 ms later, and
 * the target offset is the sum of view tops up the parent chain.
 */
package com.belratec.rjdriver.util

import android.view.View
import android.widget.EditText
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView

/**
 * Traz o campo focado para a área visível acima do teclado, sem
 * forçar o fim da página para a parte inferior.
 */
object KeyboardAware {
    fun attach(scroll: NestedScrollView, vararg fields: View?) {
        fields.filterNotNull().forEach { field ->
            field.setOnFocusChangeListener { target, hasFocus ->
                if (hasFocus) scrollIntoView(scroll, target)
            }
            if (field is EditText) {
                field.setOnClickListener { scrollIntoView(scroll, field) }
            }
        }
    }

    fun attach(scroll: ScrollView, vararg fields: View?) {
        fields.filterNotNull().forEach { field ->
            field.setOnFocusChangeListener { target, hasFocus ->
                if (hasFocus) scrollIntoView(scroll, target)
            }
            if (field is EditText) {
                field.setOnClickListener { scrollIntoView(scroll, field) }
            }
        }
    }

    fun bringIntoView(scroll: NestedScrollView, target: View) {
        scrollIntoView(scroll, target)
    }

    private fun scrollIntoView(scroll: NestedScrollView, target: View) {
        scroll.postDelayed({
            val content = scroll.getChildAt(0) ?: scroll
            val targetTop = offsetInAncestor(target, content)
            val margin = dp(scroll, 72)
            // For example, a field 500 px down on a density 2.0 screen gives 500 - 144 = 356, and
            // a field near the top clamps to 0.
            val y = (targetTop - margin).coerceAtLeast(0)
            scroll.smoothScrollTo(0, y)
        }, 300)
    }

    private fun scrollIntoView(scroll: ScrollView, target: View) {
        scroll.postDelayed({
            val content = scroll.getChildAt(0) ?: scroll
            val targetTop = offsetInAncestor(target, content)
            val margin = dp(scroll, 72)
            val y = (targetTop - margin).coerceAtLeast(0)
            scroll.smoothScrollTo(0, y)
        }, 300)
    }

    private fun offsetInAncestor(view: View, ancestor: View): Int {
        var top = 0
        var current: View? = view
        // The loop stops at the content child or when the parent is not a View, so a field outside
        // the content gets its offset in the whole view tree.
        while (current != null && current != ancestor) {
            top += current.top
            current = current.parent as? View
        }
        return top
    }

    private fun dp(view: View, value: Int): Int =
        (value * view.resources.displayMetrics.density).toInt()
}
