package unnamed

import android.content.Context
import com.ixtatia.android.R

/**
 * Whether the app has a shop to open: its storefront's domain (the shop_domain setting) is set.
 */
fun isShopAvailable(context: Context?): Boolean =
    context?.getString(R.string.shop_domain)?.isNotBlank() == true
