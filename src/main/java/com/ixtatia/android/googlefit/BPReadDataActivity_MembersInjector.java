/*
 * Static helper that assigns the package-visible dataSource field of BPReadDataActivity.
 */
package com.ixtatia.android.googlefit;

import unnamed.GoogleFitRepository;

public final class BPReadDataActivity_MembersInjector {
  public static void injectDataSource(BPReadDataActivity instance, GoogleFitRepository dataSource) {
    instance.dataSource = dataSource;
  }
}
