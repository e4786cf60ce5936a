/*
 * Connects the header holder's label to its view by id when constructed, and releases that
 * reference on unbind, forming a one-time bind and release pair.
 */
package com.dralavia.repost.ui.detail.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dralavia.repost.R;

import butterknife.internal.Utils;

public final class HeaderViewHolder_ViewBinding implements Unbinder {
  private HeaderViewHolder target;

  public HeaderViewHolder_ViewBinding(HeaderViewHolder target, View source) {
    this.target = target;

    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.text_header, "field 'tvHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    HeaderViewHolder target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
  }
}
