/*
 * Builds Retrofit service interfaces and a SubscriptionManager for asynchronous workers on top of
 * one cached network stack. initialize() links Gson, three interceptors and a timeout into a
 * cached OkHttpClient, which feeds a cached Retrofit. Each provide method then creates a service
 * object on that Retrofit, either through AsyncReceiverWorkerModule or by calling Retrofit.create
 * directly. File downloads use a separate cached Retrofit from RemoteDataSourceModule instead. The
 * first service request pays for building the whole chain.
 */
package com.ixtatia.android.mvp.common.injection;

import dagger.internal.Preconditions;

import android.content.Context;

import com.ixtatia.android.io.network.services.AnnotationTemplatesService;
import com.ixtatia.android.io.network.services.CareplansService;
import com.ixtatia.android.io.network.services.DownloadFileService;
import com.ixtatia.android.io.network.services.MedicationsService;
import com.ixtatia.android.io.network.services.NotesService;
import com.ixtatia.android.io.network.services.ReportsService;
import com.ixtatia.android.io.network.services.SubscriptionStatusService;
import com.ixtatia.android.io.network.services.TimelineService;
import com.ixtatia.android.io.network.services.TodoService;
import com.ixtatia.android.io.network.services.PregnancyModeService;
import com.ixtatia.android.io.network.services.DeviceAssociationsService;
import com.ixtatia.android.io.network.services.SettingsService;
import com.ixtatia.android.io.network.services.ProfileService;
import com.ixtatia.android.io.network.services.DranevikMDInvitationService;
import com.ixtatia.android.io.network.services.CurrentGoalService;
import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import unnamed.UnauthorizedInterceptor;
import unnamed.SubscriptionManager;
import unnamed.AuthTokenInterceptor;
import unnamed.CurrentUserIdProvider;
import unnamed.CommonHeadersInterceptor;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;

public final class DaggerAsyncReceiverWorkerComponent implements AsyncReceiverWorkerComponent {
  /**
   * Unscoped; the current-user, interceptor, timeout and subscription factories all capture this
   * provider.
   */
  private Provider<Context> provideContextProvider;

  /**
   * Unscoped; each cached interceptor that needs it gets a user-id provider obtained at that
   * interceptor's first build.
   */
  private Provider<CurrentUserIdProvider> providerCurrentUserIdProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<UnauthorizedInterceptor> provideUnathorizedInterceptorProvider;

  private Provider<CommonHeadersInterceptor> provideCommonHeadersInterceptorProvider;

  private Provider<AuthTokenInterceptor> provideBearerHeaderTokenInterceptorProvider;

  /**
   * Unscoped, but its only consumer is the cached OkHttpClient, so the timeout matters only when
   * that client is first built.
   */
  private Provider<Integer> provideTimeoutProvider;

  /**
   * One client per component, carrying the unauthorized, common-headers and bearer-token
   * interceptors plus the timeout.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  /**
   * The Retrofit behind every service method except provideDownloadFileService().
   */
  private Provider<Retrofit> provideRetrofitProvider;

  /**
   * Its factory takes none of this component's providers, so it does not receive the OkHttpClient
   * or Gson set up here.
   */
  private Provider<Retrofit> getSimplifiedRetrofitProvider;

  private Provider<SubscriptionManager> provideSubscriptionManagerProvider;

  /**
   * Kept because every module-based provide method below calls through it.
   */
  private final AsyncReceiverWorkerModule asyncReceiverWorkerModule;

  /**
   * Only the worker module is kept; the other modules are read from the builder once, inside
   * initialize().
   */
  private DaggerAsyncReceiverWorkerComponent(Builder builder) {
    this.asyncReceiverWorkerModule = builder.asyncReceiverWorkerModule;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider is assigned before the factories that capture it. Gson and the interceptors come
   * before the client, and the client comes before Retrofit. Reversing that order would hand a
   * factory a null field.
   */
  private void initialize(final Builder builder) {
    this.provideGsonProvider = DoubleCheck.provider(ApplicationModule_ProvideGsonFactory.create(builder.applicationModule));

    this.provideContextProvider = ApplicationModule_ProvideContextFactory.create(builder.applicationModule);

    this.providerCurrentUserIdProvider =
        ApplicationModule_ProviderCurrentUserIdProviderFactory.create(
            builder.applicationModule, provideContextProvider);

    // Cached, and built from the context plus the current-user provider.
    this.provideUnathorizedInterceptorProvider =
        DoubleCheck.provider(ApplicationModule_ProvideUnathorizedInterceptorFactory.create(
            builder.applicationModule, provideContextProvider, providerCurrentUserIdProvider));

    this.provideCommonHeadersInterceptorProvider =
        DoubleCheck.provider(ApplicationModule_ProvideCommonHeadersInterceptorFactory.create(
        builder.applicationModule));

    this.provideBearerHeaderTokenInterceptorProvider =
        DoubleCheck.provider(ApplicationModule_ProvideBearerHeaderTokenInterceptorFactory.create(
            builder.applicationModule, providerCurrentUserIdProvider));

    this.provideTimeoutProvider = ApplicationModule_ProvideTimeoutFactory.create(builder.applicationModule, provideContextProvider);

    this.provideOkHttpClientProvider =
        DoubleCheck.provider(ApplicationModule_ProvideOkHttpClientFactory.create(
            builder.applicationModule,
            provideUnathorizedInterceptorProvider,
            provideCommonHeadersInterceptorProvider,
            provideBearerHeaderTokenInterceptorProvider,
            provideTimeoutProvider));

    // Cached Gson plus the cached client; both must already be assigned when this line runs.
    this.provideRetrofitProvider =
        DoubleCheck.provider(ApplicationModule_ProvideRetrofitFactory.create(builder.applicationModule, provideGsonProvider, provideOkHttpClientProvider));

    this.getSimplifiedRetrofitProvider =
        DoubleCheck.provider(RemoteDataSourceModule_GetSimplifiedRetrofitFactory.create());

    // Cached in this component only; DaggerApplicationComponent keeps its own separate cache for
    // the same binding.
    this.provideSubscriptionManagerProvider =
        DoubleCheck.provider(
            SubscriptionManagerModule_ProvideSubscriptionManagerFactory.create(
                builder.subscriptionManagerModule, provideContextProvider));
  }

  /**
   * Each call creates a new service object through the module, but all of them share the cached
   * Retrofit.
   */
  @Override
  public ReportsService provideReportsService() {
    return AsyncReceiverWorkerModule_ProvideReportServiceFactory.provideReportService(asyncReceiverWorkerModule, provideRetrofitProvider.get());
  }

  @Override
  public SubscriptionStatusService provideSubscriptionStatusService() {
    return AsyncReceiverWorkerModule_ProvideSubscriptionStatusServiceFactory.provideSubscriptionStatusService(asyncReceiverWorkerModule, provideRetrofitProvider.get());
  }

  @Override
  public CareplansService provideCareplansService() {
    return AsyncReceiverWorkerModule_ProvideCareplansServiceFactory.provideCareplansService(asyncReceiverWorkerModule, provideRetrofitProvider.get());
  }

  @Override
  public TimelineService provideTimelineService() {
    return AsyncReceiverWorkerModule_ProvideTimelineServiceFactory.provideTimelineService(asyncReceiverWorkerModule, provideRetrofitProvider.get());
  }

  @Override
  public AnnotationTemplatesService provideAnnotationTemplatesService() {
    return AsyncReceiverWorkerModule_ProvideAnnotationTemplatesServiceFactory.provideAnnotationTemplatesService(asyncReceiverWorkerModule, provideRetrofitProvider.get());
  }

  @Override
  public NotesService provideNotesService() {
    return AsyncReceiverWorkerModule_ProvideNotesServiceFactory.provideNotesService(asyncReceiverWorkerModule, provideRetrofitProvider.get());
  }

  @Override
  public MedicationsService provideMedicationsService() {
    return AsyncReceiverWorkerModule_ProvideMedicationServiceFactory.provideMedicationService(asyncReceiverWorkerModule, provideRetrofitProvider.get());
  }

  @Override
  public TodoService provideTodoService() {
    return AsyncReceiverWorkerModule_ProvideTodoServiceFactory.provideTodoService(asyncReceiverWorkerModule, provideRetrofitProvider.get());
  }

  @Override
  public DownloadFileService provideDownloadFileService() {
    // The only method built on the simplified Retrofit rather than the interceptor-equipped one.
    return AsyncReceiverWorkerModule_ProvideDownloadFileServiceFactory.provideDownloadFileService(asyncReceiverWorkerModule, getSimplifiedRetrofitProvider.get());
  }

  @Override
  public PregnancyModeService providePregnancyModeService() {
    // Skips the module and asks the shared Retrofit directly; Retrofit.create returns a new proxy
    // on every call.
    return provideRetrofitProvider.get().create(PregnancyModeService.class);
  }

  @Override
  public DeviceAssociationsService provideDeviceAssociationsService() {
    return provideRetrofitProvider.get().create(DeviceAssociationsService.class);
  }

  @Override
  public SettingsService provideSettingsService() {
    return provideRetrofitProvider.get().create(SettingsService.class);
  }

  @Override
  public ProfileService provideProfileService() {
    return provideRetrofitProvider.get().create(ProfileService.class);
  }

  @Override
  public DranevikMDInvitationService provideDranevikMDInvitationService() {
    return provideRetrofitProvider.get().create(DranevikMDInvitationService.class);
  }

  @Override
  public CurrentGoalService provideCurrentGoalService() {
    return provideRetrofitProvider.get().create(CurrentGoalService.class);
  }

  @Override
  public SubscriptionManager provideSubscriptionManager() {
    // Returns this component's cached instance; repeated calls give the same object.
    return provideSubscriptionManagerProvider.get();
  }

  /**
   * When unset, the worker, subscription and remote modules get defaults at build time;
   * applicationModule is required.
   */
  public static final class Builder {
    private AsyncReceiverWorkerModule asyncReceiverWorkerModule;

    private ApplicationModule applicationModule;

    private SubscriptionManagerModule subscriptionManagerModule;

    private RemoteDataSourceModule remoteDataSourceModule;

    private Builder() {}

    public Builder asyncReceiverWorkerModule(AsyncReceiverWorkerModule asyncReceiverWorkerModule) {
      this.asyncReceiverWorkerModule = Preconditions.checkNotNull(asyncReceiverWorkerModule);
      return this;
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder remoteDataSourceModule(RemoteDataSourceModule remoteDataSourceModule) {
      this.remoteDataSourceModule = Preconditions.checkNotNull(remoteDataSourceModule);
      return this;
    }

    public Builder subscriptionManagerModule(SubscriptionManagerModule subscriptionManagerModule) {
      this.subscriptionManagerModule = Preconditions.checkNotNull(subscriptionManagerModule);
      return this;
    }

    /**
     * The worker module is defaulted before the requirement check, but a missing applicationModule
     * still makes build() throw.
     */
    public AsyncReceiverWorkerComponent build() {
      if (asyncReceiverWorkerModule == null) {
        this.asyncReceiverWorkerModule = new AsyncReceiverWorkerModule();
      }
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      if (subscriptionManagerModule == null) {
        this.subscriptionManagerModule = new SubscriptionManagerModule();
      }
      if (remoteDataSourceModule == null) {
        this.remoteDataSourceModule = new RemoteDataSourceModule();
      }
      return new DaggerAsyncReceiverWorkerComponent(this);
    }
  }
}
