/*
 * Builds BloodPressureHistoryViewModel instances from five providers. get() reads every provider
 * again on each call, and newInstance performs the actual construction, so both paths pass the
 * same arguments in the same order.
 */
package unnamed;

import com.ixtatia.android.daos.CareplanDao;
import com.ixtatia.android.daos.MeasurementDao;
import com.ixtatia.android.daos.TodosDao;

import java.util.concurrent.atomic.AtomicLong;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory for BloodPressureHistoryViewModel: each get() builds a new view model from the current
 * values of its providers.
 */
public final class BPMeasurementHistoryChartViewModelFactory implements Factory<BloodPressureHistoryViewModel> {
    /**
     * Providers are stored unread; nothing is fetched until get() runs.
     */
    private final Provider<AtomicLong> userIdProvider;
    private final Provider<MeasurementDao> measurementDaoProvider;
    private final Provider<TodosDao> todosDaoProvider;
    private final Provider<CareplanDao> carePlanDaoProvider;
    private final Provider<SubscriptionManager> subscriptionManagerProvider;

    public BPMeasurementHistoryChartViewModelFactory(Provider<AtomicLong> userIdProvider,
            Provider<MeasurementDao> measurementDaoProvider, Provider<TodosDao> todosDaoProvider,
            Provider<CareplanDao> carePlanDaoProvider, Provider<SubscriptionManager> subscriptionManagerProvider) {
        this.userIdProvider = userIdProvider;
        this.measurementDaoProvider = measurementDaoProvider;
        this.todosDaoProvider = todosDaoProvider;
        this.carePlanDaoProvider = carePlanDaoProvider;
        this.subscriptionManagerProvider = subscriptionManagerProvider;
    }

    @Override
    public BloodPressureHistoryViewModel get() {
        // Each call asks every provider anew, so what is shared between view models depends on
        // each provider's scope.
        return newInstance(userIdProvider.get(), measurementDaoProvider.get(), todosDaoProvider.get(),
                carePlanDaoProvider.get(), subscriptionManagerProvider.get());
    }

    public static BPMeasurementHistoryChartViewModelFactory create(Provider<AtomicLong> userIdProvider,
            Provider<MeasurementDao> measurementDaoProvider, Provider<TodosDao> todosDaoProvider,
            Provider<CareplanDao> carePlanDaoProvider, Provider<SubscriptionManager> subscriptionManagerProvider) {
        // Equivalent to the constructor, for callers that prefer a static factory.
        return new BPMeasurementHistoryChartViewModelFactory(userIdProvider, measurementDaoProvider, todosDaoProvider,
                carePlanDaoProvider, subscriptionManagerProvider);
    }

    public static BloodPressureHistoryViewModel newInstance(AtomicLong userId, MeasurementDao measurementDao,
            TodosDao todosDao, CareplanDao carePlanDao, SubscriptionManager subscriptionManager) {
        // Argument order must match BloodPressureHistoryViewModel's constructor; the AtomicLong is
        // passed as the same object, not a copy of its value.
        return new BloodPressureHistoryViewModel(userId, measurementDao, todosDao, carePlanDao, subscriptionManager);
    }
}
