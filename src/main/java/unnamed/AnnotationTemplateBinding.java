/*
 * Holds four views of an annotation-template item as public final fields set once by a subclass
 * through the constructor.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of the layout_annotation_template_item layout, handed in by LayoutAnnotationTemplateItemBinding.
 */
public abstract class AnnotationTemplateBinding extends ViewDataBinding {
    public final Flow annotationCategoryFlow;
    public final ImageView notesCollapseIcon;
    public final RecyclerView rvAnnotations;
    public final TextView tvAnnotationTemplateCategory;

    /**
     * localFieldCount goes to ViewDataBinding unchanged, and the views are stored exactly as
     * passed.
     */
    protected AnnotationTemplateBinding(Object bindingComponent, View root, int localFieldCount,
            Flow annotationCategoryFlow, ImageView notesCollapseIcon, RecyclerView rvAnnotations, TextView tvAnnotationTemplateCategory) {
        super(bindingComponent, root, localFieldCount);
        this.annotationCategoryFlow = annotationCategoryFlow;
        this.notesCollapseIcon = notesCollapseIcon;
        this.rvAnnotations = rvAnnotations;
        this.tvAnnotationTemplateCategory = tvAnnotationTemplateCategory;
    }
}
