/*
 * Runs a paged "what's new" walkthrough with a horizontal ViewPager2 fed by WhatsNewPagerAdapter.
 * Each page selection updates the button label and the description text. The next button moves
 * forward one page. On the last page it marks the walkthrough as shown for this user in
 * WhatsNewPreferences, starts MainActivity with an intent picked by the next-intent type extra,
 * and finishes. The companion factories write the extras that buildNextIntent later reads back,
 * and binding lives from onCreate until onDestroy.
 */
package com.ixtatia.android.ui.whatsnew

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.text.method.ScrollingMovementMethod
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.ixtatia.android.R
import com.ixtatia.android.ui.activity.MainActivity
import kotlinx.coroutines.launch
import unnamed.ActivityWhatsNewBinding
import unnamed.LinkSpanUtils
import unnamed.WhatsNewPagerAdapter
import unnamed.WhatsNewPreferences

class WhatsNewActivity : AppCompatActivity() {

    /**
     * Nullable so onDestroy can drop it; every later use goes through safe calls.
     */
    private var binding: ActivityWhatsNewBinding? = null
    private val pagerAdapter = WhatsNewPagerAdapter()
    /**
     * Read once and cached; it is -1 when the extra is missing.
     */
    private val userId: Long by lazy {
        intent.getLongExtra(EXTRA_USER_ID, -1L)
    }

    /**
     * Lazy because the activity's intent and context cannot be used at field initialization,
     * before the activity is attached.
     */
    private val onboardingPrefs by lazy { WhatsNewPreferences(this, userId) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityWhatsNewBinding = DataBindingUtil.setContentView(this, R.layout.activity_whats_new)
        val viewPager = binding.pager
        viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        viewPager.adapter = pagerAdapter
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updatePage(position)
            }
        })

        binding.nextButton.setOnClickListener { goToNextPage() }
        // Stored only after all listeners are wired, and the local binding is used until then.
        this.binding = binding
    }

    private fun goToNextPage() {
        // Falls back to page 0 if the binding is already cleared.
        val currentPosition: Int = this.binding?.pager?.currentItem
            ?: 0
        // With three pages, positions 0 and 1 advance by one; at position 2 the else branch runs
        // and the walkthrough ends.
        if (currentPosition < pagerAdapter.getItemCount() - 1) {
            this.binding?.pager?.setCurrentItem(currentPosition + 1)
        } else {
            // The preference write suspends, so it runs on lifecycleScope, and the activity switch
            // below does not wait for it.
            lifecycleScope.launch {
                onboardingPrefs.setShown(true)
            }
            startActivity(buildNextIntent())
            finish()
        }
    }

    private fun updatePage(position: Int) {
        // With three pages the last index is 2, so only page 2 shows the done label.
        val pagerLastItemIndex = pagerAdapter.getItemCount() - 1
        this.binding?.nextButton?.setText(
            if (position == pagerLastItemIndex)
                R.string.base_onboarding_done_btn
            else
                R.string.btn_next
        )
        this.binding?.descriptionText?.apply {
            text = textForPage(position)
            movementMethod = movementMethodFor(position)
        }
    }

    /**
     * Positions past 2 give null, which leaves the description empty.
     */
    private fun textForPage(position: Int) = when(position) {
        0 -> getString(R.string.what_new_first_text)
        1 -> getString(R.string.what_new_second_text)
        2 -> buildLinkedText()
        else -> null
    }

    /**
     * Passes one link text and one URL in matching single-element arrays, with LinkClickHandler
     * receiving the click.
     */
    private fun buildLinkedText(): Spannable = LinkSpanUtils.formatLinks(
        getString(R.string.what_new_third_text),
        arrayOf(getString(R.string.what_new_third_text_link)),
        arrayOf("https://store.example/"),
        LinkClickHandler()
    )

    // Only the third page carries a clickable link
    private fun movementMethodFor(position: Int): MovementMethod = when(position) {
        // LinkMovementMethod is what lets taps on spans reach the click handler; the other pages
        // get ScrollingMovementMethod so that long text can scroll.
        2 -> LinkMovementMethod.getInstance()
        else -> ScrollingMovementMethod()
    }

    private fun buildNextIntent(): Intent {
        // A missing type extra gives NEXT_INTENT_DEFAULT, and unknown values also reach else, so
        // both open the plain main intent.
        return when (intent.getIntExtra(EXTRA_NEXT_INTENT_TYPE, NEXT_INTENT_DEFAULT)) {
            NEXT_INTENT_FROM_NOTIFICATION ->
                MainActivity.createNotificationIntent(
                    this,
                    intent.getBooleanExtra(EXTRA_FROM_NOTIFICATION, false),
                    intent.getIntExtra(EXTRA_NOTIFICATION_ID, -1)
                )
            NEXT_INTENT_TAB ->
                MainActivity.createTabIntent(
                    this,
                    intent.getIntExtra(EXTRA_SELECTED_TAB, R.id.nav_dranevik_arm)
                )
            NEXT_INTENT_DEFAULT_FROM_DEEP_LINK ->
                MainActivity.createDeepLinkIntent(
                    this,
                    intent.getStringExtra(EXTRA_DEEP_LINK)
                )
            else -> MainActivity.createIntent(this)
        }
    }

    override fun onDestroy() {
        // Releases the binding, so any later callback finds null through the safe calls.
        binding = null
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_USER_ID = "com.ixtatia.android.extra.USER_ID"
        private const val EXTRA_NEXT_INTENT_TYPE = "com.ixtatia.android.extra.NEXT_INTENT_TYPE"
        private const val EXTRA_FROM_NOTIFICATION = "com.ixtatia.android.extras.FROM_NOTIFICATION"
        private const val EXTRA_NOTIFICATION_ID = "com.ixtatia.android.extras.NOTIFICATION_ID"
        private const val EXTRA_SELECTED_TAB = "com.ixtatia.android.extras.EXTRA_SELECTED_TAB"
        private const val EXTRA_DEEP_LINK = "deepLinkFromUrl"

        /**
         * These values are stored as the next-intent type extra, and buildNextIntent branches on
         * them; createIntent's default 0 equals NEXT_INTENT_DEFAULT.
         */
        private const val NEXT_INTENT_DEFAULT = 0
        private const val NEXT_INTENT_DEFAULT_FROM_DEEP_LINK = 1
        private const val NEXT_INTENT_TAB = 2
        private const val NEXT_INTENT_FROM_NOTIFICATION = 3

        fun createIntent(
            context: Context,
            userId: Long?,
            nextIntentType: Int = 0
        ): Intent {
            return Intent(context, WhatsNewActivity::class.java).apply {
                putExtra(EXTRA_NEXT_INTENT_TYPE, nextIntentType)
                putExtra(EXTRA_USER_ID, userId)
                // CLEAR_TOP removes activities stacked above an existing instance of this activity
                // in the task, rather than adding another on top.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        }

        fun createNotificationIntent(
            context: Context,
            userId: Long?,
            fromNotification: Boolean,
            notificationId: Int,
        ): Intent {
            // Builds on createIntent, so the type, user id and CLEAR_TOP flag are already set
            // before these extras are added.
            return createIntent(context, userId, NEXT_INTENT_FROM_NOTIFICATION)
                .apply {
                    // NEW_TASK is required when the given context is not an Activity.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra(EXTRA_FROM_NOTIFICATION, fromNotification)
                    putExtra(EXTRA_NOTIFICATION_ID, notificationId)
                }
        }

        fun createDeepLinkIntent(
            context: Context,
            userId: Long?,
            deepLink: String
        ): Intent {
            // The deep link is stored under EXTRA_DEEP_LINK, which buildNextIntent passes to
            // MainActivity.createDeepLinkIntent.
            return createIntent(context, userId, NEXT_INTENT_DEFAULT_FROM_DEEP_LINK)
                .apply {
                    putExtra(EXTRA_DEEP_LINK, deepLink)
                }
        }

        fun createTabIntent(
            context: Context,
            userId: Long?,
            tabId: Int
        ): Intent {
            return createIntent(context, userId, NEXT_INTENT_TAB)
                .apply {
                    // The tab id travels under EXTRA_SELECTED_TAB, which buildNextIntent reads
                    // back with its own default.
                    putExtra(EXTRA_SELECTED_TAB, tabId)
                }
        }
    }

}
