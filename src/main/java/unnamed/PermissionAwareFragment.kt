package unnamed

/** The fragment base with the permission manager, under the name its subclasses in this package use. */
typealias PermissionAwareFragment = com.ixtatia.android.ui.fragment.BaseFragment
