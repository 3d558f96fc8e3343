/*
 * Wires the app's shared objects into the application, its activities, fragments and services
 * through member injection. The builder collects modules and supplies defaults for all of them
 * except ApplicationModule. The constructor keeps three modules, then initialize() chains factory
 * providers in dependency order. Each inject method hands its target one of two kinds of value.
 * Some come from DoubleCheck providers, so one Google Fit repository and one temperature manager
 * are shared across screens. Others are built fresh on that call, such as the FCM manager, weather
 * provider and wearable helper. Nothing is built until a first get(), so the first inject call
 * pays for creating each chain.
 */
package com.ixtatia.android.mvp.common.injection;

import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtatia.android.daos.GoogleFitDao;
import com.ixtatia.android.fcm.api.PushNotificationApi;
import com.ixtatia.android.googlefit.ActivityGoalsJobService;
import com.ixtatia.android.googlefit.ActivityGoalsJobServiceCompat;
import com.ixtatia.android.googlefit.BPReadDataActivity;
import com.ixtatia.android.googlefit.ActivityGoalsJobServiceCompat_MembersInjector;
import com.ixtatia.android.googlefit.ActivityGoalsJobService_MembersInjector;
import com.ixtatia.android.provider.WearableDataHelper;
import com.ixtatia.android.service.WearableCommunicationService;
import com.ixtatia.android.service.WearableCommunicationService_MembersInjector;
import com.ixtatia.android.googlefit.BPReadDataActivity_MembersInjector;
import com.ixtatia.android.io.network.services.WeatherApiService;
import com.ixtatia.android.mvp.MvpApplication;
import com.ixtatia.android.mvp.MvpApplicationInjector;
import com.ixtatia.android.mvp.activity_tracker.ActivityTrackerDetailFromHistoryActivity;
import com.ixtatia.android.mvp.activity_tracker.ActivityTrackerDetailInjector;
import com.ixtatia.android.ui.activity.BaseActivity;
import com.ixtatia.android.ui.dashboard.home.temperature.TemperatureManager;
import com.ixtatia.android.ui.fragment.SettingsFragment;
import com.ixtatia.android.ui.manual.bp.AddBPManualMeasurementFragment;
import com.ixtatia.android.ui.thermometer.OnboardThermometerActivity;
import com.ixtatia.android.utils.permission.IPermissionManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import retrofit2.Retrofit;

import unnamed.SubscriptionBannerPrefs;
import com.ixtatia.android.io.network.ApiCallHandler;
import com.ixtatia.android.ui.thermometer.QMDMeasurementsFragment;
import unnamed.QMDMeasurementsFragment_MembersInjector;
import unnamed.DashboardTemperatureFragment;
import unnamed.TemperatureManagerInjector;
import unnamed.SubscriptionManager;
import unnamed.GoogleFitStepsRepository;
import unnamed.GoogleFitStepsRepository_Factory;
import unnamed.StepGoalSource;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import unnamed.OnboardThermometerActivity_MembersInjector;
import unnamed.ActivityTrackerMainFragment;
import unnamed.ActivityTrackerMainFragment_MembersInjector;
import unnamed.ActivityTrackerTodayFragment;
import unnamed.ActivityTrackerTodayFragment_MembersInjector;
import com.ixtatia.android.ui.fragment.AddBPManualMeasurementFragment_MembersInjector;
import com.ixtatia.android.ui.fragment.BPMeasurementsResultFragment;
import com.ixtatia.android.ui.fragment.BPMeasurementsResultFragment_MembersInjector;
import com.ixtatia.android.ui.fragment.BaseFragment;
import com.ixtatia.android.daos.GoogleFitDao_Factory;
import unnamed.GoogleFitLocalDataSource;
import com.ixtatia.android.googlefit.GoogleFitRepositoryImpl;
import com.ixtatia.android.googlefit.GoogleFitRepositoryImpl_Factory;
import com.google.android.gms.fitness.HistoryClient;
import com.google.android.gms.fitness.RecordingClient;
import unnamed.GoogleFitRepository;
import unnamed.FcmManager;
import unnamed.WeatherProvider;
import unnamed.CurrentUserIdProvider;
import unnamed.SettingsFragment_MembersInjector;

/**
 * Dagger component for app-wide objects; every Provider field is assigned once in initialize() and
 * never reassigned afterwards. Providers passed through DoubleCheck.provider are the
 * bindings meant to be shared; the others build a new object on each get().
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Cached, and read only by the ApiCallHandler factory, so Gson is created when that handler is
   * first built.
   */
  private Provider<Gson> provideGsonProvider;

  /**
   * Unscoped; most factories below capture this same provider object and take their Context from
   * it.
   */
  private Provider<Context> provideContextProvider;

  /**
   * Unscoped, so each get() asks the module again; the temperature manager and the subscription
   * banner prefs are each built with a separately obtained CurrentUserIdProvider.
   */
  private Provider<CurrentUserIdProvider> providerCurrentUserIdProvider;

  private Provider<TemperatureManager> provideTemperatureManagerProvider;

  private Provider<PushNotificationApi> provideFCMTokenRegisterApiProvider;

  /**
   * Comes from a factory that takes no module and is then cached; in this component only the FCM
   * token register API is built from it.
   */
  private Provider<Retrofit> getSimplifiedRetrofitProvider;

  private Provider<IPermissionManager> providePermissionManagerProvider;

  private Provider<SubscriptionBannerPrefs> provideSubscriptionBannerManagerProvider;

  private Provider<SubscriptionManager> provideSubscriptionManagerProvider;

  private Provider<RealmConfiguration> provideRealmConfigProvider;

  /**
   * Cached Realm built from the cached RealmConfiguration; MvpApplication receives this instance
   * on injection.
   */
  private Provider<Realm> provideRealmProvider;

  /**
   * The Google Fit chain from here down to googleFitRepositoryImplProvider is unscoped. Its only
   * reader is the cached provideGoogleFitApiProvider, so these objects are needed only when that
   * cached value is first built.
   */
  private Provider<HistoryClient> provideHistoryClientProvider;

  private Provider<RecordingClient> provideRecordingsClientProvider;

  private Provider<GoogleFitDao> googleFitDaoProvider;

  private Provider<GoogleFitLocalDataSource> provideGoogleFitDaoProvider;

  private Provider<GoogleFitStepsRepository> googleFitLocalDataStorageProvider;

  private Provider<StepGoalSource> provideStorageProvider;

  private Provider<GoogleSignInAccount> provideAccountProvider;

  private Provider<GoogleFitRepositoryImpl> googleFitRepositoryImplProvider;

  /**
   * Cached GoogleFitRepository handed to every screen and job service injected below.
   */
  private Provider<GoogleFitRepository> provideGoogleFitApiProvider;

  /**
   * Cached, so every new WeatherProvider built by getWeatherProviderImpl() shares one
   * ApiCallHandler.
   */
  private Provider<ApiCallHandler> provideApiCallHandlerProvider;

  /**
   * Kept after construction because the private helpers below call module methods on it directly
   * rather than through a provider.
   */
  private final ApplicationModule applicationModule;

  /**
   * Read only by getNamedSharedPreferences().
   */
  private final LocalDataSourceModule localDataSourceModule;

  /**
   * Read only by the weather helpers, which build a new weather Retrofit and service from it on
   * every call.
   */
  private final WeatherApiModule weatherApiModule;

  /**
   * Copies the three modules the helper methods need, then builds every provider from the
   * builder's modules; the builder itself is not retained.
   */
  private DaggerApplicationComponent(Builder builder) {
    this.applicationModule = builder.applicationModule;
    this.localDataSourceModule = builder.localDataSourceModule;
    this.weatherApiModule = builder.weatherApiModule;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new FcmManager on every call. It pairs the cached push notification API with
   * SharedPreferences freshly obtained from LocalDataSourceModule.
   */
  private FcmManager getFCMManager() {
    return new FcmManager(provideFCMTokenRegisterApiProvider.get(), getNamedSharedPreferences());
  }

  /**
   * Bypasses the providers: the context comes straight from ApplicationModule and the preferences
   * from LocalDataSourceModule on each call.
   */
  private SharedPreferences getNamedSharedPreferences() {
    return LocalDataSourceModule_ProvideSharedPreferencesFactory.provideSharedPreferences(
        localDataSourceModule, ApplicationModule_ProvideContextFactory.provideContext(applicationModule));
  }

  /**
   * Nothing here is cached: each call builds a new weather Retrofit and then a service from it.
   */
  private WeatherApiService getWeatherApiService() {
    return WeatherApiModule_ProvideWeatherServiceFactory.provideWeatherService(
        weatherApiModule,
        WeatherApiModule_ProvideWeatherRetrofitFactory.provideWeatherRetrofit(
            weatherApiModule));
  }

  /**
   * A new WeatherProvider per call; only the ApiCallHandler inside it is shared.
   */
  private WeatherProvider getWeatherProviderImpl() {
    return WeatherApiModule_ProvideWeatherProviderFactory.provideWeatherProvider(
        weatherApiModule, getWeatherApiService(), provideApiCallHandlerProvider.get());
  }

  /**
   * Order matters because each create() captures the provider fields passed to it at that moment.
   * A provider must be assigned before any line that passes it on, or the dependent factory would
   * hold null. For example, provideRealmConfigProvider is set before provideRealmProvider, and
   * provideGsonProvider before provideApiCallHandlerProvider.
   */
  private void initialize(final Builder builder) {
    // Assigned first because nearly every factory below takes it as an input.
    this.provideContextProvider = ApplicationModule_ProvideContextFactory.create(builder.applicationModule);

    this.providerCurrentUserIdProvider =
        ApplicationModule_ProviderCurrentUserIdProviderFactory.create(
            builder.applicationModule, provideContextProvider);

    // Cached, so MvpApplication, OnboardThermometerActivity and DashboardTemperatureFragment all
    // receive the same TemperatureManager.
    this.provideTemperatureManagerProvider =
        DoubleCheck.provider(ApplicationModule_ProvideTemperatureManagerFactory.create(
            builder.applicationModule, provideContextProvider, providerCurrentUserIdProvider));

    this.getSimplifiedRetrofitProvider =
        DoubleCheck.provider(
            RemoteDataSourceModule_GetSimplifiedRetrofitFactory.create());

    // Cached; it receives the cached simplified Retrofit above, not a network client assembled in
    // this component.
    this.provideFCMTokenRegisterApiProvider =
        DoubleCheck.provider(
            RemoteDataSourceModule_ProvideFCMTokenRegisterApiFactory.create(
                builder.remoteDataSourceModule,
                getSimplifiedRetrofitProvider));

    this.providePermissionManagerProvider =
        ApplicationModule_ProvidePermissionManagerFactory.create(
            builder.applicationModule, provideContextProvider);

    this.provideSubscriptionBannerManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideSubscriptionBannerManagerFactory.create(
                builder.applicationModule, provideContextProvider, providerCurrentUserIdProvider));

    this.provideSubscriptionManagerProvider =
        DoubleCheck.provider(
            SubscriptionManagerModule_ProvideSubscriptionManagerFactory.create(
                builder.subscriptionManagerModule, provideContextProvider));

    // Cached, so the Realm factory below always sees one RealmConfiguration.
    this.provideRealmConfigProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideRealmConfigFactory.create(
                builder.applicationModule, provideContextProvider));

    this.provideRealmProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideRealmFactory.create(
                builder.applicationModule, provideRealmConfigProvider));

    this.provideHistoryClientProvider =
        GoogleFitModule_ProvideHistoryClientFactory.create(
            builder.googleFitModule, provideContextProvider);

    this.provideRecordingsClientProvider =
        GoogleFitModule_ProvideRecordingsClientFactory.create(
            builder.googleFitModule, provideContextProvider);

    // Builds GoogleFitDao itself; the next provider exposes it as a GoogleFitLocalDataSource
    // through the module.
    this.googleFitDaoProvider = GoogleFitDao_Factory.create(provideContextProvider);

    this.provideGoogleFitDaoProvider =
        GoogleFitModule_ProvideGoogleFitDaoFactory.create(
            builder.googleFitModule, googleFitDaoProvider);

    // Built from the local data source and the context. The repository below sees it only as a
    // StepGoalSource, through provideStorageProvider.
    this.googleFitLocalDataStorageProvider =
        GoogleFitStepsRepository_Factory.create(
            provideGoogleFitDaoProvider, provideContextProvider);

    this.provideStorageProvider =
        GoogleFitModule_ProvideStorageFactory.create(
            builder.googleFitModule, googleFitLocalDataStorageProvider);

    this.provideAccountProvider =
        GoogleFitModule_ProvideAccountFactory.create(
            builder.googleFitModule, provideContextProvider);

    // Combines the two Fit clients, the step goal source and the signed-in account. Each get() on
    // this provider builds a new impl, so the cached provider below is what limits it to one.
    this.googleFitRepositoryImplProvider =
        GoogleFitRepositoryImpl_Factory.create(
            provideHistoryClientProvider,
            provideRecordingsClientProvider,
            provideStorageProvider,
            provideAccountProvider);

    // The only cached link in the Google Fit chain; every inject method that takes a
    // GoogleFitRepository gets this single instance.
    this.provideGoogleFitApiProvider =
        DoubleCheck.provider(GoogleFitModule_ProvideGoogleFitApiFactory.create(
        builder.googleFitModule, googleFitRepositoryImplProvider));

    // Cached and assigned before provideApiCallHandlerProvider, whose factory captures it.
    this.provideGsonProvider = DoubleCheck.provider(ApplicationModule_ProvideGsonFactory.create(builder.applicationModule));

    this.provideApiCallHandlerProvider =
        DoubleCheck.provider(ApplicationModule_ProvideApiCallHandlerFactory.create(
            builder.applicationModule, provideGsonProvider));
  }

  @Override
  public void inject(MvpApplication mvpApplication) {
    injectMvpApplication(mvpApplication);
  }

  @Override
  public void inject(BaseActivity baseActivity) {
  }

  @Override
  public void inject(BaseFragment baseFragment) {
  }

  /**
   * Most values come from cached providers, so repeated calls hand in the same instances. The
   * exceptions are the FCM manager, which is new per call, and the permission manager, which is
   * passed as a provider.
   */
  private MvpApplication injectMvpApplication(MvpApplication instance) {
    MvpApplicationInjector.injectTemperatureManager(instance, provideTemperatureManagerProvider.get());
    MvpApplicationInjector.injectDependency(instance, getFCMManager());
    // Passes the provider itself, not an instance, so MvpApplication chooses when to call get(),
    // and each get() goes back to the module.
    MvpApplicationInjector.injectPermissionManager(instance, providePermissionManagerProvider);
    MvpApplicationInjector.injectSubscriptionBannerManager(instance, provideSubscriptionBannerManagerProvider.get());
    MvpApplicationInjector.injectSubscriptionManager(instance, provideSubscriptionManagerProvider.get());
    MvpApplicationInjector.injectRealm(instance, provideRealmProvider.get());
    return instance;
  }

  @Override
  public void inject(ActivityTrackerDetailFromHistoryActivity activityTrackerDetailActivity) {
    injectActivityTrackerDetailFromHistoryActivity(activityTrackerDetailActivity);
  }

  private ActivityTrackerDetailFromHistoryActivity injectActivityTrackerDetailFromHistoryActivity(
      ActivityTrackerDetailFromHistoryActivity instance) {
    // Same cached repository as the fragments and job services below.
    ActivityTrackerDetailInjector.injectDependency(instance, provideGoogleFitApiProvider.get());
    return instance;
  }

  @Override
  public void inject(ActivityGoalsJobService activityGoalsJobService) {
    injectActivityGoalsJobService(activityGoalsJobService);
  }

  private ActivityGoalsJobService injectActivityGoalsJobService(ActivityGoalsJobService instance) {
    ActivityGoalsJobService_MembersInjector.injectGoalDataSource(instance, provideGoogleFitApiProvider.get());
    return instance;
  }

  @Override
  public void inject(ActivityGoalsJobServiceCompat activityGoalsJobServiceCompat) {
    injectActivityGoalsJobServiceCompat(activityGoalsJobServiceCompat);
  }

  private ActivityGoalsJobServiceCompat injectActivityGoalsJobServiceCompat(
      ActivityGoalsJobServiceCompat instance) {
    ActivityGoalsJobServiceCompat_MembersInjector.injectGoalDataSource(instance, provideGoogleFitApiProvider.get());
    return instance;
  }

  @Override
  public void inject(WearableCommunicationService wearableCommunicationService) {
    injectWearableCommunicationService(wearableCommunicationService);
  }

  private WearableCommunicationService injectWearableCommunicationService(WearableCommunicationService instance) {
    // A new WearableDataHelper per injected service, built from the module's context directly
    // rather than through provideContextProvider.
    WearableCommunicationService_MembersInjector.injectWearableDataHelper(instance,
        new WearableDataHelper(ApplicationModule_ProvideContextFactory.provideContext(applicationModule)));
    return instance;
  }

  @Override
  public void inject(BPReadDataActivity bpReadDataActivity) {
    injectBPReadDataActivity(bpReadDataActivity);
  }

  private BPReadDataActivity injectBPReadDataActivity(BPReadDataActivity instance) {
    BPReadDataActivity_MembersInjector.injectDataSource(instance, provideGoogleFitApiProvider.get());
    return instance;
  }

  @Override
  public void inject(ActivityTrackerTodayFragment activityTrackerTodayFragment) {
    injectActivityTrackerTodayFragment(activityTrackerTodayFragment);
  }

  private ActivityTrackerTodayFragment injectActivityTrackerTodayFragment(
      ActivityTrackerTodayFragment instance) {
    ActivityTrackerTodayFragment_MembersInjector.injectGoogleFitApi(instance, provideGoogleFitApiProvider.get());
    return instance;
  }

  @Override
  public void inject(ActivityTrackerMainFragment activityTrackerMainFragment) {
    injectActivityTrackerMainFragment(activityTrackerMainFragment);
  }

  private ActivityTrackerMainFragment injectActivityTrackerMainFragment(
      ActivityTrackerMainFragment instance) {
    ActivityTrackerMainFragment_MembersInjector.injectGoogleFitApi(instance, provideGoogleFitApiProvider.get());
    return instance;
  }

  @Override
  public void inject(AddBPManualMeasurementFragment addBPManualMeasurementFragment) {
    injectAddBPManualMeasurementFragment(addBPManualMeasurementFragment);
  }

  private AddBPManualMeasurementFragment injectAddBPManualMeasurementFragment(
      AddBPManualMeasurementFragment instance) {
    AddBPManualMeasurementFragment_MembersInjector.injectGoogleFitApi(instance, provideGoogleFitApiProvider.get());
    return instance;
  }

  @Override
  public void inject(BPMeasurementsResultFragment bpMeasurementsResultFragment) {
    injectBPMeasurementsResultFragment(bpMeasurementsResultFragment);
  }

  private BPMeasurementsResultFragment injectBPMeasurementsResultFragment(
      BPMeasurementsResultFragment instance) {
    BPMeasurementsResultFragment_MembersInjector.injectGoogleFitApi(instance, provideGoogleFitApiProvider.get());
    // The Google Fit repository is shared. The weather provider is new for each injected fragment,
    // along with its own Retrofit and service.
    BPMeasurementsResultFragment_MembersInjector.injectWeatherProvider(instance, getWeatherProviderImpl());
    return instance;
  }

  @Override
  public void inject(com.ixtatia.android.ui.fragment.BPMeasurementsHistoryFragment bpMeasurementsHistoryFragment) {
    // Injects in place, without the private helper pattern the other targets use.
    com.ixtatia.android.ui.fragment.BPMeasurementsHistoryFragment_MembersInjector.injectRepository(bpMeasurementsHistoryFragment, provideGoogleFitApiProvider.get());
  }

  @Override
  public void inject(QMDMeasurementsFragment qmdObservationsFragment) {
    injectQMDMeasurementsFragment(qmdObservationsFragment);
  }

  private QMDMeasurementsFragment injectQMDMeasurementsFragment(QMDMeasurementsFragment instance) {
    QMDMeasurementsFragment_MembersInjector.injectGoogleFitRepository(instance, provideGoogleFitApiProvider.get());
    return instance;
  }

  @Override
  public void inject(SettingsFragment settingsFragment) {
    injectSettingsFragment(settingsFragment);
  }

  private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
    SettingsFragment_MembersInjector.injectGoogleFitApi(instance, provideGoogleFitApiProvider.get());
    return instance;
  }

  @Override
  public void inject(OnboardThermometerActivity onboardThermometerActivity) {
    injectOnboardThermometerActivity(onboardThermometerActivity);
  }

  private OnboardThermometerActivity injectOnboardThermometerActivity(
      OnboardThermometerActivity instance) {
    // Same cached TemperatureManager that MvpApplication receives.
    OnboardThermometerActivity_MembersInjector.injectTemperatureManager(instance, provideTemperatureManagerProvider.get());
    return instance;
  }

  @Override
  public void inject(DashboardTemperatureFragment dashboardTemperatureFragment) {
    injectDashboardTemperatureFragment(dashboardTemperatureFragment);
  }

  private DashboardTemperatureFragment injectDashboardTemperatureFragment(
      DashboardTemperatureFragment instance) {
    // Same cached TemperatureManager as the application and the onboarding activity.
    TemperatureManagerInjector.injectThermometerManager(instance, provideTemperatureManagerProvider.get());
    return instance;
  }

  /**
   * Every setter rejects null immediately with checkNotNull, and only ApplicationModule has no
   * default.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private SubscriptionManagerModule subscriptionManagerModule;

    private LocalDataSourceModule localDataSourceModule;

    private RemoteDataSourceModule remoteDataSourceModule;

    private WeatherApiModule weatherApiModule;

    private GoogleFitModule googleFitModule;

    private Builder() {}

    /**
     * @deprecated This module is declared, but an instance is not used in the component.
     */
    @Deprecated
    public Builder repositoryModule(RepositoryModule repositoryModule) {
      // Passing null still throws here, even though the module is then dropped.
      Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    public Builder googleFitModule(GoogleFitModule googleFitModule) {
      this.googleFitModule = Preconditions.checkNotNull(googleFitModule);
      return this;
    }

    public Builder localDataSourceModule(LocalDataSourceModule localDataSourceModule) {
      this.localDataSourceModule = Preconditions.checkNotNull(localDataSourceModule);
      return this;
    }

    public Builder remoteDataSourceModule(RemoteDataSourceModule remoteDataSourceModule) {
      this.remoteDataSourceModule = Preconditions.checkNotNull(remoteDataSourceModule);
      return this;
    }

    public Builder weatherApiModule(WeatherApiModule weatherApiModule) {
      this.weatherApiModule = Preconditions.checkNotNull(weatherApiModule);
      return this;
    }

    public Builder subscriptionManagerModule(SubscriptionManagerModule subscriptionManagerModule) {
      this.subscriptionManagerModule = Preconditions.checkNotNull(subscriptionManagerModule);
      return this;
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * Throws if applicationModule was never set. Any other module left unset is replaced with a
     * new default before the component is created. Setters called after build() do not affect a
     * component already built.
     */
    public ApplicationComponent build() {
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      if (subscriptionManagerModule == null) {
        this.subscriptionManagerModule = new SubscriptionManagerModule();
      }
      if (localDataSourceModule == null) {
        this.localDataSourceModule = new LocalDataSourceModule();
      }
      if (remoteDataSourceModule == null) {
        this.remoteDataSourceModule = new RemoteDataSourceModule();
      }
      if (weatherApiModule == null) {
        this.weatherApiModule = new WeatherApiModule();
      }
      if (googleFitModule == null) {
        this.googleFitModule = new GoogleFitModule();
      }
      return new DaggerApplicationComponent(this);
    }
  }
}
