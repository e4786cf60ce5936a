/*
 * Binds a SettingsFragment's recycler view and copies six string resources into its fields. The
 * strings are read through the source view's context, so they come from that view's resources.
 * unbind() clears only recyclerView and throws if it is called twice.
 */
package com.dralavia.repost.ui.settings;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.dralavia.repost.R;

import butterknife.internal.Utils;

public final class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // These are plain resource strings, not views, so unbind() leaves them set on the fragment.
    target.productIdPro = res.getString(R.string.product_id);
    target.productOneCoffee = res.getString(R.string.product_one_coffee);
    target.productThreeCoffee = res.getString(R.string.product_three_coffee);
    target.productFiveCoffee = res.getString(R.string.product_five_coffee);
    target.LICENSE_KEY = res.getString(R.string.in_app_id);
    target.PURCHASE_TOKEN = res.getString(R.string.purchase_token);
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
