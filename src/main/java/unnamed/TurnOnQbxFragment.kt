package unnamed

import android.os.Bundle
import android.view.View
import android.widget.Button
import com.ixtatia.android.R

class TurnOnQbxFragment : OnboardingBaseFragment() {
    
    override fun getLayoutId(): Int = R.layout.fragment_turn_on_qbx
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Looks the button up through requireView, which throws if the fragment has no view;
        // clicks go to the set-up's host.
        requireView().requireViewById<Button>(R.id.btn_next).setOnClickListener { onNextClicked(it) }
    }
    
    private fun onNextClicked(view: View) {
        router?.next()
    }
    
    companion object {
        fun newInstance() = TurnOnQbxFragment()
    }
}
