/*
 * Supplies MedicationListViewModel instances through dependency injection. It keeps one Provider
 * per constructor argument. On every get() it asks each provider for an instance and builds a new
 * view model. Two calls therefore never share a view model, though they share any dependency a
 * provider hands out twice. create is a static equivalent of the constructor.
 */
package unnamed;

import javax.inject.Provider;

import dagger.internal.Factory;

import android.content.Context;

import com.ixtatia.android.daos.MedicationsDao;
import com.ixtatia.android.daos.TodosDao;
import com.ixtatia.android.ui.medication.MedicationsMapper;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Builds a new MedicationListViewModel on each get(), pulling every dependency from its provider
 * at that moment.
 */
public final class MedicationListViewModelFactory implements Factory<MedicationListViewModel> {
	private final Provider<Context> contextProvider;

	/**
	 * The user id comes as an AtomicLong holder rather than a long, and that holder object is what
	 * the view model receives.
	 */
	private final Provider<AtomicLong> userIdProvider;

	private final Provider<TodosDao> todosDaoProvider;

	private final Provider<MedicationsDao> medicationsDaoProvider;

	private final Provider<MedicationsMapper> medicationsMapperProvider;

	private final Provider<CareplanManager> carePlanManagerProvider;

	/**
	 * Only stores the providers. No dependency is fetched until get() is called.
	 */
	public MedicationListViewModelFactory(Provider<Context> contextProvider,
			Provider<AtomicLong> userIdProvider2,
			Provider<TodosDao> todosDaoProvider2,
			Provider<MedicationsDao> medicationsDaoProvider2,
			Provider<MedicationsMapper> medicationsMapperProvider2,
			Provider<CareplanManager> carePlanManagerProvider2) {
		this.contextProvider = contextProvider;
		this.userIdProvider = userIdProvider2;
		this.todosDaoProvider = todosDaoProvider2;
		this.medicationsDaoProvider = medicationsDaoProvider2;
		this.medicationsMapperProvider = medicationsMapperProvider2;
		this.carePlanManagerProvider = carePlanManagerProvider2;
	}

	/**
	 * Each call asks every provider again, in argument order; the factory keeps none of the
	 * results.
	 */
	@Override
	public MedicationListViewModel get() {
	    // The argument order must match the MedicationListViewModel constructor. Two AtomicLong or
	    // Context arguments in the wrong place would still compile.
	    return new MedicationListViewModel(contextProvider.get(), userIdProvider.get(),
                todosDaoProvider.get(), medicationsDaoProvider.get(), medicationsMapperProvider.get(), carePlanManagerProvider.get());
	}

	/**
	 * A static shortcut with the same parameters as the constructor.
	 */
	public static MedicationListViewModelFactory create(Provider<Context> contextProvider, Provider<AtomicLong> userIdProvider2, Provider<TodosDao> todosDaoProvider2, Provider<MedicationsDao> medicationsDaoProvider2, Provider<MedicationsMapper> medicationsMapperProvider2, Provider<CareplanManager> carePlanManagerProvider2) {
		// Each call allocates a new factory; a caller that wants one shared instance must keep the
		// result.
		return new MedicationListViewModelFactory(contextProvider, userIdProvider2, todosDaoProvider2, medicationsDaoProvider2, medicationsMapperProvider2, carePlanManagerProvider2);
	}
}
