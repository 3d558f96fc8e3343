/*
 * Every sign-in path ends in signIn. submit handles email and password (sign in or sign up),
 * signInWithGoogle handles a Google account already saved, and the googleSignIn launcher handles
 * one picked in Google's chooser. signIn runs the request on Dispatchers.IO and saves the returned
 * session through DeepLinkHandler.saveUser. On success it opens the main screen and finishes; any
 * failure becomes one message in errorText. The marketing pager is built from PAGES, one factory
 * per page, and the tab indicator follows the pager.
 */
package com.ixtatia.android.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixtatia.android.R
import com.ixtatia.android.io.network.AccountSignIn
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.ui.activity.dynamiclink.AuthData
import com.ixtatia.android.ui.fragment.MarketingLoginFragment
import com.ixtatia.android.ui.fragment.MarketingLoginFragmentWithImage
import com.ixtatia.android.ui.fragment.MarketingLoginFragmentWithText
import com.ixtatia.android.ui.fragment.SignMarketing0Fragment
import com.ixtatia.android.ui.fragment.SignMarketing1Fragment
import com.ixtatia.android.ui.fragment.SignMarketing2Fragment
import com.ixtatia.android.ui.fragment.SignMarketing3Fragment
import com.ixtatia.android.ui.fragment.SignMarketing4Fragment
import com.ixtatia.android.ui.fragment.SignMarketing5Fragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DeepLinkHandler
import unnamed.GoogleSignInHelper

/**
 * The sign-in screen, opened where the app needs a signed-in user and has none: the marketing
 * pages above, and signing in or up with an email and password, or with the Google account of the
 * device. A signed-in user goes on to the main screen.
 */
class SignActivity : AppCompatActivity(), SignActivityCallback {

    /**
     * Set in onCreate. submit and signIn read these, and the Google launcher's result also writes
     * errorText.
     */
    private lateinit var emailInput: EditText
    private lateinit var passwordInput: EditText
    private lateinit var errorText: TextView

    /**
     * Lazy because getString needs the activity's resources, which property initializers run too
     * early to use. Requesting the id token is what gives the account the idToken passed to
     * signInWithGoogle.
     */
    private val googleOptions by lazy {
        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.google_server_client_id)).requestEmail().build()
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity is started.
     */
    private val googleSignIn = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
        // A failed task, whether the chooser was cancelled or an error occurred, yields null and
        // shows the generic failure message.
        val account = if (task.isSuccessful) task.result else null
        if (account?.email != null) {
            // Saved before signing in, so later presses of the Google button skip the chooser and
            // sign in at once.
            GoogleSignInHelper.getInstance(this).saveAccount(googleOptions, account)
            signIn(google = true) { AccountSignIn.signInWithGoogle(this, account.email, account.idToken) }
        } else {
            errorText.setText(R.string.sign_in_failed)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign)
        emailInput = requireViewById<EditText>(R.id.email_input)
        passwordInput = requireViewById<EditText>(R.id.password_input)
        errorText = requireViewById<TextView>(R.id.error_text)

        val pager = requireViewById<ViewPager2>(R.id.marketing_pager)
        // FragmentStateAdapter creates a fresh page from its factory whenever the pager needs one,
        // which is why PAGES holds factories rather than fragments.
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = PAGES.size
            override fun createFragment(position: Int): Fragment = PAGES[position]()
        }
        // The empty configuration gives each tab no text or icon.
        TabLayoutMediator(requireViewById<TabLayout>(R.id.marketing_indicator), pager) { _, _ -> }.attach()

        requireViewById<Button>(R.id.sign_in_button).setOnClickListener { submit(signUp = false) }
        requireViewById<Button>(R.id.sign_up_button).setOnClickListener { submit(signUp = true) }
        requireViewById<Button>(R.id.google_sign_in_button).setOnClickListener { signInWithGoogle() }
    }

    /** Asks the account with a valid email and a password. */
    private fun submit(signUp: Boolean) {
        val email = emailInput.text.toString().trim()
        // The password is not trimmed, so spaces count as content: "  " passes the empty check.
        val password = passwordInput.text.toString()
        // Old errors are cleared first, and the when shows only the first check that fails. An
        // invalid email therefore hides any password error.
        emailInput.error = null
        passwordInput.error = null
        when {
            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> emailInput.error = getString(R.string.msg_email_format_invalid)
            password.isEmpty() -> passwordInput.error = getString(R.string.msg_field_not_empty)
            signUp -> signIn { AccountSignIn.signUp(this, email, password) }
            else -> signIn { AccountSignIn.signIn(this, email, password) }
        }
    }

    /** The device's Google account signs in at once; without one, Google's account chooser opens. */
    private fun signInWithGoogle() {
        // The account saved by an earlier chooser sign-in. A null account, or one without an
        // email, opens the chooser instead.
        val account = GoogleSignInHelper.getInstance(this).account
        if (account?.email != null) {
            signIn(google = true) { AccountSignIn.signInWithGoogle(this, account.email, account.idToken) }
        } else {
            googleSignIn.launch(GoogleSignIn.getClient(this, googleOptions).signInIntent)
        }
    }

    /** [google]: the cloud's refusal is of the Google sign-in. */
    private fun signIn(google: Boolean = false, request: () -> AuthData) {
        // Cleared on each attempt so that an old message does not stay beside a new try.
        errorText.text = null
        lifecycleScope.launch {
            // Both the request and saveUser run off the main thread. The block returns null on
            // success or a string resource for the error message.
            val error = withContext(Dispatchers.IO) {
                try {
                    val session = request()
                    // Missing session fields are saved as empty strings, and a missing expiresIn
                    // as 0.
                    DeepLinkHandler.saveUser(
                        MvpApplication.get(this@SignActivity), session.email.orEmpty(), session.accessToken.orEmpty(),
                        session.expiresIn ?: 0L, session.userId.orEmpty(), session.refreshToken.orEmpty()
                    )
                    null
                } catch (refused: AccountSignIn.Refused) {
                    // The google flag wins over the message key, so a Google refusal always shows
                    // the Google message. An email refusal with key auth.email.exists, such as a
                    // sign-up for a taken address, shows the exists message. Any other refusal is
                    // reported as wrong credentials.
                    when {
                        google -> R.string.google_sign_in_failed
                        refused.messageKey == "auth.email.exists" -> R.string.sign_up_email_exists
                        else -> R.string.sign_in_wrong_credentials
                    }
                } catch (failure: Exception) {
                    R.string.sign_in_failed
                }
            }
            if (error == null) {
                // finish removes the sign-in screen, so Back from the main screen does not return
                // to it.
                startActivity(MainActivity.createIntent(this@SignActivity))
                finish()
            } else {
                errorText.setText(error)
            }
        }
    }

    companion object {
        /**
         * Each entry builds a new fragment on demand. The list's size is both the page count and
         * the indicator's tab count, and its order is the pager's order.
         */
        private val PAGES: List<() -> Fragment> = listOf(
            { MarketingLoginFragmentWithImage.newInstance() },
            { SignMarketing0Fragment() },
            { SignMarketing1Fragment() },
            { SignMarketing2Fragment() },
            { SignMarketing3Fragment() },
            { SignMarketing4Fragment() },
            { SignMarketing5Fragment() },
            { MarketingLoginFragment.newInstance(R.drawable.marketing_screen_1_image, R.string.sign_marketing_title, R.color.acct_marketing_text) },
            { MarketingLoginFragmentWithText.newInstance(R.string.sign_marketing_message, R.string.sign_marketing_author) }
        )

        /** [newTask]: opened from outside an activity (a receiver), so in a task of its own. */
        @JvmStatic
        fun getStartIntent(context: Context, newTask: Boolean): Intent =
            Intent(context, SignActivity::class.java).apply {
                // SplashActivity passes false, since it starts this screen from an activity.
                if (newTask) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
    }
}
