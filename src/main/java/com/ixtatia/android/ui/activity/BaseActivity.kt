/*
 * Gives every subclass one handling of the up button, turning it into a back press.
 */
package com.ixtatia.android.ui.activity

import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's screens. The action bar's up button, which the screens enable with
 * setDisplayHomeAsUpEnabled and pass on through super.onOptionsItemSelected, goes back.
 */
open class BaseActivity : AppCompatActivity() {

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Going through the dispatcher runs any registered back callbacks, those of fragments
            // included, before the screen finishes.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
