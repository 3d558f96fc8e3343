/*
 * View binding for a layout without data binding: inflate creates the view tree, and bind looks up
 * each required child by id and keeps a reference to it. A lookup that finds nothing throws a
 * NullPointerException naming the missing resource, so a layout that lacks one of these ids fails
 * at once instead of leaving a null field. getRoot hands back the inflated root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixtatia.android.R;

/**
 * View binding for the notes_item layout: a group of notes with its name, a header that folds the
 * group open and shut, its collapse icon and the list of its notes.
 */
public final class NotesItemBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final View header;
    @NonNull
    public final TextView name;
    @NonNull
    public final ImageView notesCollapseIcon;
    @NonNull
    public final RecyclerView rvAnnotations;

    private NotesItemBinding(@NonNull View rootView, @NonNull View header, @NonNull TextView name,
                             @NonNull ImageView notesCollapseIcon, @NonNull RecyclerView rvAnnotations) {
        this.rootView = rootView;
        this.header = header;
        this.name = name;
        this.notesCollapseIcon = notesCollapseIcon;
        this.rvAnnotations = rvAnnotations;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static NotesItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated without attaching it, so it can be added below only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.notes_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotesItemBinding bind(@NonNull View rootView) {
        View header = require(rootView, R.id.header);
        TextView name = require(rootView, R.id.name);
        ImageView notesCollapseIcon = require(rootView, R.id.notes_collapse_icon);
        // The list of the group's notes is looked up here. Its adapter is set by the code that
        // uses this binding.
        RecyclerView rvAnnotations = require(rootView, R.id.rv_annotations);
        return new NotesItemBinding(rootView, header, name, notesCollapseIcon, rvAnnotations);
    }

    /**
     * T is inferred from the assignment, so a view of the wrong type fails with a
     * ClassCastException where bind stores it.
     */
    private static <T extends View> T require(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            // getResourceName turns the id into its resource name for the message.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
