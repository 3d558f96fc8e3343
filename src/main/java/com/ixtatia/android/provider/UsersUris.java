/*
 * Users collection URI, built once from the shared provider base URI.
 */
package com.ixtatia.android.provider;

import android.net.Uri;

public interface UsersUris {
    Uri usersUri = ProviderUris.authorityUri.buildUpon().appendPath("users").build();
}
