package unnamed;

import androidx.lifecycle.LifecycleOwner;

import androidx.activity.OnBackPressedDispatcher;

/**
 * A component that owns an {@link OnBackPressedDispatcher}.
 */
public interface OnBackPressedOwner extends LifecycleOwner {
    /**
     * Gets the {@link OnBackPressedDispatcher} for this component.
     *
     * @return the OnBackPressedDispatcher instance for this component
     */
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
