/*
 * Supplies ReportsViewModel instances to Dagger. The constructor and its static twin create only
 * store the three providers, and none is read yet. get reads each provider at call time and passes
 * the context, the AtomicLong user id holder and the share details DAO to the view model's
 * constructor in that order.
 */
package unnamed;

import android.content.Context;

import com.ixtatia.android.daos.ShareDetailsDao;

import java.util.concurrent.atomic.AtomicLong;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds a new ReportsViewModel on each call from fresh provider values.
 */
public final class ReportsViewModelFactory implements Factory<ReportsViewModel> {

    private final Provider<Context> contextProvider;
    private final Provider<AtomicLong> userIdProvider;
    private final Provider<ShareDetailsDao> shareDetailsDaoProvider;

    public ReportsViewModelFactory(Provider<Context> contextProvider, Provider<AtomicLong> userIdProvider,
            Provider<ShareDetailsDao> shareDetailsDaoProvider) {
        this.contextProvider = contextProvider;
        this.userIdProvider = userIdProvider;
        this.shareDetailsDaoProvider = shareDetailsDaoProvider;
    }

    public static ReportsViewModelFactory create(Provider<Context> contextProvider, Provider<AtomicLong> userIdProvider,
            Provider<ShareDetailsDao> shareDetailsDaoProvider) {
        return new ReportsViewModelFactory(contextProvider, userIdProvider, shareDetailsDaoProvider);
    }

    @Override
    public ReportsViewModel get() {
        // Nothing is cached, so two calls give two view models, and each may see different
        // provider values.
        return new ReportsViewModel(contextProvider.get(), userIdProvider.get(), shareDetailsDaoProvider.get());
    }
}
