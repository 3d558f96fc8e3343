/*
 * Fragment whose view comes from inflating ScreenBinding, with the binding kept until the view is
 * recreated.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

class BindingFragment : Fragment() {
    private lateinit var binding: ScreenBinding
    companion object {
        fun newInstance(): BindingFragment {
            return BindingFragment()
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        binding = ScreenBinding.inflate(inflater, container, false)

        return binding.root
    }
}
