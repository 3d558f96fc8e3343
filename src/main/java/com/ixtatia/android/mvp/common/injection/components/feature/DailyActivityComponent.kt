/*
 * Activity-scoped child graph that injects DailyActivityFragment; its scoped bindings live only as
 * long as the component instance the caller keeps.
 */
package com.ixtatia.android.mvp.common.injection.components.feature

import com.ixtatia.android.mvp.common.injection.annotations.ActivityScope
import dagger.Subcomponent
import unnamed.DailyActivityFragment

@ActivityScope
@Subcomponent
interface DailyActivityComponent {

    @Subcomponent.Factory
    interface Factory {
        fun create(): DailyActivityComponent
    }

    fun inject(fragment: DailyActivityFragment)
}
