/*
 * Abstract data binding for the reminders list screen. It keeps the swipe refresh container, the
 * list and the binding of the included empty-state layout, whose button is reached through
 * scheduleEmpty.addButton.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The views of the fragment_reminders_list layout, handed in by ScheduleListBinding.
 */
public abstract class ScheduleBindingBase extends ViewDataBinding {
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView rvScheduleList;
    public final ScheduleEmptyLayoutBinding scheduleEmpty;

    protected ScheduleBindingBase(Object bindingComponent, View root, int localFieldCount,
            SwipeRefreshLayout swipeRefreshLayout, RecyclerView rvScheduleList, ScheduleEmptyLayoutBinding scheduleEmpty) {
        super(bindingComponent, root, localFieldCount);
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.rvScheduleList = rvScheduleList;
        this.scheduleEmpty = scheduleEmpty;
    }

    public static ScheduleBindingBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // DataBindingUtil.inflate takes its return type from this method's, so the result is cast
        // to this class and fails if the layout's binding does not extend it.
        return DataBindingUtil.inflate(inflater, com.ixtatia.android.R.layout.fragment_reminders_list, parent, attachToParent);
    }
}
