package unnamed

import androidx.fragment.app.Fragment

/**
 * Base of the fragments that inflate their own view binding in onCreateView and drop it in
 * onDestroyView.
 */
abstract class BaseViewBindingFragment : Fragment()
