/*
 * Activity-scoped child graph for ReportsActivity, the reports list fragment and three dialogs.
 * These targets reuse scoped bindings only when all are injected through one component instance,
 * so the caller must keep and pass that instance, because getReportsComponent builds a new one
 * each time.
 */
package com.ixtatia.android.mvp.common.injection.components.feature

import com.ixtatia.android.mvp.common.injection.annotations.ActivityScope
import com.ixtatia.android.ui.reports.ReportsActivity
import dagger.Subcomponent
import unnamed.ProviderReportsSendDialog
import unnamed.ReportsListFragment
import unnamed.ReportsRecipientSelectionDialog
import unnamed.ReportsSendDialog

@ActivityScope
@Subcomponent
interface ReportsComponent {

    @Subcomponent.Factory
    interface Factory {
        fun create(): ReportsComponent
    }

    fun inject(activity: ReportsActivity)

    fun inject(fragment: ReportsListFragment)

    fun inject(dialog: ReportsSendDialog)

    fun inject(dialog: ProviderReportsSendDialog)

    fun inject(dialog: ReportsRecipientSelectionDialog)
}
