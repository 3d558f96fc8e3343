/*
 * Abstract binding base for the empty reports list layout; it holds no views of its own, only the
 * root.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The binding of the fragment_reports_list_empty layout as the layouts that include it hold it; FragmentReportsListEmptyBinding binds it.
 */
public abstract class ReportsListEmptyBinding extends ViewDataBinding {

    protected ReportsListEmptyBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
