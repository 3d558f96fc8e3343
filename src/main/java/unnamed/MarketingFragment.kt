/*
 * Inflates its view binding and, once the view exists, loads a drawable resource into the image
 * view with Glide, center-cropped.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.ixtatia.android.R

class MarketingFragment : Fragment() {
    /**
     * Set in onCreateView; being lateinit, reading it before that throws.
     */
    private lateinit var binding: FragmentMarketingBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMarketingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Загружаем изображение из ресурсов
        val imageView = binding.image

        // Glide is given the root view, so the request follows the lifecycle of the fragment or
        // activity holding that view.
        Glide.with(binding.root)
            .load(R.drawable.marketing_screen_1_image)
            .centerCrop()
            .into(imageView)
    }

    companion object {
        /**
         * Lets Java callers call newInstance on the class itself.
         */
        @JvmStatic
        fun newInstance(): MarketingFragment {
            return MarketingFragment()
        }
    }
}
