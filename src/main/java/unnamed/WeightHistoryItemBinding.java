/*
 * Abstract ViewDataBinding for a weight history row. It holds views a subclass passes to the
 * constructor, plus a second set the constructor looks up by id under the root itself. The two
 * static inflate methods create the binding from layout_weight_history_item through
 * DataBindingUtil's inflation path, using either the default binding component or one given by the
 * caller. After construction every field is final, so callers read the views directly from the
 * binding to fill in, expand or swipe the row.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtatia.android.ui.widget.weight.BodyCompositionItemsChart;
import com.google.android.material.imageview.ShapeableImageView;
import com.zerobranch.layout.SwipeLayout;

public abstract class WeightHistoryItemBinding extends ViewDataBinding {
    /** The views the row's holder reaches by id besides the ones above. */
    public final View itemContainer;
    public final TextView bmiValue;
    public final TextView muscleValue;
    public final TextView fatValue;
    public final View weightInfo;
    public final View imageNote;
    public final TextView tvNote;
    public final View addNoteView;
    public final View actionUnclaim;
    public final SwipeLayout deleteNoteSwipeLayout;
    public final View expandableContainer;
    public final ImageView imageArrow;


    /**
     * A ConstraintLayout Group changes the visibility of all the views it references together.
     */
    public final Group group;

    public final SwipeLayout swipeLayout;

    public final SwipeLayout secondSwipeLayout;

    public final TextView dateView;

    public final LinearLayout detailLayout;

    public final TextView nameView;

    public final RecyclerView recyclerView;

    public final TextView titleView;

    public final Barrier bottomBarrier;

    public final Barrier bottomBarrier2;

    public final Barrier topBarrier;

    public final TextView valueView;

    public final TextView weightView;

    public final TextView label1;

    public final TextView label2;

    public final TextView label3;

    public final ImageView avatarImage;

    public final ImageView statusImage;

    public final ImageView icon1;

    public final ImageView icon2;

    public final ImageView icon3;

    public final ImageView icon4;

    public final ImageView icon5;

    public final ShapeableImageView photoImage;

    public final BodyCompositionItemsChart chart;

    public final View divider1;

    public final View divider2;

    public final View divider3;

    public final ConstraintLayout contentLayout;

    public final ConstraintLayout photoLayout;

    public final ConstraintLayout rowLayout;

    /**
     * The parameter order differs from the field order, so a subclass must pass each view in
     * exactly this position: statusImage first, titleView last.
     */
    protected WeightHistoryItemBinding(Object _bindingComponent, View root, int _localFieldCount,
            ImageView statusImage, ImageView avatarImage, TextView nameView,
            LinearLayout detailLayout, Barrier topBarrier, Barrier bottomBarrier,
            BodyCompositionItemsChart chart, Group group, TextView dateView,
            RecyclerView recyclerView, SwipeLayout swipeLayout, View divider1, View divider2,
            View divider3, ConstraintLayout contentLayout, TextView valueView, ImageView icon1,
            ImageView icon2, ImageView icon3, TextView label1, ImageView icon4,
            ConstraintLayout photoLayout, ShapeableImageView photoImage, TextView weightView,
            Barrier bottomBarrier2, ConstraintLayout rowLayout, ImageView icon5, TextView label2,
            TextView label3, SwipeLayout secondSwipeLayout, TextView titleView) {
        super(_bindingComponent, root, _localFieldCount);
        // These lookups run after super and search only the root's subtree. findViewById returns
        // null when the inflated layout has no such id, so unlike the views passed in, these
        // fields can be null. The field names do not match the ids: itemContainer holds
        // weight_data_container.
        this.itemContainer = root.findViewById(com.ixtatia.android.R.id.weight_data_container);
        this.bmiValue = root.findViewById(com.ixtatia.android.R.id.bmi_value);
        this.muscleValue = root.findViewById(com.ixtatia.android.R.id.muscle_value);
        this.fatValue = root.findViewById(com.ixtatia.android.R.id.fat_value);
        this.weightInfo = root.findViewById(com.ixtatia.android.R.id.weight_info);
        this.imageNote = root.findViewById(com.ixtatia.android.R.id.image_note);
        this.tvNote = root.findViewById(com.ixtatia.android.R.id.tv_note);
        // addNoteView holds the view whose id is notes_container.
        this.addNoteView = root.findViewById(com.ixtatia.android.R.id.notes_container);
        this.actionUnclaim = root.findViewById(com.ixtatia.android.R.id.action_unclaim);
        // findViewById's result is cast to the field type on assignment, so a view of another
        // class at this id would throw ClassCastException here.
        this.deleteNoteSwipeLayout = root.findViewById(com.ixtatia.android.R.id.delete_note_swipe_layout);
        this.expandableContainer = root.findViewById(com.ixtatia.android.R.id.expandable_container);
        this.imageArrow = root.findViewById(com.ixtatia.android.R.id.image_arrow);
        this.statusImage = statusImage;
        this.avatarImage = avatarImage;
        this.nameView = nameView;
        this.detailLayout = detailLayout;
        this.topBarrier = topBarrier;
        this.bottomBarrier = bottomBarrier;
        this.chart = chart;
        this.group = group;
        this.dateView = dateView;
        this.recyclerView = recyclerView;
        this.swipeLayout = swipeLayout;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.contentLayout = contentLayout;
        this.valueView = valueView;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.label1 = label1;
        this.icon4 = icon4;
        this.photoLayout = photoLayout;
        this.photoImage = photoImage;
        this.weightView = weightView;
        this.bottomBarrier2 = bottomBarrier2;
        this.rowLayout = rowLayout;
        this.icon5 = icon5;
        this.label2 = label2;
        this.label3 = label3;
        this.secondSwipeLayout = secondSwipeLayout;
        this.titleView = titleView;
    }

    /**
     * Convenience overload that passes DataBindingUtil's app-wide default binding component.
     */
    public static WeightHistoryItemBinding inflate(LayoutInflater inflater,
            ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Still called by the overload above. inflateInternal inflates layout_weight_history_item and
     * returns the binding created for it, cast to this type. With attachToRoot true the inflated
     * view is added to root. With attachToRoot false, root only supplies layout parameters and may
     * be null.
     */
    @Deprecated
    public static WeightHistoryItemBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot,
            Object component) {
        return (WeightHistoryItemBinding) ViewDataBinding.inflateInternal(inflater,
                com.ixtatia.android.R.layout.layout_weight_history_item, root, attachToRoot, component);
    }
}
