/*
 * Static setter that gives a QMDMeasurementsFragment its GoogleFitRepository from outside, writing
 * the given instance straight into the fragment's field without checks.
 */
package unnamed;

import com.ixtatia.android.ui.thermometer.QMDMeasurementsFragment;

public final class QMDMeasurementsFragment_MembersInjector {
  /**
   * Assigns the field directly, so googleFitRepository must not be private in
   * QMDMeasurementsFragment.
   */
  public static void injectGoogleFitRepository(QMDMeasurementsFragment instance,
      GoogleFitRepository googleFitRepository) {
    instance.googleFitRepository = googleFitRepository;
  }
}
