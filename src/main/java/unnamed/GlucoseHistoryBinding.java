/*
 * Abstract data binding that keeps references to the history list, its swipe-to-refresh container
 * and the empty-list text, which a concrete subclass fills in through the protected constructor.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of the fragment_glucose_history_list layout, handed in by FragmentGlucoseHistoryListBinding.
 */
public abstract class GlucoseHistoryBinding extends ViewDataBinding {
    public final RecyclerView glucoseHistoryList;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout glucoseRefreshLayout;
    public final TextView noMeasurementsText;

    /**
     * The binding component, root and local field count go to ViewDataBinding unchanged; the views
     * are stored as given, with no null checks.
     */
    protected GlucoseHistoryBinding(Object bindingComponent, View root, int localFieldCount,
            RecyclerView glucoseHistoryList, androidx.swiperefreshlayout.widget.SwipeRefreshLayout glucoseRefreshLayout, TextView noMeasurementsText) {
        super(bindingComponent, root, localFieldCount);
        this.glucoseHistoryList = glucoseHistoryList;
        this.glucoseRefreshLayout = glucoseRefreshLayout;
        this.noMeasurementsText = noMeasurementsText;
    }

    @NonNull
    public static GlucoseHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // inflateInternal inflates fragment_glucose_history_list with the default binding
        // component and returns the concrete binding for it; attachToRoot decides whether the view
        // is added to root.
        return ViewDataBinding.<GlucoseHistoryBinding>inflateInternal(inflater, R.layout.fragment_glucose_history_list,
                root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
