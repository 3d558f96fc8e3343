package unnamed

/** The fragment base with the permission manager, under the name its subclasses in this package use. */
typealias BaseFragment = com.ixtatia.android.ui.fragment.BaseFragment
