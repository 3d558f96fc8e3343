/*
 * Abstract binding exposing the date panel's two text views and its LinearLayout root. Subclasses
 * pass in views that are already found, and the constructor stores them after building the parent.
 * No inflate method is declared, so instances come only from a subclass constructor given an
 * inflated view.
 */
package com.ixtatia.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WeightMeasurementDatePanelBinding extends ViewDataBinding {
  @NonNull
  public final TextView baseMeasurementDate;

  @NonNull
  public final TextView baseMeasurementTime;

  @NonNull
  public final LinearLayout datePanel;

  protected WeightMeasurementDatePanelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView baseMeasurementDate, TextView baseMeasurementTime,
      LinearLayout datePanel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseMeasurementDate = baseMeasurementDate;
    this.baseMeasurementTime = baseMeasurementTime;
    this.datePanel = datePanel;
  }
}
