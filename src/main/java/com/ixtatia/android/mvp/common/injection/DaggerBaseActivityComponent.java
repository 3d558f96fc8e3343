/*
 * Builds a small injection graph from an ApplicationModule, in which a cached Gson feeds a cached
 * ApiCallHandler while Retrofit comes from a static method that takes no module instance. The
 * Builder must receive an ApplicationModule before build(). A RemoteDataSourceModule is made with
 * its no-argument constructor when none is set, and the constructor wires every provider once
 * through initialize.
 */
package com.ixtatia.android.mvp.common.injection;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import com.google.gson.Gson;

import retrofit2.Retrofit;

import com.ixtatia.android.io.network.ApiCallHandler;
import dagger.internal.DoubleCheck;

public final class DaggerBaseActivityComponent implements BaseActivityComponent {
  private Provider<Gson> provideGsonProvider;

  private Provider<ApiCallHandler> provideApiCallHandlerProvider;

  private DaggerBaseActivityComponent(ApplicationModule applicationModuleParam, RemoteDataSourceModule remoteDataSourceModuleParam) {

    initialize(applicationModuleParam, remoteDataSourceModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ApplicationModule applicationModuleParam, final RemoteDataSourceModule remoteDataSourceModuleParam) {
    // Gson must be assigned first because the ApiCallHandler factory captures provideGsonProvider
    // when it is created, so swapping these two lines would hand it null. DoubleCheck makes each
    // wrapped provider compute its value once per component and return that same object
    // afterwards.
    this.provideGsonProvider = DoubleCheck.provider(ApplicationModule_ProvideGsonFactory.create(applicationModuleParam));
    this.provideApiCallHandlerProvider = DoubleCheck.provider(ApplicationModule_ProvideApiCallHandlerFactory.create(applicationModuleParam, provideGsonProvider));
  }

  @Override
  public Retrofit provideRetrofit() {
    // Not held in a cached provider, so every call runs the static factory method again.
    return RemoteDataSourceModule_GetSimplifiedRetrofitFactory.getSimplifiedRetrofit();
  }

  @Override
  public ApiCallHandler provideApiHandler() {
    return provideApiCallHandlerProvider.get();
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private RemoteDataSourceModule remoteDataSourceModule;

    private Builder() {
    }

    public BaseActivityComponent build() {
      // build() throws IllegalStateException when applicationModule(...) was never called.
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      if (remoteDataSourceModule == null) {
        this.remoteDataSourceModule = new RemoteDataSourceModule();
      }
      return new DaggerBaseActivityComponent(applicationModule, remoteDataSourceModule);
    }

    @Deprecated
    public Builder googleFitModule(GoogleFitModule googleFitModule) {
      Preconditions.checkNotNull(googleFitModule);
      return this;
    }

    @Deprecated
    public Builder subscriptionManagerModule(SubscriptionManagerModule subscriptionManagerModule) {
      Preconditions.checkNotNull(subscriptionManagerModule);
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
  }
}
