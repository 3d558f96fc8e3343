package com.ixtatia.android.mvp.friends_family

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ixtatia.android.R
import com.ixtatia.android.texts
import com.ixtatia.android.io.network.AccountSignIn
import com.ixtatia.android.io.network.CloudSyncRule
import com.ixtatia.android.io.network.NetworkContract
import com.ixtatia.android.io.network.NetworkRequestHelper
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.datamodel.Following
import com.ixtatia.android.mvp.common.ui.MultiChoiceMode
import com.ixtatia.android.mvp.friends_family.follow_me.view.FollowMeFragment
import com.ixtatia.android.mvp.friends_family.i_follow.IFollowContract
import com.ixtatia.android.mvp.friends_family.i_follow.model.IFollowUserRepository
import com.ixtatia.android.mvp.friends_family.i_follow.model.remote.Metadata
import com.ixtatia.android.mvp.friends_family.i_follow.presentation.IFollowPresenter
import com.ixtatia.android.mvp.friends_family.i_follow.view.IFollowFragment
import com.ixtatia.android.ui.activity.InviteFriendActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.apache.http.message.BasicNameValuePair
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.FriendAndFamilyFragment
import unnamed.SessionHelper
import unnamed.UserEntity

@RunWith(RobolectricTestRunner::class)
class FriendsFamilyTest {

    @get:Rule
    val sync = CloudSyncRule()
    private val app get() = RuntimeEnvironment.getApplication() as MvpApplication

    @Before
    fun signIn() {
        SessionHelper.addUser(app, UserEntity().apply { email = "me@example.com"; accessToken = TOKEN })
        app.setCurrentUserId(SessionHelper.getUserByEmail(app, "me@example.com")._id)
        app.setAccessToken(TOKEN)
    }

    private fun idleUntil(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not reached")
    }

    private inline fun <reified T : Fragment> page(host: Fragment): T =
        host.childFragmentManager.fragments.filterIsInstance<T>().single()

    @Test
    fun theInviteScreenOpensWithItsUpButton() {
        val invite = Robolectric.buildActivity(InviteFriendActivity::class.java).setup().get()
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP, invite.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP)
    }

    @Test
    fun acceptAnInvitationToFollowAndInviteAFollower() {
        sync.server.addRecord(TOKEN, "followings", """{"ownerEmail":"mom@example.com","accessStatus":"PENDING",
            "metadata":[{"type":"bp","date":1,"data1":"128","data2":"82","data3":"64"}]}""")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tabs = FriendAndFamilyFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tabs).commitNow()

        // The "I follow" page fetches the invitation; a tap accepts it.
        idleUntil { tabs.childFragmentManager.fragments.any { it is IFollowFragment } }
        val iFollow = page<IFollowFragment>(tabs)
        sync.runEnqueuedWork()
        val list = iFollow.requireView().requireViewById<RecyclerView>(R.id.list)
        // With her last measurement, as the cloud gives it with the list.
        idleUntil { list.childCount == 1 && list.getChildAt(0).texts().last().isNotEmpty() }
        assertEquals(listOf("mom@example.com", "Invited you: tap to accept", "Last blood pressure 128/82, pulse 64"), list.getChildAt(0).texts())
        list.getChildAt(0).performClick()
        sync.runEnqueuedWork()
        assertEquals("APPROVED", sync.server.records(TOKEN, "followings").single().get("accessStatus").asString)
        idleUntil { list.getChildAt(0).texts().contains("Following") }

        // The "Follow me" page invites a follower by an email typed in.
        tabs.requireView().requireViewById<androidx.viewpager2.widget.ViewPager2>(R.id.pager).setCurrentItem(1, false)
        idleUntil { tabs.childFragmentManager.fragments.any { it is FollowMeFragment } }
        val followMe = page<FollowMeFragment>(tabs)
        sync.runEnqueuedWork()
        followMe.requireView().requireViewById<View>(R.id.add_following).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val explanation = followMe.childFragmentManager.fragments.single() as DialogFragment
        (explanation.dialog as android.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val add = followMe.childFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
        val dialog = add.dialog as AlertDialog
        dialog.findViewById<EditText>(R.id.email_input)!!.setText("me@example.com")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { dialog.findViewById<EditText>(R.id.email_input)!!.error != null }
        assertEquals("You cannot invite yourself", dialog.findViewById<EditText>(R.id.email_input)!!.error.toString())
        dialog.findViewById<EditText>(R.id.email_input)!!.setText("dad@example.com")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { !dialog.isShowing }
        sync.runEnqueuedWork()
        assertEquals("dad@example.com", sync.server.records(TOKEN, "followers").single().get("recipientEmail").asString)
        val followers = (followMe.requireView().requireViewById<View>(R.id.progress_view).parent as android.view.ViewGroup)
        idleUntil { followers.texts().contains("dad@example.com") }
    }

    @Test
    fun anotherAccountsInvitationReachesItsListWithHerLastUploadedReading() {
        val mom = AccountSignIn.signUp(app, "mom@example.com", "password").accessToken!!
        app.setAccessToken(AccountSignIn.signUp(app, "me@example.com", "password").accessToken)
        // Mom's phone uploaded a reading, and she invites me to follow her.
        sync.server.addRecord(mom, "measurements/bp", """{"sys":131,"dia":85,"pulse":70,"measureDate":5}""")
        NetworkRequestHelper.request(NetworkRequestHelper.Method.POST, NetworkContract.InviteFollower.URI,
            listOf(BasicNameValuePair("authToken", mom), BasicNameValuePair("recipientId", "me@example.com")))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tabs = FriendAndFamilyFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tabs).commitNow()
        idleUntil { tabs.childFragmentManager.fragments.any { it is IFollowFragment } }
        sync.runEnqueuedWork()
        val list = page<IFollowFragment>(tabs).requireView().requireViewById<RecyclerView>(R.id.list)
        idleUntil { list.childCount == 1 && list.getChildAt(0).texts().last().isNotEmpty() }
        assertEquals(listOf("mom@example.com", "Invited you: tap to accept", "Last blood pressure 131/85, pulse 70"), list.getChildAt(0).texts())
        list.getChildAt(0).performClick()
        sync.runEnqueuedWork()
        assertEquals("APPROVED", sync.server.records(mom, "followers").single().get("accessStatus").asString)
    }

    @Test
    fun selectedPeopleAreUnfollowedAndATapOnlySelectsWhileSelecting() {
        sync.server.addRecord(TOKEN, "followings", """{"ownerEmail":"a@example.com","accessStatus":"APPROVED"}""")
        sync.server.addRecord(TOKEN, "followings", """{"ownerEmail":"b@example.com","accessStatus":"PENDING"}""")
        val shown = mutableListOf<List<String>>()
        var selected = -1
        val view = object : IFollowContract.View {
            override fun showProgress() = Unit
            override fun showUsers(users: List<Following>, lastMeasurements: Map<String, List<Metadata>>) {
                shown += users.map { it.friendEmail }
            }
            override fun showEmpty() { shown += emptyList<String>() }
            override fun showError() = Unit
            override fun showSelection(count: Int) { selected = count }
        }
        val presenter = IFollowPresenter(app, IFollowUserRepository(app), view, MultiChoiceMode())
        presenter.start()
        sync.runEnqueuedWork()
        presenter.onSyncFinished(true)
        idleUntil { shown.lastOrNull()?.size == 2 }
        val emails = shown.last()
        presenter.onItemLongClick(emails.indexOf("a@example.com"))
        // While selecting, a tap on the pending one selects it instead of accepting it.
        presenter.onItemClick(emails.indexOf("b@example.com"))
        assertEquals(2, selected)
        presenter.onItemClick(emails.indexOf("b@example.com"))
        assertEquals(1, selected)
        presenter.deleteSelected()
        assertEquals(0, selected)
        idleUntil { shown.last() == listOf("b@example.com") }
        sync.runEnqueuedWork()
        assertEquals(listOf("b@example.com"), sync.server.records(TOKEN, "followings").map { it.get("ownerEmail").asString })
        assertEquals("PENDING", sync.server.records(TOKEN, "followings").single().get("accessStatus").asString)
        presenter.stop()
    }

    companion object {
        private const val TOKEN = "token-friends"
    }
}
