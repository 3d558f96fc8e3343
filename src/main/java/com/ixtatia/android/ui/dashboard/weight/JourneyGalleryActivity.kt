/*
 * Screen that hosts a photo-gallery fragment for one user, with an up button in the action bar.
 * The user id travels in an intent extra that createIntent writes and onCreate reads. The fragment
 * is created only on the first launch, because after recreation the fragment manager restores it
 * along with its arguments.
 */
package com.ixtatia.android.ui.dashboard.weight

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.ixtatia.android.R
import com.ixtatia.android.ui.activity.BaseActivity
import unnamed.PhotoGalleryFragment

class JourneyGalleryActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_journey_gallery)
        supportActionBar?.apply {
            setTitle(R.string.photo_gallery_title)
            setDisplayHomeAsUpEnabled(true)
        }

        // Skipping this on recreation avoids stacking a second gallery fragment on top of the
        // restored one.
        if (savedInstanceState == null) {
            // A missing id becomes -1, and that value is passed to the fragment unchanged.
            val userId = intent?.getLongExtra("com.ixtatia.android.extras.USER_ID", -1L) ?: -1L
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, PhotoGalleryFragment.newInstance(userId))
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // Up acts like back, so it returns to whichever screen opened this one rather than to
            // a fixed parent.
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    companion object IntentFactory {
        fun createIntent(context: Context, userId: Long): Intent {
            return Intent(context, JourneyGalleryActivity::class.java).apply {
                putExtra("com.ixtatia.android.extras.USER_ID", userId)
            }
        }
    }

}
