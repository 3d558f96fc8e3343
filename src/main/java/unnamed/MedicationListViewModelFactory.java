package unnamed;

import android.content.Context;

import com.ixtatia.android.daos.MedicationsDao;
import com.ixtatia.android.daos.TodosDao;
import com.ixtatia.android.ui.medication.MedicationsMapper;

import java.util.concurrent.atomic.AtomicLong;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class MedicationListViewModelFactory implements Factory<MedicationListViewModel> {

  private final Provider<Context> contextProvider;
  private final Provider<AtomicLong> userIdProvider;
  private final Provider<TodosDao> todosDaoProvider;
  private final Provider<MedicationsDao> medicationsDaoProvider;
  private final Provider<MedicationsMapper> medicationsMapperProvider;
  private final Provider<CareplanManager> careplanManagerProvider;

  public MedicationListViewModelFactory(Provider<Context> contextProvider, Provider<AtomicLong> userIdProvider,
      Provider<TodosDao> todosDaoProvider, Provider<MedicationsDao> medicationsDaoProvider,
      Provider<MedicationsMapper> medicationsMapperProvider, Provider<CareplanManager> careplanManagerProvider) {
    this.contextProvider = contextProvider;
    this.userIdProvider = userIdProvider;
    this.todosDaoProvider = todosDaoProvider;
    this.medicationsDaoProvider = medicationsDaoProvider;
    this.medicationsMapperProvider = medicationsMapperProvider;
    this.careplanManagerProvider = careplanManagerProvider;
  }

  public static MedicationListViewModelFactory create(Provider<Context> contextProvider, Provider<AtomicLong> userIdProvider,
      Provider<TodosDao> todosDaoProvider, Provider<MedicationsDao> medicationsDaoProvider,
      Provider<MedicationsMapper> medicationsMapperProvider, Provider<CareplanManager> careplanManagerProvider) {
    return new MedicationListViewModelFactory(contextProvider, userIdProvider, todosDaoProvider, medicationsDaoProvider,
        medicationsMapperProvider, careplanManagerProvider);
  }

  @Override
  public MedicationListViewModel get() {
    return new MedicationListViewModel(contextProvider.get(), userIdProvider.get(), todosDaoProvider.get(),
        medicationsDaoProvider.get(), medicationsMapperProvider.get(), careplanManagerProvider.get());
  }
}
