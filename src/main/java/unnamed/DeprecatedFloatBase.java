package unnamed;

import android.annotation.SuppressLint;

@SuppressLint({
    "ParcelCreator"
})
public class DeprecatedFloatBase extends ChartEntry
{

    public DeprecatedFloatBase()
    {
    }

    // Only marks the inherited getter deprecated; the value comes unchanged from ChartEntry.
    @Override
    @Deprecated
    public float getValue()
    {
        return super.getValue();
    }
}
