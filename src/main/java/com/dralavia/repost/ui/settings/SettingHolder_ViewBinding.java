/*
 * Fills the eight view fields of a SettingHolder from a row view and nulls them again on unbind().
 * The constructor looks up each view by id and checks its type; the quoted field name appears in
 * the exception thrown when a required view is absent or of the wrong class. There are no click
 * listeners here, so unbinding only clears references.
 */
package com.dralavia.repost.ui.settings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dralavia.repost.R;

import butterknife.internal.Utils;

public final class SettingHolder_ViewBinding implements Unbinder {
  private SettingHolder target;

  public SettingHolder_ViewBinding(SettingHolder target, View source) {
    this.target = target;

    // Each lookup stops construction with an exception if the id is missing, so later fields stay
    // unset when an earlier one fails.
    target.layUpgrade = Utils.findRequiredViewAsType(source, R.id.layUpgrade, "field 'layUpgrade'", LinearLayout.class);
    target.btnOneCup = Utils.findRequiredViewAsType(source, R.id.btn_one_cup, "field 'btnOneCup'", FrameLayout.class);
    target.btnThreeCups = Utils.findRequiredViewAsType(source, R.id.btn_three_cups, "field 'btnThreeCups'", FrameLayout.class);
    target.btnFiveCups = Utils.findRequiredViewAsType(source, R.id.btn_five_cups, "field 'btnFiveCups'", FrameLayout.class);
    target.tvPriceOne = Utils.findRequiredViewAsType(source, R.id.text_price_one, "field 'tvPriceOne'", TextView.class);
    target.tvPriceThree = Utils.findRequiredViewAsType(source, R.id.text_price_three, "field 'tvPriceThree'", TextView.class);
    target.tvPriceFive = Utils.findRequiredViewAsType(source, R.id.text_price_five, "field 'tvPriceFive'", TextView.class);
    target.tvPriceSpecial = Utils.findRequiredViewAsType(source, R.id.text_price_special, "field 'tvPriceSpecial'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingHolder target = this.target;
    // Guards against a second unbind(), because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are cleared; the holder itself is left in place.
    target.layUpgrade = null;
    target.btnOneCup = null;
    target.btnThreeCups = null;
    target.btnFiveCups = null;
    target.tvPriceOne = null;
    target.tvPriceThree = null;
    target.tvPriceFive = null;
    target.tvPriceSpecial = null;
  }
}
