/*
 * Wires a NewPostFragment's four view fields to views looked up in its inflated layout, and clears
 * them again. The constructor must run before the fragment touches those fields. unbind resets
 * both the fields and the stored target, so the binding can be cleared only once.
 */
package com.dralavia.repost.ui.newpost;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dralavia.repost.R;

import butterknife.internal.Utils;

public final class NewPostFragment_ViewBinding implements Unbinder {
  private NewPostFragment target;

  public NewPostFragment_ViewBinding(NewPostFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view is of another class, and the quoted field
    // name appears in the failure message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.cardUserGuide = Utils.findRequiredViewAsType(source, R.id.cardview_user_guide, "field 'cardUserGuide'", CardView.class);
    target.btnGotIt = Utils.findRequiredViewAsType(source, R.id.button_got_it, "field 'btnGotIt'", LinearLayout.class);
    target.tvNoPost = Utils.findRequiredViewAsType(source, R.id.text_no_post, "field 'tvNoPost'", TextView.class);
  }

  @Override
  public void unbind() {
    NewPostFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.cardUserGuide = null;
    target.btnGotIt = null;
    target.tvNoPost = null;
  }
}
