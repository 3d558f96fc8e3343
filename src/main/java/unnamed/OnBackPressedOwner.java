package unnamed;

import androidx.activity.OnBackPressedDispatcher;

/**
 * A component that owns an {@link OnBackPressedDispatcher}.
 */
public interface OnBackPressedOwner extends LifecycleHost {
    /**
     * Gets the {@link OnBackPressedDispatcher} for this component.
     *
     * @return the OnBackPressedDispatcher instance for this component
     */
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
