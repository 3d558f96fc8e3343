package unnamed;

import com.github.mikephil.charting.data.Entry;
import android.annotation.SuppressLint;

@SuppressLint({
    "ParcelCreator"
})
public class DeprecatedFloatBase extends Entry
{

    public DeprecatedFloatBase()
    {
    }

    // Only marks the inherited getter deprecated; the value comes unchanged from Entry.
    @Override
    @Deprecated
    public float getValue()
    {
        return super.getValue();
    }
}
