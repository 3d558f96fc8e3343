/*
 * Builds the app's dependency graph from one Context and hands out per-feature subcomponents that
 * inject fragments and dialogs. The Builder checks the Context, creates each module with its
 * no-argument constructor and passes them to the constructor. The constructor's initialize call
 * wires one Provider per binding, and later providers take earlier ones as inputs, so the order
 * there matters. Each feature factory returns a new inner-class component that reads the root's
 * providers directly and builds its own ViewModel provider. Fragments receive either the user id
 * or a ViewModelFactoryProvider that holds a one-entry map from ViewModel class to provider.
 */
package com.ixtatia.android.mvp.common.injection.components;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import com.ixtatia.android.daos.CareplanDao;
import com.ixtatia.android.daos.MeasurementDao;
import com.ixtatia.android.daos.MedicationsDao;
import com.ixtatia.android.daos.ProfileDao;
import com.ixtatia.android.daos.ShareDetailsDao;
import com.ixtatia.android.daos.TodosDao;
import com.ixtatia.android.mvp.common.injection.SubscriptionManagerModule;
import com.ixtatia.android.mvp.common.injection.SubscriptionManagerModule_ProvideSubscriptionManagerFactory;
import com.ixtatia.android.mvp.common.injection.ViewModelFactoryProvider;
import com.ixtatia.android.mvp.common.injection.components.feature.BloodPressureComponent;
import com.ixtatia.android.mvp.common.injection.components.feature.DailyActivityComponent;
import com.ixtatia.android.mvp.common.injection.components.feature.MedicationsComponent;
import com.ixtatia.android.mvp.common.injection.components.feature.ProfileComponent;
import com.ixtatia.android.mvp.common.injection.components.feature.ReportsComponent;
import com.ixtatia.android.mvp.common.injection.modules.AppModule;
import com.ixtatia.android.mvp.common.injection.modules.AppModule_SharedPreferencesFactory;
import com.ixtatia.android.mvp.common.injection.modules.AppModule_UserIdFactory;
import com.ixtatia.android.mvp.common.injection.modules.bp.BloodPressureFeatureModule;
import com.ixtatia.android.mvp.common.injection.modules.bp.BloodPressureFeatureModule_ProvideCarePlanDaoFactory;
import com.ixtatia.android.mvp.common.injection.modules.bp.BloodPressureFeatureModule_ProvideMeasurementsDaoFactory;
import com.ixtatia.android.mvp.common.injection.modules.bp.BloodPressureFeatureModule_ProvideTodosDaoFactory;
import com.ixtatia.android.mvp.common.injection.modules.dailyactivity.DailyActivityFeatureModule;
import com.ixtatia.android.mvp.common.injection.modules.dailyactivity.DailyActivityFeatureModule_ProvideCarePlanManagerFactory;
import com.ixtatia.android.mvp.common.injection.modules.dailyactivity.DailyActivityFeatureModule_ProvideDailyActivityMergeHelperFactory;
import com.ixtatia.android.mvp.common.injection.modules.dailyactivity.DailyActivityFeatureModule_ProvideTodosManagerFactory;
import com.ixtatia.android.mvp.common.injection.modules.medications.MedicationsFeatureModule;
import com.ixtatia.android.mvp.common.injection.modules.medications.MedicationsFeatureModule_ProvideMedicationDaoFactory;
import com.ixtatia.android.mvp.common.injection.modules.medications.MedicationsFeatureModule_ProvideMedicationWrapperFactory;
import com.ixtatia.android.mvp.common.injection.modules.profile.ProfileFeatureModule;
import com.ixtatia.android.mvp.common.injection.modules.profile.ProfileFeatureModule_ProvideProfileDaoFactory;
import com.ixtatia.android.mvp.common.injection.modules.reports.ReportsFeatureModule;
import com.ixtatia.android.mvp.common.injection.modules.reports.ReportsFeatureModule_ProvideShareDetailsDaoFactory;
import com.ixtatia.android.ui.medication.MedicationsMapper;
import com.ixtatia.android.ui.reports.ReportsActivity;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.BPMeasurementHistoryChartFragmentInjector;
import unnamed.BloodPressureHistoryViewModel;
import unnamed.DailyActivityViewModel;
import unnamed.BPMeasurementHistoryChartViewModelFactory;
import unnamed.DailyActivityViewModelFactory;
import unnamed.MedicationListViewModel;
import unnamed.ProfileSettingsViewModel;
import unnamed.MedicationListViewModelFactory;
import unnamed.SubscriptionManager;
import unnamed.ReportsListFragment;
import unnamed.ProfileSettingsViewModelFactory;
import unnamed.ProviderReportsSendDialog;
import unnamed.ReportsListFragmentInjector;
import unnamed.ProviderReportsSendDialogInjector;
import dagger.internal.InstanceFactory;
import unnamed.TodosManager;
import unnamed.ReportsRecipientSelectionDialog;
import unnamed.MedicationEndDateFragment;
import unnamed.ReportsRecipientSelectionDialogInjector;
import unnamed.MedicationsAddFragmentInjector;
import unnamed.ReportsSendDialog;
import unnamed.ReportsSendDialogInjector;
import unnamed.DailyMeasurementsFragment;
import unnamed.ReportsViewModel;
import unnamed.BPActivityFragmentInjector;
import unnamed.ReportsViewModelFactory;
import unnamed.DailyActivityFragment;
import unnamed.MedicationsFragment;
import unnamed.DailyActivityFragmentInjector;
import unnamed.MedicationsFragmentInjector;
import unnamed.ProfileSettingsFragment;
import unnamed.CareplanManager;
import unnamed.ProfileSettingsFragmentInjector;
import unnamed.BloodPressureHistoryChartFragment;
import unnamed.CareplanMapper;
import dagger.internal.DoubleCheck;

/**
 * Root implementation of AppComponent. Every provider field is assigned once, in initialize during
 * construction, and is only read after that. The inner subcomponent classes are non-static, which
 * lets them read these fields directly.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Not cached here: each get runs AppModule's preferences method again with the held Context.
   */
  private Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * InstanceFactory returns the same Context object on every get; most factories below take it as
   * an input.
   */
  private Provider<Context> contextProvider;

  private Provider<TodosManager> provideTodosManagerProvider;

  /**
   * Each get derives the id from sharedPreferencesProvider again, with no caching at this level,
   * so consumers see whatever the module returns at the time of the call.
   */
  private Provider<AtomicLong> userIdProvider;

  private Provider<CareplanMapper> provideDailyActivityMergeHelperProvider;

  private Provider<SubscriptionManager> provideSubscriptionManagerProvider;

  private Provider<TodosDao> provideTodosDaoProvider;

  private Provider<MedicationsDao> provideMedicationDaoProvider;

  private Provider<MedicationsMapper> provideMedicationWrapperProvider;

  private Provider<CareplanManager> provideCarePlanManagerProvider;

  private Provider<ShareDetailsDao> provideShareDetailsDaoProvider;

  private Provider<ProfileDao> provideProfileDaoProvider;

  private Provider<MeasurementDao> provideMeasurementsDaoProvider;

  private Provider<CareplanDao> provideCarePlanDaoProvider;

  /**
   * Kept with context so getAtomicLong and getSharedPreferences can call the module's static
   * factory methods directly instead of going through the provider fields.
   */
  private final AppModule appModule;

  /**
   * The Context the builder received; it is also passed to each ViewModelFactoryProvider the
   * subcomponents build.
   */
  private final Context context;

  /**
   * Entry point for callers, who must set a context before calling build, or build throws.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Bypasses userIdProvider and calls the static userId method with a newly obtained
   * SharedPreferences, so each call asks the module again. Its only use is injecting
   * DailyMeasurementsFragment in the blood pressure subcomponent.
   */
  private AtomicLong getAtomicLong() {
    return AppModule_UserIdFactory.userId(appModule, getSharedPreferences());
  }

  /**
   * Used only by getAtomicLong; each call runs AppModule's preferences method with the stored
   * Context.
   */
  private SharedPreferences getSharedPreferences() {
    return AppModule_SharedPreferencesFactory.sharedPreferences(appModule, context);
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam, final SubscriptionManagerModule subscriptionManagerModuleParam, final MedicationsFeatureModule medicationsFeatureModuleParam, final ReportsFeatureModule reportsFeatureModuleParam, final ProfileFeatureModule profileFeatureModuleParam, final DailyActivityFeatureModule dailyActivityFeatureModuleParam, final BloodPressureFeatureModule bloodPressureFeatureModuleParam, final Context contextParam) {

    // Must come first because most factories below take contextProvider.
    this.contextProvider = InstanceFactory.create(contextParam);
    this.sharedPreferencesProvider = AppModule_SharedPreferencesFactory.create(appModuleParam, contextProvider);
    this.provideTodosDaoProvider = BloodPressureFeatureModule_ProvideTodosDaoFactory.create(bloodPressureFeatureModuleParam, contextProvider);
    this.provideMedicationDaoProvider = MedicationsFeatureModule_ProvideMedicationDaoFactory.create(medicationsFeatureModuleParam, contextProvider);
    this.provideMedicationWrapperProvider = MedicationsFeatureModule_ProvideMedicationWrapperFactory.create(medicationsFeatureModuleParam, contextProvider);
    // Placed after sharedPreferencesProvider, which it reads on each get.
    this.userIdProvider = AppModule_UserIdFactory.create(appModuleParam, sharedPreferencesProvider);
    // Placed after userIdProvider, one of its inputs.
    this.provideCarePlanManagerProvider = DailyActivityFeatureModule_ProvideCarePlanManagerFactory.create(dailyActivityFeatureModuleParam, contextProvider, userIdProvider);
    this.provideShareDetailsDaoProvider = ReportsFeatureModule_ProvideShareDetailsDaoFactory.create(reportsFeatureModuleParam, contextProvider);
    this.provideProfileDaoProvider = ProfileFeatureModule_ProvideProfileDaoFactory.create(profileFeatureModuleParam, contextProvider);
    this.provideTodosManagerProvider = DailyActivityFeatureModule_ProvideTodosManagerFactory.create(dailyActivityFeatureModuleParam, contextProvider, userIdProvider);
    // Placed after provideMedicationDaoProvider and provideTodosManagerProvider, both inputs here.
    this.provideDailyActivityMergeHelperProvider = DailyActivityFeatureModule_ProvideDailyActivityMergeHelperFactory.create(dailyActivityFeatureModuleParam, userIdProvider, provideMedicationDaoProvider, provideTodosManagerProvider);
    this.provideMeasurementsDaoProvider = BloodPressureFeatureModule_ProvideMeasurementsDaoFactory.create(bloodPressureFeatureModuleParam, contextProvider);
    this.provideCarePlanDaoProvider = BloodPressureFeatureModule_ProvideCarePlanDaoFactory.create(bloodPressureFeatureModuleParam, contextProvider);
    // Only this provider is wrapped by DoubleCheck at the app level, so one
    // SubscriptionManager is shared by the whole component and every feature subcomponent. The
    // other app-level providers are not wrapped, so each request runs their factory again.
    this.provideSubscriptionManagerProvider = DoubleCheck.provider(SubscriptionManagerModule_ProvideSubscriptionManagerFactory.create(subscriptionManagerModuleParam, contextProvider));
  }

  /**
   * Each call returns a new factory, and each create on it builds a new subcomponent. ViewModels
   * scoped inside a subcomponent are therefore never shared between two create calls.
   */
  @Override
  public BloodPressureComponent.Factory bloodPressureFeatureComponent() {
    return new BloodPressureComponentFactory();
  }

  @Override
  public DailyActivityComponent.Factory dailyActivityComponent() {
    return new DailyActivityComponentFactory();
  }

  @Override
  public MedicationsComponent.Factory medicationFeatureComponent() {
    return new MedicationsComponentFactory();
  }

  @Override
  public ProfileComponent.Factory profileFeatureComponent() {
    return new ProfileComponentFactory();
  }

  @Override
  public ReportsComponent.Factory reportsFeatureComponent() {
    return new ReportsComponentFactory();
  }

  /**
   * Fields are set before initialize runs. Initialize reads only its parameters, but getAtomicLong
   * and getSharedPreferences later need appModule and context.
   */
  private DaggerAppComponent(AppModule appModuleParam, SubscriptionManagerModule subscriptionManagerModuleParam, MedicationsFeatureModule medicationsFeatureModuleParam, ReportsFeatureModule reportsFeatureModuleParam, ProfileFeatureModule profileFeatureModuleParam, DailyActivityFeatureModule dailyActivityFeatureModuleParam, BloodPressureFeatureModule bloodPressureFeatureModuleParam, Context contextParam) {
    this.context = contextParam;
    this.appModule = appModuleParam;
    initialize(appModuleParam, subscriptionManagerModuleParam, medicationsFeatureModuleParam, reportsFeatureModuleParam, profileFeatureModuleParam, dailyActivityFeatureModuleParam, bloodPressureFeatureModuleParam, contextParam);
  }

  /**
   * Holds only the Context; build creates the modules fresh on each call.
   */
  private static final class Builder implements AppComponent.Builder {
    private Context context;

    @Override
    public AppComponent build() {
      // Throws if context was never set, so a component never exists without a Context.
      Preconditions.checkBuilderRequirement(context, Context.class);
      return new DaggerAppComponent(new AppModule(), new SubscriptionManagerModule(), new MedicationsFeatureModule(), new ReportsFeatureModule(), new ProfileFeatureModule(), new DailyActivityFeatureModule(), new BloodPressureFeatureModule(), context);
    }

    @Override
    public Builder context(Context context) {
      // A null Context is rejected here at once, not at build time.
      this.context = Preconditions.checkNotNull(context);
      return this;
    }
  }

  /**
   * Injects DailyMeasurementsFragment with the user id and BloodPressureHistoryChartFragment with
   * a ViewModel factory. Its ViewModel provider is not wrapped in DoubleCheck, so each get builds
   * a new BloodPressureHistoryViewModel.
   */
  private final class BloodPressureComponentImpl implements BloodPressureComponent {
    private Provider<BloodPressureHistoryViewModel> bPMeasurementHistoryChartViewModelProvider;

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel(
        ) {
      // The double raw cast turns the typed provider into Provider<ViewModel> so it fits the
      // map's value type. The map holds only this one ViewModel class, so the factory can create
      // nothing else.
      return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(BloodPressureHistoryViewModel.class, (Provider) (Provider) bPMeasurementHistoryChartViewModelProvider);
    }

    /**
     * Builds a new factory and a new map on every injection. The map holds this component's
     * provider field, so any scoping set in initialize still holds across these factories.
     */
    private ViewModelFactoryProvider getViewModelFactoryProvider() {
      return new ViewModelFactoryProvider(context, getMapOfClassOfAndProviderOfViewModel());
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
    
      // Reads the root's provider fields, which are already assigned, because a subcomponent can
      // only be created through a root method after the root constructor has returned.
      this.bPMeasurementHistoryChartViewModelProvider = BPMeasurementHistoryChartViewModelFactory.create(userIdProvider, provideMeasurementsDaoProvider, provideTodosDaoProvider, provideCarePlanDaoProvider, provideSubscriptionManagerProvider);
    }

    private DailyMeasurementsFragment injectBPActivityFragment(DailyMeasurementsFragment instance) {
      // Passes a user id object obtained at injection time, not a provider, so the fragment keeps
      // whatever getAtomicLong returned then.
      BPActivityFragmentInjector.inject(instance, getAtomicLong());
      return instance;
    }

    private BloodPressureHistoryChartFragment injectBPMeasurementHistoryChartFragment(BloodPressureHistoryChartFragment instance) {
      BPMeasurementHistoryChartFragmentInjector.inject(instance, getViewModelFactoryProvider());
      return instance;
    }

    @Override
    public void inject(DailyMeasurementsFragment fragment) {
      injectBPActivityFragment(fragment);
    }

    @Override
    public void inject(BloodPressureHistoryChartFragment fragment) {
      injectBPMeasurementHistoryChartFragment(fragment);
    }

    private BloodPressureComponentImpl() {

      initialize();

    }
  }

  /**
   * Wraps its ViewModel provider in DoubleCheck, so one instance of this component yields the same
   * DailyActivityViewModel on every get. A second component instance creates its own.
   */
  private final class DailyActivityComponentImpl implements DailyActivityComponent {
    private Provider<DailyActivityViewModel> dailyActivityViewModelProvider;

    private Provider<ViewModel> bindDailyActivityViewModelProvider;

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel(
        ) {
      // The map holds the scoped bind provider, not dailyActivityViewModelProvider, which is what
      // makes the sharing above hold.
      return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(DailyActivityViewModel.class, (Provider) (Provider) bindDailyActivityViewModelProvider);
    }

    private ViewModelFactoryProvider getViewModelFactoryProvider() {
      return new ViewModelFactoryProvider(context, getMapOfClassOfAndProviderOfViewModel());
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
    
      this.dailyActivityViewModelProvider = DailyActivityViewModelFactory.create(provideCarePlanManagerProvider, provideDailyActivityMergeHelperProvider, provideTodosManagerProvider, userIdProvider);
      // The raw cast widens the typed provider to Provider<ViewModel>. DoubleCheck then caches the
      // first object get returns.
      this.bindDailyActivityViewModelProvider = DoubleCheck.provider((Provider) dailyActivityViewModelProvider);
    }

    private DailyActivityFragment injectDailyActivityFragment(DailyActivityFragment instance) {
      DailyActivityFragmentInjector.inject(instance, getViewModelFactoryProvider());
      return instance;
    }

    @Override
    public void inject(DailyActivityFragment fragment) {
      injectDailyActivityFragment(fragment);
    }

    private DailyActivityComponentImpl() {

      initialize();

    }
  }

  /**
   * Serves MedicationsFragment and MedicationEndDateFragment. Its ViewModel provider is unscoped,
   * so each get builds a new MedicationListViewModel.
   */
  private final class MedicationsComponentImpl implements MedicationsComponent {
    private Provider<MedicationListViewModel> medicationListViewModelProvider;

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel(
        ) {
      return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(MedicationListViewModel.class, (Provider) (Provider) medicationListViewModelProvider);
    }

    private ViewModelFactoryProvider getViewModelFactoryProvider() {
      return new ViewModelFactoryProvider(context, getMapOfClassOfAndProviderOfViewModel());
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
    
      // Six root inputs, including the care plan manager bound in the daily activity module, so
      // this feature reuses bindings made at the root.
      this.medicationListViewModelProvider = MedicationListViewModelFactory.create(contextProvider, userIdProvider, provideTodosDaoProvider, provideMedicationDaoProvider, provideMedicationWrapperProvider, provideCarePlanManagerProvider);
    }

    /**
     * Injects MedicationEndDateFragment, the fragment type passed in, through
     * MedicationsAddFragmentInjector.
     */
    private MedicationEndDateFragment injectMedicationsAddFragment(MedicationEndDateFragment instance) {
      MedicationsAddFragmentInjector.inject(instance, getViewModelFactoryProvider());
      return instance;
    }

    private MedicationsFragment injectMedicationsFragment(MedicationsFragment instance) {
      MedicationsFragmentInjector.inject(instance, getViewModelFactoryProvider());
      return instance;
    }

    @Override
    public void inject(MedicationsFragment fragment) {
      injectMedicationsFragment(fragment);
    }

    @Override
    public void inject(MedicationEndDateFragment fragment) {
      injectMedicationsAddFragment(fragment);
    }

    private MedicationsComponentImpl() {

      initialize();

    }
  }

  /**
   * Injects several dialogs and a list fragment. All of them get factories backed by one scoped
   * ReportsViewModel per component instance.
   */
  private final class ReportsComponentImpl implements ReportsComponent {
    private Provider<ReportsViewModel> reportsViewModelProvider;

    private Provider<ViewModel> bindReportsViewModelProvider;

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel(
        ) {
      // Uses the scoped bindReportsViewModelProvider, so every factory from this component returns
      // the cached ReportsViewModel.
      return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(ReportsViewModel.class, (Provider) (Provider) bindReportsViewModelProvider);
    }

    private ViewModelFactoryProvider getViewModelFactoryProvider() {
      return new ViewModelFactoryProvider(context, getMapOfClassOfAndProviderOfViewModel());
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
    
      // Built from the held Context, the user id provider and the share details DAO provider.
      this.reportsViewModelProvider = ReportsViewModelFactory.create(contextProvider, userIdProvider, provideShareDetailsDaoProvider);
      // Caches the first ReportsViewModel, for example shared by ReportsListFragment and
      // ReportsSendDialog when both are injected through the same component.
      this.bindReportsViewModelProvider = DoubleCheck.provider((Provider) reportsViewModelProvider);
    }

    private ProviderReportsSendDialog injectProviderReportsSendDialog(
        ProviderReportsSendDialog instance) {
      // Each injection builds its own ViewModelFactoryProvider, but each wraps the same scoped
      // provider.
      ProviderReportsSendDialogInjector.inject(instance, getViewModelFactoryProvider());
      return instance;
    }

    private ReportsListFragment injectReportsListFragment(ReportsListFragment instance) {
      ReportsListFragmentInjector.inject(instance, getViewModelFactoryProvider());
      return instance;
    }

    private ReportsRecipientSelectionDialog injectReportsRecipientSelectionDialog(
        ReportsRecipientSelectionDialog instance) {
      ReportsRecipientSelectionDialogInjector.inject(instance, getViewModelFactoryProvider());
      return instance;
    }

    private ReportsSendDialog injectReportsSendDialog(ReportsSendDialog instance) {
      ReportsSendDialogInjector.inject(instance, getViewModelFactoryProvider());
      return instance;
    }

    @Override
    public void inject(ProviderReportsSendDialog providerReportsSendDialog) {
      injectProviderReportsSendDialog(providerReportsSendDialog);
    }

    @Override
    public void inject(ReportsActivity reportsActivity) {
    }

    @Override
    public void inject(ReportsListFragment reportsListFragment) {
      injectReportsListFragment(reportsListFragment);
    }

    @Override
    public void inject(ReportsRecipientSelectionDialog reportsRecipientSelectionDialog) {
      injectReportsRecipientSelectionDialog(reportsRecipientSelectionDialog);
    }

    @Override
    public void inject(ReportsSendDialog reportsSendDialog) {
      injectReportsSendDialog(reportsSendDialog);
    }

    private ReportsComponentImpl() {

      initialize();

    }
  }

  /**
   * Injects only ProfileSettingsFragment. As in the reports component, the ViewModel provider is
   * scoped to the component instance.
   */
  private final class ProfileComponentImpl implements ProfileComponent {
    private Provider<ProfileSettingsViewModel> profileViewModelProvider;

    private Provider<ViewModel> bindProfileViewModelProvider;

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel(
        ) {
      // Uses bindProfileViewModelProvider so the scoped instance, not a fresh one, reaches the
      // factory.
      return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(ProfileSettingsViewModel.class, (Provider) (Provider) bindProfileViewModelProvider);
    }

    private ViewModelFactoryProvider getViewModelFactoryProvider() {
      return new ViewModelFactoryProvider(context, getMapOfClassOfAndProviderOfViewModel());
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
    
      // Inputs are the held Context, the user id provider and the profile DAO provider, all from
      // the root.
      this.profileViewModelProvider = ProfileSettingsViewModelFactory.create(contextProvider, userIdProvider, provideProfileDaoProvider);
      // Scoped per component instance, so ProfileFragment2 and ProfileSettingsFragment injected through
      // the same component share one ProfileSettingsViewModel.
      this.bindProfileViewModelProvider = DoubleCheck.provider((Provider) profileViewModelProvider);
    }

    private ProfileSettingsFragment injectProfileSettingsFragment(ProfileSettingsFragment instance) {
      // A new ViewModelFactoryProvider per call, wrapping the scoped provider.
      ProfileSettingsFragmentInjector.inject(instance, getViewModelFactoryProvider());
      return instance;
    }

    @Override
    public void inject(ProfileSettingsFragment fragment) {
      injectProfileSettingsFragment(fragment);
    }

    private ProfileComponentImpl() {

      initialize();

    }
  }

  /**
   * Non-static so the new subcomponent can read the root's provider fields. Nothing is cached, so
   * each create returns a new subcomponent with new scoped providers.
   */
  private final class BloodPressureComponentFactory implements BloodPressureComponent.Factory {
    @Override
    public BloodPressureComponent create() {
      return new BloodPressureComponentImpl();
    }
  }

  /**
   * Same pattern: each create makes a new DailyActivityComponentImpl, whose DoubleCheck starts
   * empty.
   */
  private final class DailyActivityComponentFactory implements DailyActivityComponent.Factory {
    @Override
    public DailyActivityComponent create() {
      return new DailyActivityComponentImpl();
    }
  }

  /**
   * Each create makes a new MedicationsComponentImpl with its own unscoped ViewModel provider.
   */
  private final class MedicationsComponentFactory implements MedicationsComponent.Factory {
    @Override
    public MedicationsComponent create() {
      return new MedicationsComponentImpl();
    }
  }

  /**
   * Each create makes a new ProfileComponentImpl, so profile ViewModel caching is per instance.
   */
  private final class ProfileComponentFactory implements ProfileComponent.Factory {
    @Override
    public ProfileComponent create() {
      return new ProfileComponentImpl();
    }
  }

  /**
   * Each create makes a new ReportsComponentImpl, so a new create yields a different cached
   * ReportsViewModel.
   */
  private final class ReportsComponentFactory implements ReportsComponent.Factory {
    @Override
    public ReportsComponent create() {
      return new ReportsComponentImpl();
    }
  }
}
