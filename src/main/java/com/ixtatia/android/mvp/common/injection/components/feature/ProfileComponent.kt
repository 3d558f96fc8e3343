package com.ixtatia.android.mvp.common.injection.components.feature

import com.ixtatia.android.mvp.common.injection.annotations.FragmentScope
import dagger.Subcomponent
import unnamed.ProfileFragment2
import unnamed.ProfileFragment3

/**
 * Both profile fragments share scoped bindings only when injected from one instance.
 */
@FragmentScope
@Subcomponent
interface ProfileComponent {

    @Subcomponent.Factory
    interface Factory {
        fun create(): ProfileComponent
    }

    fun inject(fragment: ProfileFragment2)

    fun inject(fragment: ProfileFragment3)
}
