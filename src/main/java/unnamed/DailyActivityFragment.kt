package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixtatia.android.mvp.common.injection.components.feature.getDailyActivityComponent
import kotlinx.coroutines.flow.collectLatest
import javax.inject.Inject

/**
 * The care plan day by day: a strip of the days since the first care plan, each marked done when
 * all of its items are, and the selected day's items, each ticked off by a to-do.
 */
class DailyActivityFragment : Fragment() {
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel by viewModels<DailyActivityViewModel>(factoryProducer = ::viewModelFactory)

    private var binding: FragmentDailyActivityBinding? = null

    private val daysAdapter by lazy { DailyActivityAdapter(requireContext()) { viewModel.selectActivity(it) } }

    private val activitiesAdapter by lazy {
        ActivityAdapter(requireContext(), viewModel::onTodoChecked, viewModel::completeAllActivities)
    }

    override fun onAttach(context: Context) {
        // Injected before super.onAttach, so the view model factory is set before the first use.
        activity?.getDailyActivityComponent()?.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentDailyActivityBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.daysList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.daysList.adapter = daysAdapter
        binding.activitiesList.layoutManager = LinearLayoutManager(requireContext())
        binding.activitiesList.adapter = activitiesAdapter
        RecyclerViewUtils.setUp(binding.activitiesList)
        lifecycleScope.launchWhenStarted {
            viewModel.state.collectLatest { render(it) }
        }
    }

    override fun onPause() {
        // To-dos ticked off here are sent when the screen is left.
        viewModel.syncTodos()
        super.onPause()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun render(state: DailyActivityScreenState) {
        val binding = binding ?: return
        daysAdapter.submitList(state.data.orEmpty()) {
            daysAdapter.setSelectedPosition(state.selectedDayPosition)
            binding.daysList.scrollToPosition(maxOf(state.selectedDayPosition, 0))
        }
        activitiesAdapter.submitList(state.careplanHistory?.items.orEmpty())
    }
}
