/*
 * Enters ProfileSettingsViewModel into the Dagger ViewModel map under its class key.
 */
package com.ixtatia.android.mvp.common.injection.modules.profile

import androidx.lifecycle.ViewModel
import com.ixtatia.android.mvp.common.injection.annotations.FragmentScope
import com.ixtatia.android.mvp.common.injection.annotations.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import unnamed.ProfileSettingsViewModel

@Module
abstract class ProfileViewModelModule {

    /**
     * FragmentScope scopes this binding, so the component that installs this module must carry
     * that scope, and it then holds one instance.
     */
    @Binds
    @IntoMap
    @FragmentScope
    @ViewModelKey(ProfileSettingsViewModel::class)
    abstract fun bindProfileViewModel(profileSettingsViewModel: ProfileSettingsViewModel): ViewModel
}
