/*
 * Assembles WorkManager worker factories for glucose, saturation and temperature import and
 * export, plus an asynchronous receiver worker, and hands them to a DranevikWorkerFactory as a map
 * keyed by worker class. Interceptors and a timeout build one cached OkHttpClient, which with a
 * cached Gson builds one cached Retrofit. WorkerModule turns that Retrofit into a service per
 * measurement type, and each service plus the shared ApiCallHandler forms a Dranevik data source.
 * The Builder needs an ApplicationModule and fills in SubscriptionManagerModule and WorkerModule
 * with new instances when they are absent.
 */
package com.ixtatia.android.mvp.common.injection;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import android.content.Context;

import androidx.work.ListenableWorker;

import com.ixtatia.android.daos.GlucoseDao;
import com.ixtatia.android.daos.SaturationDao;
import com.ixtatia.android.daos.TemperatureDao;
import com.ixtatia.android.datasources.glucose.BGGoogleFitDataSource;
import com.ixtatia.android.datasources.saturation.SaturationGoogleFitDataSource;
import com.ixtatia.android.datasources.temperature.TemperatureGoogleFitDataSource;
import com.ixtatia.android.io.network.AsyncReceiverWorker;
import com.ixtatia.android.io.network.AsyncReceiverWorker_Factory_Factory;
import com.ixtatia.android.io.network.services.BloodGlucoseService;
import com.ixtatia.android.io.network.services.SaturationService;
import com.ixtatia.android.io.network.services.TemperatureService;
import com.ixtatia.android.shealth.SamsungHealthProvider;
import com.ixtatia.android.workers.BloodGlucoseExportWorker;
import com.ixtatia.android.workers.BloodGlucoseImportWorker;
import com.ixtatia.android.workers.SaturationExportWorker;
import com.ixtatia.android.workers.SaturationImportWorker;
import com.ixtatia.android.workers.TemperatureExportWorker;
import com.ixtatia.android.workers.TemperatureImportWorker;
import com.ixtatia.android.workers.BloodGlucoseImportWorker_Factory_Factory;
import com.ixtatia.android.workers.BloodGlucoseExportWorker_Factory_Factory;
import com.ixtatia.android.workers.SaturationImportWorker_Factory_Factory;
import com.ixtatia.android.workers.SaturationExportWorker_Factory_Factory;
import com.ixtatia.android.workers.TemperatureExportWorker_Factory_Factory;
import com.ixtatia.android.workers.TemperatureImportWorker_Factory_Factory;
import com.google.gson.Gson;

import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import unnamed.AuthTokenInterceptor;
import com.ixtatia.android.io.network.ApiCallHandler;
import unnamed.CommonHeadersInterceptor;
import unnamed.CurrentUserIdProvider;
import com.ixtatia.android.daos.GlucoseDao_Factory;
import unnamed.GoogleFitDataSourceFactory;
import com.ixtatia.android.datasources.glucose.BGDranevikDataSource;
import dagger.internal.MapBuilder;
import com.ixtatia.android.workers.DranevikWorkerFactory;
import com.ixtatia.android.datasources.glucose.BGSamsungHealthDataSource;
import com.ixtatia.android.daos.SaturationDao_Factory;
import unnamed.SaturationGoogleFitDataSourceFactory;
import com.ixtatia.android.datasources.saturation.SaturationDranevikDataSource;
import com.ixtatia.android.datasources.saturation.SaturationSamsungHealthDataSource;
import unnamed.SubscriptionManager;
import com.ixtatia.android.daos.TemperatureDao_Factory;
import unnamed.TemperatureGoogleFitDataSourceFactory;
import com.ixtatia.android.datasources.temperature.TemperatureDranevikDataSource;
import com.ixtatia.android.datasources.temperature.TemperatureSamsungHealthDataSource;
import unnamed.UnauthorizedInterceptor;
import dagger.internal.DoubleCheck;
import com.ixtatia.android.workers.ChildWorkerFactory;

/**
 * Component supplying background worker factories for glucose, saturation and temperature import
 * and export, each wired to local DAO, Dranevik server, Google Fit and Samsung Health sources.
 */
public final class DaggerWorkerComponent implements WorkerComponent {
  /**
   * Every field is set once by initialize, which the constructor calls before any accessor can
   * run.
   */
  private Provider<Context> provideContextProvider;

  private Provider<CurrentUserIdProvider> providerCurrentUserIdProvider;

  /**
   * DAO providers are plain factories over the Context provider with no DoubleCheck, so nothing
   * here caches a DAO between get() calls.
   */
  private Provider<GlucoseDao> glucoseDaoProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<UnauthorizedInterceptor> provideUnathorizedInterceptorProvider;

  private Provider<CommonHeadersInterceptor> provideCommonHeadersInterceptorProvider;

  private Provider<AuthTokenInterceptor> provideBearerHeaderTokenInterceptorProvider;

  private Provider<Integer> provideTimeoutProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<BloodGlucoseService> provideBloodGlucoseServiceProvider;

  private Provider<ApiCallHandler> provideApiCallHandlerProvider;

  private Provider<BGDranevikDataSource> provideBGDranevikDataSourceProvider;

  /**
   * Google Fit data sources come from unwrapped factories, unlike the Dranevik and Samsung Health
   * sources, which are all cached.
   */
  private Provider<BGGoogleFitDataSource> bGGoogleFitDataSourceProvider;

  private Provider<SamsungHealthProvider> provideSamsungProvider;

  private Provider<BGSamsungHealthDataSource> provideBGSamsungHealthDataSourceProvider;

  /**
   * factoryProvider to factoryProvider6 hold one worker factory provider each, in the order
   * glucose import, glucose export, saturation import, saturation export, temperature import,
   * temperature export; none of them is wrapped in DoubleCheck.
   */
  private Provider<BloodGlucoseImportWorker.Factory> factoryProvider;

  private Provider<BloodGlucoseExportWorker.Factory> factoryProvider2;

  private Provider<SaturationDao> saturationDaoProvider;

  /**
   * Cached, and passed only to the saturation and temperature import factories.
   */
  private Provider<SubscriptionManager> provideSubscriptionManagerProvider;

  private Provider<SaturationGoogleFitDataSource> saturationGoogleFitDataSourceProvider;

  private Provider<SaturationService> provideSaturationServiceProvider;

  private Provider<SaturationDranevikDataSource> provideSaturationDranevikDataSourceProvider;

  private Provider<SaturationSamsungHealthDataSource> provideSaturationSamsungHealthDataSourceProvider;

  private Provider<SaturationImportWorker.SaturationImportWorkerFactory> factoryProvider3;

  private Provider<SaturationExportWorker.SaturationExportWorkerFactory> factoryProvider4;

  private Provider<TemperatureDao> temperatureDaoProvider;

  private Provider<TemperatureGoogleFitDataSource> temperatureGoogleFitDataSourceProvider;

  private Provider<TemperatureService> provideTemperatureServiceProvider;

  private Provider<TemperatureDranevikDataSource> provideTemperatureDranevikDataSourceProvider;

  private Provider<TemperatureSamsungHealthDataSource> provideTemperatureSamsungHealthDataSourceProvider;

  private Provider<TemperatureImportWorker.TemperatureImportWorkerFactory> factoryProvider5;

  private Provider<TemperatureExportWorker.TemperatureExportWorkerFactory> factoryProvider6;

  /**
   * The Builder always passes non-null modules here, having filled in defaults for the
   * subscription and worker modules.
   */
  private DaggerWorkerComponent(ApplicationModule applicationModuleParam,
      SubscriptionManagerModule subscriptionManagerModuleParam, WorkerModule workerModuleParam) {

    initialize(applicationModuleParam, subscriptionManagerModuleParam, workerModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ApplicationModule applicationModuleParam,
      final SubscriptionManagerModule subscriptionManagerModuleParam,
      final WorkerModule workerModuleParam) {
    // Providers are assigned in dependency order because each factory captures the provider fields
    // it is given at that moment, so a field used before its own assignment would be captured as
    // null. The context and current-user-id providers are unwrapped, so every get() on them calls
    // the module again.
    this.provideContextProvider = ApplicationModule_ProvideContextFactory.create(applicationModuleParam);
    this.providerCurrentUserIdProvider = ApplicationModule_ProviderCurrentUserIdProviderFactory.create(applicationModuleParam, provideContextProvider);
    this.glucoseDaoProvider = GlucoseDao_Factory.create(provideContextProvider);
    // Cached once and shared by Retrofit and the ApiCallHandler.
    this.provideGsonProvider = DoubleCheck.provider(ApplicationModule_ProvideGsonFactory.create(applicationModuleParam));
    this.provideUnathorizedInterceptorProvider = DoubleCheck.provider(ApplicationModule_ProvideUnathorizedInterceptorFactory.create(applicationModuleParam, provideContextProvider, providerCurrentUserIdProvider));
    this.provideCommonHeadersInterceptorProvider = DoubleCheck.provider(ApplicationModule_ProvideCommonHeadersInterceptorFactory.create(applicationModuleParam));
    this.provideBearerHeaderTokenInterceptorProvider = DoubleCheck.provider(ApplicationModule_ProvideBearerHeaderTokenInterceptorFactory.create(applicationModuleParam, providerCurrentUserIdProvider));
    // Only the cached OkHttpClient consumes this unwrapped timeout, so a value that changes after
    // the client is first built does not reach it.
    this.provideTimeoutProvider = ApplicationModule_ProvideTimeoutFactory.create(applicationModuleParam, provideContextProvider);
    this.provideOkHttpClientProvider = DoubleCheck.provider(ApplicationModule_ProvideOkHttpClientFactory.create(applicationModuleParam, provideUnathorizedInterceptorProvider, provideCommonHeadersInterceptorProvider, provideBearerHeaderTokenInterceptorProvider, provideTimeoutProvider));
    this.provideRetrofitProvider = DoubleCheck.provider(ApplicationModule_ProvideRetrofitFactory.create(applicationModuleParam, provideGsonProvider, provideOkHttpClientProvider));
    // The glucose, saturation and temperature services are all built from the one cached Retrofit
    // and so share its client, interceptors and Gson.
    this.provideBloodGlucoseServiceProvider = DoubleCheck.provider(WorkerModule_ProvideBloodGlucoseServiceFactory.create(workerModuleParam, provideRetrofitProvider));
    this.provideApiCallHandlerProvider = DoubleCheck.provider(ApplicationModule_ProvideApiCallHandlerFactory.create(applicationModuleParam, provideGsonProvider));
    // The glucose Dranevik source takes no Context, whereas the saturation and temperature
    // Dranevik sources below also receive provideContextProvider.
    this.provideBGDranevikDataSourceProvider = DoubleCheck.provider(WorkerModule_ProvideBGDranevikDataSourceFactory.create(workerModuleParam, provideBloodGlucoseServiceProvider, provideApiCallHandlerProvider));
    this.bGGoogleFitDataSourceProvider = GoogleFitDataSourceFactory.create(provideContextProvider);
    // One cached SamsungHealthProvider backs all three Samsung Health data sources.
    this.provideSamsungProvider = DoubleCheck.provider(ApplicationModule_ProvideSamsungProviderFactory.create(applicationModuleParam, provideContextProvider));
    this.provideBGSamsungHealthDataSourceProvider = DoubleCheck.provider(WorkerModule_ProvideBGSamsungHealthDataSourceFactory.create(workerModuleParam, provideContextProvider, provideSamsungProvider));
    // Import and export factories take their sources in different positions: import gets Dranevik,
    // Google Fit, Samsung Health, while export gets Dranevik, Samsung Health, Google Fit, so any
    // change to these arguments must follow each create signature.
    this.factoryProvider = BloodGlucoseImportWorker_Factory_Factory.create(providerCurrentUserIdProvider, glucoseDaoProvider, provideBGDranevikDataSourceProvider, bGGoogleFitDataSourceProvider, provideBGSamsungHealthDataSourceProvider);
    this.factoryProvider2 = BloodGlucoseExportWorker_Factory_Factory.create(providerCurrentUserIdProvider, glucoseDaoProvider, provideBGDranevikDataSourceProvider, provideBGSamsungHealthDataSourceProvider, bGGoogleFitDataSourceProvider);
    // Saturation wiring follows the glucose pattern, except that its import factory also gets the
    // subscription manager and its Dranevik source also gets the Context.
    this.saturationDaoProvider = SaturationDao_Factory.create(provideContextProvider);
    this.provideSubscriptionManagerProvider = DoubleCheck.provider(SubscriptionManagerModule_ProvideSubscriptionManagerFactory.create(subscriptionManagerModuleParam, provideContextProvider));
    this.saturationGoogleFitDataSourceProvider = SaturationGoogleFitDataSourceFactory.create(provideContextProvider);
    this.provideSaturationServiceProvider = DoubleCheck.provider(WorkerModule_ProvideSaturationServiceFactory.create(workerModuleParam, provideRetrofitProvider));
    this.provideSaturationDranevikDataSourceProvider = DoubleCheck.provider(WorkerModule_ProvideSaturationDranevikDataSourceFactory.create(workerModuleParam, provideContextProvider, provideSaturationServiceProvider, provideApiCallHandlerProvider));
    this.provideSaturationSamsungHealthDataSourceProvider = DoubleCheck.provider(WorkerModule_ProvideSaturationSamsungHealthDataSourceFactory.create(workerModuleParam, provideContextProvider, provideSamsungProvider));
    // Argument order differs from the glucose import factory: the subscription manager comes
    // third, and Google Fit precedes Dranevik, followed by Samsung Health.
    this.factoryProvider3 = SaturationImportWorker_Factory_Factory.create(providerCurrentUserIdProvider, saturationDaoProvider, provideSubscriptionManagerProvider, saturationGoogleFitDataSourceProvider, provideSaturationDranevikDataSourceProvider, provideSaturationSamsungHealthDataSourceProvider);
    // The saturation export factory is given no Samsung Health source, only the Dranevik and Google
    // Fit ones.
    this.factoryProvider4 = SaturationExportWorker_Factory_Factory.create(providerCurrentUserIdProvider, saturationDaoProvider, provideSaturationDranevikDataSourceProvider, saturationGoogleFitDataSourceProvider);
    // Temperature wiring mirrors saturation line for line, and its export factory likewise
    // receives only the Dranevik and Google Fit sources.
    this.temperatureDaoProvider = TemperatureDao_Factory.create(provideContextProvider);
    this.temperatureGoogleFitDataSourceProvider = TemperatureGoogleFitDataSourceFactory.create(provideContextProvider);
    this.provideTemperatureServiceProvider = DoubleCheck.provider(WorkerModule_ProvideTemperatureServiceFactory.create(workerModuleParam, provideRetrofitProvider));
    this.provideTemperatureDranevikDataSourceProvider = DoubleCheck.provider(WorkerModule_ProvideTemperatureDranevikDataSourceFactory.create(workerModuleParam, provideContextProvider, provideTemperatureServiceProvider, provideApiCallHandlerProvider));
    this.provideTemperatureSamsungHealthDataSourceProvider = DoubleCheck.provider(WorkerModule_ProvideTemperatureSamsungHealthDataSourceFactory.create(workerModuleParam, provideContextProvider, provideSamsungProvider));
    this.factoryProvider5 = TemperatureImportWorker_Factory_Factory.create(providerCurrentUserIdProvider, temperatureDaoProvider, provideSubscriptionManagerProvider, temperatureGoogleFitDataSourceProvider, provideTemperatureDranevikDataSourceProvider, provideTemperatureSamsungHealthDataSourceProvider);
    this.factoryProvider6 = TemperatureExportWorker_Factory_Factory.create(providerCurrentUserIdProvider, temperatureDaoProvider, provideTemperatureDranevikDataSourceProvider, temperatureGoogleFitDataSourceProvider);
  }

  /**
   * Keys are worker classes; the size hint of 7 matches the seven entries put below. The raw
   * Provider casts let each typed factory provider fit the shared ChildWorkerFactory value type.
   */
  private Map<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>> getMapOfClassOfAndProviderOfChildWorkerFactory() {
    // AsyncReceiverWorker_Factory_Factory.create() is called each time this method runs rather
    // than held in a field, unlike the six factory providers built once in initialize.
    return MapBuilder.<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>>newMapBuilder(7).put(BloodGlucoseImportWorker.class, (Provider) factoryProvider).put(BloodGlucoseExportWorker.class, (Provider) factoryProvider2).put(SaturationImportWorker.class, (Provider) factoryProvider3).put(SaturationExportWorker.class, (Provider) factoryProvider4).put(TemperatureImportWorker.class, (Provider) factoryProvider5).put(TemperatureExportWorker.class, (Provider) factoryProvider6).put(AsyncReceiverWorker.class, (Provider) AsyncReceiverWorker_Factory_Factory.create()).build();
  }

  /**
   * The returned factory's map holds seven worker classes; a worker class outside those keys has
   * no entry in it.
   */
  @Override
  public DranevikWorkerFactory dranevikWorkerFactory() {
    // A new map and DranevikWorkerFactory are built per call, though the underlying wrapped
    // providers stay shared across calls.
    return new DranevikWorkerFactory(getMapOfClassOfAndProviderOfChildWorkerFactory());
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private SubscriptionManagerModule subscriptionManagerModule;

    private WorkerModule workerModule;

    private Builder() {
    }

    public WorkerComponent build() {
      // Only applicationModule is mandatory, and build() throws IllegalStateException without it;
      // a module passed to either optional setter replaces the default that would otherwise be
      // constructed here.
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      if (subscriptionManagerModule == null) {
        this.subscriptionManagerModule = new SubscriptionManagerModule();
      }
      if (workerModule == null) {
        this.workerModule = new WorkerModule();
      }
      return new DaggerWorkerComponent(applicationModule, subscriptionManagerModule, workerModule);
    }

    @Deprecated
    public Builder repositoryModule(RepositoryModule repositoryModule) {
      Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    /**
     * Setting a module here stops build() from constructing a default SubscriptionManagerModule;
     * null is rejected at once with NullPointerException.
     */
    public Builder subscriptionManagerModule(SubscriptionManagerModule subscriptionManagerModule) {
      this.subscriptionManagerModule = Preconditions.checkNotNull(subscriptionManagerModule);
      return this;
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * Same rule for WorkerModule: a given module replaces the default, and null is rejected
     * immediately.
     */
    public Builder workerModule(WorkerModule workerModule) {
      this.workerModule = Preconditions.checkNotNull(workerModule);
      return this;
    }
  }
}
