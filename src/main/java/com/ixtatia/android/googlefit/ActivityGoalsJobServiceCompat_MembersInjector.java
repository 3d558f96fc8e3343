/*
 * Static helper that assigns the package-visible goalDataSource field of the compat job service.
 */
package com.ixtatia.android.googlefit;

import unnamed.GoogleFitRepository;

public final class ActivityGoalsJobServiceCompat_MembersInjector {
  public static void injectGoalDataSource(ActivityGoalsJobServiceCompat instance,
      GoogleFitRepository goalDataSource) {
    instance.goalDataSource = goalDataSource;
  }
}
