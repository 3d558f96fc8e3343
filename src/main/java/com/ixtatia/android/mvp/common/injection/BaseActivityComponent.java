/*
 * Provision methods a screen calls to pull the graph's Retrofit and ApiCallHandler, matched by
 * return type.
 */
package com.ixtatia.android.mvp.common.injection;

import com.ixtatia.android.io.network.ApiCallHandler;

import retrofit2.Retrofit;

/**
 * The cloud API client and its call handler for screens that call the API themselves.
 */
public interface BaseActivityComponent {

    Retrofit provideRetrofit();

    ApiCallHandler provideApiHandler();
}
