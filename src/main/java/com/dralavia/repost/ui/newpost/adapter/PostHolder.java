/*
 * Turns a Post into one item_media row. The constructor inflates the row, binds its views and
 * fixes the per-list badge and swipe icon once. bind then sets the state icons, texts and images
 * each time a holder is reused, starting from a reset so nothing carries over from the last post.
 * All images go through one Glide helper with a shared placeholder, and nothing in this class
 * hides tvUndo once it is shown.
 */
package com.dralavia.repost.ui.newpost.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.dralavia.repost.R;
import com.dralavia.repost.data.database.model.PostState;
import com.dralavia.repost.data.database.model.PostType;

import de.hdodenhof.circleimageview.CircleImageView;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

import unnamed.Post;

/**
 * Shows one Post in item_media. Repost and new lists share this layout and differ only by
 * isNewPost. The show* methods switch the swipe views between the delete look and the mark-as
 * look.
 */
public final class PostHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.image_media) public ImageView ivMedia;

  @BindView(R.id.image_profile) public CircleImageView ivProfile;

  @BindView(R.id.text_username) public TextView tvUsername;

  @BindView(R.id.text_caption) public TextView tvCaption;

  @BindView(R.id.layReposted) public LinearLayout layReposted;

  @BindView(R.id.layUser) public LinearLayout layUser;

  @BindView(R.id.layClick) public LinearLayout layClick;

  @BindView(R.id.image_retry) public ImageView ivRetry;

  @BindView(R.id.image_video) public ImageView ivVideo;

  @BindView(R.id.text_undo) public TextView tvUndo;

  @BindView(R.id.view_foreground) public FrameLayout viewForeground;

  @BindView(R.id.delete_icon) public ImageView deleteIcon;
  @BindView(R.id.repost_or_new_icon) public ImageView repostOrNewIcon;
  @BindView(R.id.view_background) public FrameLayout viewBackground;

  private final Context context;
  /**
   * Made once per holder and reused as both the loading and the error image of every Glide
   * request.
   */
  private final ColorDrawable placeholder;
  private Post post;

  public PostHolder(Context context, ViewGroup parent, boolean isNewPost) {
    super(LayoutInflater.from(context).inflate(R.layout.item_media, parent, false));
    this.context = context;
    // Has to follow super, which inflates itemView, and come before the lines below, since the
    // bound fields are null until it runs.
    ButterKnife.bind(this, itemView);
    this.placeholder = new ColorDrawable(ContextCompat.getColor(this.context, R.color.placeHolderMedia));
    // Holders of the New list hide the reposted badge and use the repost icon. Those of the Posted
    // list show the badge and the new icon.
    layReposted.setVisibility(isNewPost ? View.GONE : View.VISIBLE);
    repostOrNewIcon.setImageResource(isNewPost ? R.drawable.ic_repost_20 : R.drawable.ic_new_white_24dp);
  }

  public final ImageView getIvMedia() {
    return ivMedia;
  }

  public final LinearLayout getLayUser() {
    return layUser;
  }

  public final LinearLayout getLayClick() {
    return layClick;
  }

  public final TextView getTvUndo() {
    return tvUndo;
  }

  public final FrameLayout getViewForeground() {
    return viewForeground;
  }

  public final void bind(Post post) {
    this.post = post;
    // Only some states below turn these on again, so a recycled holder must start with both
    // hidden.
    ivVideo.setVisibility(View.GONE);
    ivRetry.setVisibility(View.GONE);
    PostState status = post.getMedia()
        .getState();
    // Outcome by state for a video post: NOT_DOWNLOADED shows retry and drops the user-area click
    // listener; DOWNLOADING_MEDIA and DONE show the video mark; DOWNLOADED_INFO shows both retry
    // and the video mark; DOWNLOADING only drops the listener. For a non-video post the video mark
    // stays hidden in every case.
    switch (status) {
      case NOT_DOWNLOADED:
        layUser.setOnClickListener(null);
        ivRetry.setVisibility(View.VISIBLE);
        break;
      case DOWNLOADING_MEDIA:
        ivVideo.setVisibility(
            post.getMedia()
                .getPostType()
                .getType() == PostType.VIDEO.getType() ? View.VISIBLE : View.GONE);
        break;
      case DOWNLOADED_INFO:
        ivRetry.setVisibility(View.VISIBLE);
        ivVideo.setVisibility(
            post.getMedia()
                .getPostType()
                .getType() == PostType.VIDEO.getType() ? View.VISIBLE : View.GONE);
        break;
      case DONE:
        ivVideo.setVisibility(
            post.getMedia()
                .getPostType()
                .getType() == PostType.VIDEO.getType() ? View.VISIBLE : View.GONE);
        break;
      // There is no break, so control falls into default, which just leaves the switch.
      case DOWNLOADING:
        layUser.setOnClickListener(null);
      default:
        break;
    }
    tvUsername.setText(post.getOwner().getUsername());
    tvCaption.setText(post.getCaption());
    loadImage(ivProfile, post.getOwner()
        .getProfilePicUrl());
    // Intrinsics.areEqual is null-safe, so only an exact empty username takes this branch and a
    // null username goes to the else branch. Here the media is cleared and both texts get the
    // placeholder colour as background.
    if (Intrinsics.areEqual(post.getOwner()
        .getUsername(), "")) {
      ivMedia.setImageResource(android.R.color.transparent);
      setTextBackground(ContextCompat.getColor(context, R.color.placeHolderMedia));
    } else {
      // Undoes the placeholder background that an earlier bind may have left on this reused
      // holder.
      setTextBackground(ContextCompat.getColor(context, android.R.color.transparent));
      // Videos are loaded from the local file on Lollipop and newer
      loadImage(ivMedia,
          post.getMedia().getPostType().getType() == PostType.VIDEO.getType()
              && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
              ? Uri.fromFile(new File(post.getMedia().getPathVideo()))
              : post.getMedia().getPath());
    }
  }

  private final void setTextBackground(int color) {
    tvUsername.setBackgroundColor(color);
    tvCaption.setBackgroundColor(color);
  }

  /**
   * Takes Object so that both a String path and a file Uri pass to Glide's load. The request fills
   * the view center-cropped with no animation.
   */
  private final void loadImage(ImageView imageView, Object path) {
    Glide.with(context)
        .load(path)
        .apply(new RequestOptions().dontAnimate()
            .placeholder(placeholder)
            .error(placeholder)
            .centerCrop())
        .into(imageView);
  }

  /**
   * Differs from showMarkAsUndo only in colour and in putting the text at the end instead of the
   * start.
   */
  public final void showDeleteUndo() {
    tvUndo.setBackgroundColor(ContextCompat.getColor(context, R.color.swipebg_delete));
    tvUndo.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
    tvUndo.setVisibility(View.VISIBLE);
  }

  public final void showMarkAsUndo() {
    tvUndo.setBackgroundColor(ContextCompat.getColor(context, R.color.swipebg_mark_as));
    tvUndo.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    tvUndo.setVisibility(View.VISIBLE);
  }

  /**
   * This method and showMarkAsBackground set opposite visibilities, so exactly one of deleteIcon
   * and repostOrNewIcon shows after either call.
   */
  public final void showDeleteBackground() {
    viewBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.swipebg_delete));
    repostOrNewIcon.setVisibility(View.GONE);
    deleteIcon.setVisibility(View.VISIBLE);
  }

  public final void showMarkAsBackground() {
    viewBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.swipebg_mark_as));
    repostOrNewIcon.setVisibility(View.VISIBLE);
    deleteIcon.setVisibility(View.GONE);
  }
}
