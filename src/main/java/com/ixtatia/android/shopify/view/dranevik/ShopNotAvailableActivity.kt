/*
 * Shows a fixed message layout under the buy title, with an up button that closes the screen.
 */
package com.ixtatia.android.shopify.view.dranevik

import android.os.Bundle
import android.view.MenuItem
import com.ixtatia.android.R
import com.ixtatia.android.ui.activity.BaseActivity

/**
 * Says that the shop does not sell where the user is.
 */
class ShopNotAvailableActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shop_not_available)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The title is set in code, so it replaces the label the screen would otherwise show.
        setTitle(R.string.msg_buy_title)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up finishes here; other items go on to BaseActivity.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
