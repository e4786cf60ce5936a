/*
 * Wires the fourteen @BindView fields of PostHolder to views inside a row and clears them again.
 * ButterKnife.bind in PostHolder's constructor finds this class by name and runs its constructor
 * with itemView as source. unbind nulls every field and the stored target, after which a second
 * unbind throws.
 */
package com.dralavia.repost.ui.newpost.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dralavia.repost.R;

import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.internal.Utils;

public final class PostHolder_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null marks the bindings as already cleared.
   */
  private PostHolder target;

  public PostHolder_ViewBinding(PostHolder target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup fail at once, with the quoted field
    // name in the message, so the layout must hold all fourteen ids.
    target.ivMedia = Utils.findRequiredViewAsType(source, R.id.image_media, "field 'ivMedia'", ImageView.class);
    // The image_profile view in the layout has to be a CircleImageView to pass this cast check.
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.image_profile, "field 'ivProfile'", CircleImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.text_username, "field 'tvUsername'", TextView.class);
    target.tvCaption = Utils.findRequiredViewAsType(source, R.id.text_caption, "field 'tvCaption'", TextView.class);
    target.layReposted = Utils.findRequiredViewAsType(source, R.id.layReposted, "field 'layReposted'", LinearLayout.class);
    target.layUser = Utils.findRequiredViewAsType(source, R.id.layUser, "field 'layUser'", LinearLayout.class);
    target.layClick = Utils.findRequiredViewAsType(source, R.id.layClick, "field 'layClick'", LinearLayout.class);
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
    PostHolder target = this.target;
    // Checking the saved target first makes a repeat call fail with a clear message instead of on
    // a null target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMedia = null;
    target.ivProfile = null;
    target.tvUsername = null;
    target.tvCaption = null;
    target.layReposted = null;
    target.layUser = null;
    target.layClick = null;
    target.ivRetry = null;
    target.ivVideo = null;
    target.tvUndo = null;
    target.viewForeground = null;
    target.deleteIcon = null;
    target.repostOrNewIcon = null;
    target.viewBackground = null;
  }
}
