/*
 * Wraps a lambda in an OnBackPressedCallback, registers it and returns it. Given an owner, the
 * dispatcher ties the callback to that lifecycle; otherwise the callback stays registered until
 * removed.
 */
package unnamed

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.LifecycleOwner

public inline fun OnBackPressedDispatcher.addCallback(
    owner: LifecycleOwner? = null,
    enabled: Boolean = true,
    crossinline onBackPressed: OnBackPressedCallback.() -> Unit
): OnBackPressedCallback {
    return object : OnBackPressedCallback(enabled) {
        override fun handleOnBackPressed() = onBackPressed()
    }.also { if (owner != null) addCallback(owner, it) else addCallback(it) }
}
