package com.ixtatia.android.ui.dashboard.home.temperature;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;

import unnamed.KotlinLambda;
import unnamed.LazyProvider;
import unnamed.LazyValue;
import unnamed.NoArgFunction;
import unnamed.TemperatureDiffCallback;
import unnamed.TemperatureItem;
import unnamed.TemperatureMinMaxBinding;
import unnamed.TemperatureViewHolder;

/**
 * Shows one temperature min/max row per item; list diffing is delegated to TemperatureDiffCallback
 * passed to the superclass.
 */
public final class DashboardTemperatureAdapter extends ListAdapter<TemperatureItem, TemperatureViewHolder> {
    private final Context context;
    private final LazyValue emptyMeasurement$delegate;

    public DashboardTemperatureAdapter(Context context) {
        super(new TemperatureDiffCallback());
        this.context = context;

        // The placeholder text is resolved on first bind, not at construction, and then reused for
        // every row.
        emptyMeasurement$delegate = LazyProvider.lazy(new EmptyMeasurementProvider());
    }

    private final String getEmptyMeasurement() {
        return (String) this.emptyMeasurement$delegate.getValue();
    }

    @Override
    public TemperatureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TemperatureMinMaxBinding binding = TemperatureMinMaxBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        return new TemperatureViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(TemperatureViewHolder holder, int position) {
        TemperatureItem item = getItem(position);
        // Every holder gets the same placeholder string, so the holder decides when a value is
        // missing and shows it.
        String emptyMeasurement = getEmptyMeasurement();
        holder.bind(item, emptyMeasurement);
    }

    private final class EmptyMeasurementProvider extends KotlinLambda<String> implements NoArgFunction<String> {
        EmptyMeasurementProvider() {
            super(0);
        }

        @Override
        public final String invoke() {
            // Uses the adapter's own context, so the placeholder follows that context's locale and
            // resources.
            return context.getString(com.ixtatia.android.R.string.txt_empty_measurement);
        }
    }
}
