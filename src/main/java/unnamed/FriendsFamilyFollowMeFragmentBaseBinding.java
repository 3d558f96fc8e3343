/*
 * Holds a follow-me screen's views as final fields for a concrete subclass. The subclass finds the
 * views and passes them to the protected constructor. This class looks nothing up and adds no
 * binding logic of its own. Three of the fields are bindings of included layouts rather than
 * views.
 */
package unnamed;

import android.view.View;
import android.widget.ViewFlipper;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The views of the friends_family_follow_me_fragment layout, handed in by FriendsFamilyFollowMeFragmentBinding.
 */
public abstract class FriendsFamilyFollowMeFragmentBaseBinding extends ViewDataBinding {
    /**
     * There are no null annotations here: the fields hold exactly what the subclass passes, null
     * included.
     */
    public final FloatingActionButton addFollowing;
    public final CommonRecyclerViewBinding recyclerLayout;
    public final ItemBinding emptyLayout;
    public final SwipeRefreshLayout emptyRefreshLayout;
    public final CommonErrorLayoutBinding errorLayout;
    public final View progressView;
    public final SwipeRefreshLayout listRefreshLayout;
    public final ViewFlipper viewFlipper;

    protected FriendsFamilyFollowMeFragmentBaseBinding(Object bindingComponent, View root, int localFieldCount,
            FloatingActionButton addFollowing, CommonRecyclerViewBinding recyclerLayout, ItemBinding emptyLayout, SwipeRefreshLayout emptyRefreshLayout, CommonErrorLayoutBinding errorLayout, View progressView, SwipeRefreshLayout listRefreshLayout, ViewFlipper viewFlipper) {
        // bindingComponent is typed as Object, and localFieldCount is forwarded unchanged to
        // ViewDataBinding.
        super(bindingComponent, root, localFieldCount);
        this.addFollowing = addFollowing;
        this.recyclerLayout = recyclerLayout;
        this.emptyLayout = emptyLayout;
        this.emptyRefreshLayout = emptyRefreshLayout;
        this.errorLayout = errorLayout;
        this.progressView = progressView;
        this.listRefreshLayout = listRefreshLayout;
        this.viewFlipper = viewFlipper;
    }
}
