/*
 * Binds the cart list view's RecyclerView field to the required view with the list id inside a
 * source view, and clears that field again on unbind.
 */
package com.ixtatia.android.shopify.view.cart;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtatia.android.R;

public final class CartListView_ViewBinding implements Unbinder {
  private CartListView target;

  public CartListView_ViewBinding(CartListView target) {
    this(target, target);
  }

  public CartListView_ViewBinding(CartListView target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CartListView target = this.target;
    // A second unbind fails here, because the first one sets the stored target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
