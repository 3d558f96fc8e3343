package com.ixtatia.android.mvp.common.injection.components.feature

import com.ixtatia.android.mvp.common.injection.annotations.FragmentScope
import dagger.Subcomponent
import unnamed.ProfileSettingsFragment

/**
 * The profile form (ProfileSettingsFragment) gets its view model factory from here.
 */
@FragmentScope
@Subcomponent
interface ProfileComponent {

    @Subcomponent.Factory
    interface Factory {
        fun create(): ProfileComponent
    }

    fun inject(fragment: ProfileSettingsFragment)
}
