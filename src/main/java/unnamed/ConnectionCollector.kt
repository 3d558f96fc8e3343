/*
 * Collects scan states into the temperature screen's connection indicator. Each state makes the
 * indicator visible and shows whether that state is connected.
 */
package unnamed

import android.view.View
import com.ixtatia.android.ui.widget.DashboardConnectionIndicator
import kotlinx.coroutines.flow.FlowCollector

class ConnectionCollector(private val binding: FragmentDashboardTemperatureBinding) : FlowCollector<ScanState> {
    override suspend fun emit(value: ScanState) {
        binding.connectionIndicator.apply {
            visibility = View.VISIBLE
            setConnected(value.isConnected)
        }
    }
}
