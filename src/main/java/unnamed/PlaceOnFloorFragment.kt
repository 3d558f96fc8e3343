/*
 * One step screen of the scale set-up. It fills the shared step layout's title, message and image,
 * choosing the image from the mode int that newInstance stores in the arguments. Its Next button
 * calls router?.next(), so nothing happens while router is null.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixtatia.android.R

/**
 * The scale set-up's step that asks to put the scale on a hard, flat floor.
 */
class PlaceOnFloorFragment : OnboardingBaseFragment() {

    override fun getLayoutId(): Int = R.layout.qb_onboarding_step_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contentView.requireViewById<TextView>(R.id.step_title).setText(R.string.place_on_floor_title)
        contentView.requireViewById<TextView>(R.id.step_message).setText(R.string.place_on_floor_message)
        // requireArguments throws if the fragment was created without newInstance's bundle, and
        // getInt returns 0 when the key is absent.
        val mode = requireArguments().getInt("com.ixtatia.android.arguments.MODE")
        contentView.requireViewById<ImageView>(R.id.step_image)
            .setImageResource(if (mode == 3) R.drawable.qbx_icon_small else R.drawable.qb_2_wt_top_3000)
        contentView.requireViewById<View>(R.id.btn_next).setOnClickListener { router?.next() }
    }

    companion object {
        @JvmStatic
        fun newInstance(mode: Int): PlaceOnFloorFragment = PlaceOnFloorFragment().apply { arguments = Bundle().apply { putInt("com.ixtatia.android.arguments.MODE", mode) } }
    }
}
