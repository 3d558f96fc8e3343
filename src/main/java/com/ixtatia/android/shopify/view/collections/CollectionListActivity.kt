/*
 * Shows the buy-now pager in its container and closes when the action bar's up button is tapped.
 */
package com.ixtatia.android.shopify.view.collections

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.ixtatia.android.R
import com.ixtatia.android.ui.activity.BaseActivity
import com.ixtatia.android.ui.fragment.BuyNowPagerFragment

/**
 * The shop: the devices' buy-now pages, whose buy button goes on to the shop's own checkout page;
 * nothing is paid in the app.
 */
class CollectionListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collection_list)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Only a fresh start adds the pager; after recreation the fragment manager restores the
        // one already there, and replacing it would throw away that fragment and its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragments_container, BuyNowPagerFragment.newInstance())
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up finishes this screen directly, so BaseActivity's handler, which goes back through the
        // back dispatcher, never gets it.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        @JvmStatic
        fun createStartIntent(context: Context?): Intent = Intent(context, CollectionListActivity::class.java)
    }
}
