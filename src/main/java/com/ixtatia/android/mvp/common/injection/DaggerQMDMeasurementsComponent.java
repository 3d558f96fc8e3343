/*
 * Wires the measurement screens' dependencies from one ApplicationModule. A cached Gson and an
 * OkHttpClient built from three interceptors and a timeout feed one cached Retrofit, alongside a
 * cached ApiCallHandler and four settings storages that each read the Context. initialize creates
 * providers in dependency order, each one capturing the providers it needs, and the interface
 * methods call get() on them. Only applicationModule is required by the Builder; its other setters
 * null-check their argument and keep nothing.
 */
package com.ixtatia.android.mvp.common.injection;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import android.content.Context;

import com.ixtatia.android.ui.bp.BloodPressureSettingsStorage;
import com.ixtatia.android.ui.glucometer.GlucometerSettingsStorage;
import com.ixtatia.android.ui.oximeter.OximeterSettingsStorage;
import com.ixtatia.android.ui.thermometer.HtpSettingsStorage;
import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import unnamed.UnauthorizedInterceptor;
import com.ixtatia.android.io.network.ApiCallHandler;
import unnamed.AuthTokenInterceptor;
import unnamed.CurrentUserIdProvider;
import unnamed.CommonHeadersInterceptor;
import dagger.internal.DoubleCheck;

public final class DaggerQMDMeasurementsComponent implements QMDMeasurementsComponent {
  /**
   * Every provider field is assigned once in initialize, which the constructor runs before any
   * accessor can be called.
   */
  private Provider<Gson> provideGsonProvider;

  private Provider<Context> provideContextProvider;

  private Provider<CurrentUserIdProvider> providerCurrentUserIdProvider;

  private Provider<UnauthorizedInterceptor> provideUnathorizedInterceptorProvider;

  private Provider<CommonHeadersInterceptor> provideCommonHeadersInterceptorProvider;

  private Provider<AuthTokenInterceptor> provideBearerHeaderTokenInterceptorProvider;

  private Provider<Integer> provideTimeoutProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<ApiCallHandler> provideApiCallHandlerProvider;

  private Provider<HtpSettingsStorage> provideHtpStorageProvider;

  private Provider<GlucometerSettingsStorage> provideGlucometerSettingsStorageProvider;

  private Provider<OximeterSettingsStorage> provideOximeterStorageProvider;

  private Provider<BloodPressureSettingsStorage> provideBloodPressureStorageProvider;

  private DaggerQMDMeasurementsComponent(ApplicationModule applicationModuleParam) {

    initialize(applicationModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ApplicationModule applicationModuleParam) {
    this.provideGsonProvider = DoubleCheck.provider(ApplicationModule_ProvideGsonFactory.create(applicationModuleParam));
    // Context and the current-user-id provider are not wrapped in DoubleCheck, so each get() on
    // them goes back to the module method instead of reusing an earlier result.
    this.provideContextProvider = ApplicationModule_ProvideContextFactory.create(applicationModuleParam);
    this.providerCurrentUserIdProvider = ApplicationModule_ProviderCurrentUserIdProviderFactory.create(applicationModuleParam, provideContextProvider);
    this.provideUnathorizedInterceptorProvider = DoubleCheck.provider(ApplicationModule_ProvideUnathorizedInterceptorFactory.create(applicationModuleParam, provideContextProvider, providerCurrentUserIdProvider));
    this.provideCommonHeadersInterceptorProvider = DoubleCheck.provider(ApplicationModule_ProvideCommonHeadersInterceptorFactory.create(applicationModuleParam));
    this.provideBearerHeaderTokenInterceptorProvider = DoubleCheck.provider(ApplicationModule_ProvideBearerHeaderTokenInterceptorFactory.create(applicationModuleParam, providerCurrentUserIdProvider));
    // The timeout Integer is not cached itself, but the OkHttpClient that consumes it is, so a
    // timeout value that changes after the client is first built does not reach it through this
    // component.
    this.provideTimeoutProvider = ApplicationModule_ProvideTimeoutFactory.create(applicationModuleParam, provideContextProvider);
    // The client depends on all three interceptor providers and the timeout provider, so those
    // four fields must already be assigned when this line runs.
    this.provideOkHttpClientProvider = DoubleCheck.provider(ApplicationModule_ProvideOkHttpClientFactory.create(applicationModuleParam, provideUnathorizedInterceptorProvider, provideCommonHeadersInterceptorProvider, provideBearerHeaderTokenInterceptorProvider, provideTimeoutProvider));
    // Retrofit and the ApiCallHandler below share the single Gson held by provideGsonProvider.
    this.provideRetrofitProvider = DoubleCheck.provider(ApplicationModule_ProvideRetrofitFactory.create(applicationModuleParam, provideGsonProvider, provideOkHttpClientProvider));
    this.provideApiCallHandlerProvider = DoubleCheck.provider(ApplicationModule_ProvideApiCallHandlerFactory.create(applicationModuleParam, provideGsonProvider));
    // Each settings storage is cached separately, so repeated calls to the same storage accessor
    // on one component return the same object.
    this.provideHtpStorageProvider = DoubleCheck.provider(ApplicationModule_ProvideHtpStorageFactory.create(applicationModuleParam, provideContextProvider));
    this.provideGlucometerSettingsStorageProvider = DoubleCheck.provider(ApplicationModule_ProvideGlucometerSettingsStorageFactory.create(applicationModuleParam, provideContextProvider));
    this.provideOximeterStorageProvider = DoubleCheck.provider(ApplicationModule_ProvideOximeterStorageFactory.create(applicationModuleParam, provideContextProvider));
    this.provideBloodPressureStorageProvider = DoubleCheck.provider(ApplicationModule_ProvideBloodPressureStorageFactory.create(applicationModuleParam, provideContextProvider));
  }

  @Override
  public Retrofit provideRetrofit() {
    // The first call builds Retrofit, and with it the OkHttpClient and its interceptors; later
    // calls return that same Retrofit.
    return provideRetrofitProvider.get();
  }

  @Override
  public ApiCallHandler provideApiHandler() {
    return provideApiCallHandlerProvider.get();
  }

  @Override
  public HtpSettingsStorage provideHtpStorage() {
    return provideHtpStorageProvider.get();
  }

  @Override
  public GlucometerSettingsStorage provideGlucometerStorage() {
    return provideGlucometerSettingsStorageProvider.get();
  }

  @Override
  public OximeterSettingsStorage provideOximeterStorage() {
    return provideOximeterStorageProvider.get();
  }

  @Override
  public BloodPressureSettingsStorage provideBloodPressureStorage() {
    return provideBloodPressureStorageProvider.get();
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {
    }

    public QMDMeasurementsComponent build() {
      // build() throws IllegalStateException when applicationModule was not set; no default is
      // created for it.
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      return new DaggerQMDMeasurementsComponent(applicationModule);
    }

    @Deprecated
    public Builder repositoryModule(RepositoryModule repositoryModule) {
      Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    @Deprecated
    public Builder remoteDataSourceModule(RemoteDataSourceModule remoteDataSourceModule) {
      Preconditions.checkNotNull(remoteDataSourceModule);
      return this;
    }

    @Deprecated
    public Builder localDataSourceModule(LocalDataSourceModule localDataSourceModule) {
      Preconditions.checkNotNull(localDataSourceModule);
      return this;
    }

    @Deprecated
    public Builder subscriptionManagerModule(SubscriptionManagerModule subscriptionManagerModule) {
      Preconditions.checkNotNull(subscriptionManagerModule);
      return this;
    }

    @Deprecated
    public Builder workerModule(WorkerModule workerModule) {
      Preconditions.checkNotNull(workerModule);
      return this;
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
