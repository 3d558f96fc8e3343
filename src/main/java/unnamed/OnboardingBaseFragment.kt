/*
 * Base for onboarding steps. A subclass supplies only a layout id, and onCreateView inflates it
 * and keeps it as rootView. The host is found on demand, with the parent fragment checked before
 * the activity: onboardingListener must exist and throws if neither host implements it, while
 * router may be null. Each onResume sets the toolbar again, so returning to a step brings back
 * that step's choice.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * A step of a device onboarding: it shows the layout it names, tells its host (the parent
 * fragment or the activity, an OnboardingListener) when the onboarding is done or asks it for the
 * next step (an OnboardingRouter), and says whether the host's toolbar shows while it is on screen.
 */
abstract class OnboardingBaseFragment : Fragment() {

    /** The host of the onboarding steps. */
    interface OnboardingListener {
        fun onOnboardingDone()
    }

    /** The step's view, inflated from getLayoutId(). */
    protected lateinit var rootView: View

    /**
     * Throws if read before onCreateView has set rootView.
     */
    protected val contentView: View
        get() = rootView

    /**
     * Throws a ClassCastException when neither host is an OnboardingListener, and an
     * IllegalStateException when the fragment is not attached.
     */
    protected val onboardingListener: OnboardingListener
        get() = parentFragment as? OnboardingListener ?: requireActivity() as OnboardingListener

    protected abstract fun getLayoutId(): Int

    protected open fun shouldShowToolbar(): Boolean = true

    /** Whether the host slides the step in. */
    open fun shouldAnimate(): Boolean = true

    /** The host's way on to the next step (the parent fragment or the activity), if it has one. */
    protected val router: OnboardingRouter?
        get() = parentFragment as? OnboardingRouter ?: activity as? OnboardingRouter

    /**
     * The view is not attached here because the fragment manager adds it to the container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false).also { rootView = it }

    override fun onResume() {
        super.onResume()
        (activity as? AppCompatActivity)?.supportActionBar?.let { if (shouldShowToolbar()) it.show() else it.hide() }
    }
}
