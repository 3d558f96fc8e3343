package unnamed;

import dagger.MembersInjector;

public final class QmdDashboardFragmentMembersInjector implements MembersInjector<QmdDashboardFragment> {
  /**
   * Assigns the field directly, so googleFitRepository must not be private in
   * QmdDashboardFragment.
   */
  public static void injectGoogleFitRepository(QmdDashboardFragment instance,
      GoogleFitRepository googleFitRepository) {
    instance.googleFitRepository = googleFitRepository;
  }
}
