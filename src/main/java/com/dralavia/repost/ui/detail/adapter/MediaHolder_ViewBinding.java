/*
 * Connects each of the media holder's ten view fields to its view by id when constructed, and on
 * unbind sets every one back to null so the holder no longer keeps them. It holds the target only
 * between those two calls, so unbind can run just once.
 */
package com.dralavia.repost.ui.detail.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dralavia.repost.R;

import butterknife.internal.Utils;

public final class MediaHolder_ViewBinding implements Unbinder {
  private MediaHolder target;

  public MediaHolder_ViewBinding(MediaHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the view is absent or of another
    // type, so a layout missing any id stops construction there.
    target.ivMedia = Utils.findRequiredViewAsType(source, R.id.image_media, "field 'ivMedia'", ImageView.class);
    target.tvCaption = Utils.findRequiredViewAsType(source, R.id.text_caption, "field 'tvCaption'", TextView.class);
    target.layReposted = Utils.findRequiredViewAsType(source, R.id.layReposted, "field 'layReposted'", LinearLayout.class);
    target.ivRetry = Utils.findRequiredViewAsType(source, R.id.image_retry, "field 'ivRetry'", ImageView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.image_video, "field 'ivVideo'", ImageView.class);
    target.tvUndo = Utils.findRequiredViewAsType(source, R.id.text_undo, "field 'tvUndo'", TextView.class);
    target.viewForeground = Utils.findRequiredViewAsType(source, R.id.view_foreground, "field 'viewForeground'", FrameLayout.class);
    target.deleteIcon = Utils.findRequiredViewAsType(source, R.id.delete_icon, "field 'deleteIcon'", ImageView.class);
    target.repostOrNewIcon = Utils.findRequiredViewAsType(source, R.id.repost_or_new_icon, "field 'repostOrNewIcon'", ImageView.class);
    target.viewBackground = Utils.findRequiredViewAsType(source, R.id.view_background, "field 'viewBackground'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MediaHolder target = this.target;
    // target is cleared before the fields, so a repeat call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same ten fields the constructor set, in the same order.
    target.ivMedia = null;
    target.tvCaption = null;
    target.layReposted = null;
    target.ivRetry = null;
    target.ivVideo = null;
    target.tvUndo = null;
    target.viewForeground = null;
    target.deleteIcon = null;
    target.repostOrNewIcon = null;
    target.viewBackground = null;
  }
}
