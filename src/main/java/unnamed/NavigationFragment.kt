/*
 * Shows a layout with a button that asks the hosting context to dismiss this fragment. The host is
 * kept on attach only if it implements Listener and is dropped on detach, so a click with no
 * listening host is ignored. The binding is set in onCreateView and must exist before
 * onViewCreated wires the click.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

class NavigationFragment : Fragment() {

  private var listener: Listener? = null
  private lateinit var binding: FragmentNavigationBinding

  override fun onAttach(context: Context) {
    super.onAttach(context)

    // A host that does not implement Listener gets no callback.
    if (context is Listener) {
      listener = context
    }
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    return FragmentNavigationBinding.inflate(
            inflater,
        container,
        false
    )
        .also {
          binding = it
        }
        .run {
          root
        }
  }

  override fun onDetach() {
    listener = null
    super.onDetach()
  }

  override fun onViewCreated(
      view: View,
      savedInstanceState: Bundle?
  ) {
    super.onViewCreated(
        view,
        savedInstanceState
    )

    binding.button.setOnClickListener {
      listener?.onDismissRequested()
    }
  }

  interface Listener {

    fun onDismissRequested()
  }

  companion object {

    fun create(): NavigationFragment {
      return NavigationFragment()
    }
  }
}
