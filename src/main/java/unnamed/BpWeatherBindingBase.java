/*
 * Abstract base that keeps six views of a weather info layout in public final fields. A subclass
 * finds the views and passes them in. The binding component, root and observed-field count go
 * straight through to ViewDataBinding.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * The views of the bp_measurements_weather_info layout, handed in by BpWeatherBinding.
 */
public abstract class BpWeatherBindingBase extends ViewDataBinding {
    public final TextView bpWeatherAirQuality;
    public final ImageView bpWeatherIcon;
    public final TextView bpWeatherTemp;
    public final TextView bpWeatherWeather;
    public final ImageView imageView6;
    public final ImageView imageView8;

    /**
     * Views are stored in parameter order. Several parameters share a type (three TextViews, three
     * ImageViews), so a subclass must pass them in exactly this order; the compiler cannot catch
     * two swapped views of one type.
     */
    protected BpWeatherBindingBase(Object bindingComponent, View root, int localFieldCount,
            TextView bpWeatherAirQuality, ImageView bpWeatherIcon, TextView bpWeatherTemp, TextView bpWeatherWeather, ImageView imageView6, ImageView imageView8) {
        super(bindingComponent, root, localFieldCount);
        this.bpWeatherAirQuality = bpWeatherAirQuality;
        this.bpWeatherIcon = bpWeatherIcon;
        this.bpWeatherTemp = bpWeatherTemp;
        this.bpWeatherWeather = bpWeatherWeather;
        this.imageView6 = imageView6;
        this.imageView8 = imageView8;
    }
}
