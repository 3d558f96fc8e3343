/*
 * Checks the generated data binding mapper against the layout resources. For every R.layout field
 * whose tag the mapper knows, the returned id must equal the field's value and inflating it must
 * yield a binding. Failures are gathered and reported together. A view tagged with one layout,
 * handed to the mapper under another layout's id, must raise IllegalArgumentException.
 */
package com.ixtatia.android

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataBinderMapperImplTest {

    @Test
    fun everyMappedLayoutInflatesIntoItsBindingAndAWrongTagIsRejected() {
        val mapper = DataBinderMapperImpl()
        // A MaterialComponents theme, so layouts using Material widgets can inflate.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val inflater = LayoutInflater.from(context)
        val failures = mutableListOf<String>()
        var mapped = 0
        for (field in R.layout::class.java.fields) {
            // Tags have the form layout/<name>_0; 0 means the mapper knows no such layout, and
            // that layout is skipped.
            val layoutId = mapper.getLayoutId("layout/${field.name}_0")
            if (layoutId == 0) continue
            mapped++
            assertEquals(field.getInt(null), layoutId)
            try {
                // Inflated against a FrameLayout parent without attaching, so the root's layout
                // params resolve.
                val binding: ViewDataBinding? = DataBindingUtil.inflate(inflater, layoutId, FrameLayout(context), false)
                if (binding == null) failures.add("${field.name}: no binding")
            } catch (e: Exception) {
                failures.add("${field.name}: $e")
            }
        }
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
        // Keeps the test from passing when the mapper knows almost no layouts.
        assertTrue(mapped > 100)

        val view = View(context).apply { tag = "layout/timer_panel_0" }
        val error = runCatching { mapper.getDataBinder(null, view, R.layout.support_fragment) }.exceptionOrNull()
        assertNotNull(error)
        assertTrue(error is IllegalArgumentException)
    }
}
