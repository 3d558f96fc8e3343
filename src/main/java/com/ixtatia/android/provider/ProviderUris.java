/*
 * Base content URI that the package's DAO and user URIs extend.
 */
package com.ixtatia.android.provider;

import android.net.Uri;

public class ProviderUris {

    static final Uri authorityUri = Uri.parse("content://com.ixtatia.android");

}
