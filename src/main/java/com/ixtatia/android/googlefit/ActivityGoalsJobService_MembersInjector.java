/*
 * Static helper that assigns the package-visible goalDataSource field of the platform job service.
 */
package com.ixtatia.android.googlefit;

import unnamed.GoogleFitRepository;

public final class ActivityGoalsJobService_MembersInjector {
  public static void injectGoalDataSource(ActivityGoalsJobService instance,
      GoogleFitRepository goalDataSource) {
    instance.goalDataSource = goalDataSource;
  }
}
