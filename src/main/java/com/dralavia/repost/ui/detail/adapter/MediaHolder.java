/*
 * Row holder for one media post in a RecyclerView. bind() sets the retry and video badges from the
 * media state, the reposted strip and icon, the caption, and the image loaded through Glide. The
 * swipe methods recolour the undo label and the background behind viewForeground for a delete or a
 * mark gesture; callers reach those views through the getters. The post field is filled only by
 * bind(), so it must run before anything reads post.
 */
package com.dralavia.repost.ui.detail.adapter;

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
import com.dralavia.repost.data.database.model.PostType;

import java.io.File;

import unnamed.Post;

public final class MediaHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image_media)
    public ImageView ivMedia;

    @BindView(R.id.text_caption)
    public TextView tvCaption;

    @BindView(R.id.layReposted)
    public LinearLayout layReposted;

    @BindView(R.id.image_retry)
    public ImageView ivRetry;

    @BindView(R.id.image_video)
    public ImageView ivVideo;

    @BindView(R.id.text_undo)
    public TextView tvUndo;

    @BindView(R.id.view_foreground)
    public FrameLayout viewForeground;

    @BindView(R.id.delete_icon)
    public ImageView deleteIcon;

    @BindView(R.id.repost_or_new_icon)
    public ImageView repostOrNewIcon;

    @BindView(R.id.view_background)
    public FrameLayout viewBackground;

    private final Context context;
    /**
     * One colour drawable, built once per holder, serves as both placeholder and error image for
     * every load.
     */
    private final ColorDrawable placeholderDrawable;

    /**
     * Last post passed to bind(); null until the first bind.
     */
    public Post post;

    public MediaHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.item_media_user, parent, false));
        this.context = context;
        ButterKnife.bind(this, itemView);

        // Needs context, so it is built after the field is set.
        placeholderDrawable = new ColorDrawable(ContextCompat.getColor(this.context, R.color.placeHolderMedia));
    }

    public ImageView getIvMedia() {
        return ivMedia;
    }

    /*
    post
     */

    public void bind(Post post) {
        this.post = post;

        // Both badges are hidden first because holders are reused; each case then turns on only
        // what it needs, and states not listed leave both hidden.
        ivVideo.setVisibility(View.GONE);
        ivRetry.setVisibility(View.GONE);
        switch (post.getMedia().getState()) {
            case DOWNLOADING_MEDIA:
                // The video badge shows only when the post type's code equals VIDEO's code.
                ivVideo.setVisibility(post.getMedia().getPostType().getType() == PostType.VIDEO.getType() ? View.VISIBLE : View.GONE);
                break;
            case DOWNLOADED_INFO:
                // Retry shows here and for NOT_DOWNLOADED, but not while downloading or when DONE.
                ivRetry.setVisibility(View.VISIBLE);
                ivVideo.setVisibility(post.getMedia().getPostType().getType() == PostType.VIDEO.getType() ? View.VISIBLE : View.GONE);
                break;
            case NOT_DOWNLOADED:
                ivRetry.setVisibility(View.VISIBLE);
                break;
            case DONE:
                ivVideo.setVisibility(post.getMedia().getPostType().getType() == PostType.VIDEO.getType() ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }

        // A reposted value of exactly 1 shows the strip and the ic_new icon; any other value hides
        // the strip and shows the repost icon.
        layReposted.setVisibility(post.getReposted() == 1 ? View.VISIBLE : View.GONE);
        repostOrNewIcon.setImageResource(post.getReposted() == 1 ?
                R.drawable.ic_new_white_24dp : R.drawable.ic_repost_20);

        tvCaption.setText(post.getCaption());

        // An empty profile-picture URL skips the load: the image is cleared and the caption takes
        // the placeholder colour, otherwise the caption is transparent. A null URL throws
        // NullPointerException.
        if (post.getOwner().getProfilePicUrl().equals("")) {
            ivMedia.setImageResource(android.R.color.transparent);
            setCaptionBackground(ContextCompat.getColor(context, R.color.placeHolderMedia));
        } else {
            setCaptionBackground(ContextCompat.getColor(context, android.R.color.transparent));
            // Video posts on API 21 and above load a file Uri built from the video path; every
            // other case passes getPath() to Glide as it is.
            loadImage(ivMedia,
                    post.getMedia().getPostType().getType() == PostType.VIDEO.getType() &&
                            Build.VERSION.SDK_INT >= 21 ?
                            Uri.fromFile(new File(post.getMedia().getPathVideo())) : post.getMedia().getPath());

        }
    }

    private void setCaptionBackground(int color) {
        tvCaption.setBackgroundColor(color);
    }

    private void loadImage(ImageView view, Object data) {
        // dontAnimate stops a fade on reused rows, and centerCrop fills the view while keeping the
        // aspect ratio.
        Glide.with(context).load(data).apply(
                new RequestOptions()
                        .dontAnimate()
                        .placeholder(placeholderDrawable)
                        .error(placeholderDrawable)
                        .centerCrop()).into(view);
    }

    /*
    widget
     */

    public void showDeleteSwipe() {
        // Delete swipe puts the undo label on the delete colour with text at the end edge; the
        // mark swipe below mirrors it at the start edge.
        tvUndo.setBackgroundColor(ContextCompat.getColor(context, R.color.swipebg_delete));
        tvUndo.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        tvUndo.setVisibility(View.VISIBLE);
    }

    public void showMarkSwipe() {
        tvUndo.setBackgroundColor(ContextCompat.getColor(context, R.color.swipebg_mark_as));
        tvUndo.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        tvUndo.setVisibility(View.VISIBLE);
    }

    public void showDeleteBackground() {
        viewBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.swipebg_delete));
        // The two background methods set opposite icon visibilities, so after either call exactly
        // one of deleteIcon and repostOrNewIcon is visible.
        repostOrNewIcon.setVisibility(View.GONE);
        deleteIcon.setVisibility(View.VISIBLE);
    }

    public void showMarkBackground() {
        viewBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.swipebg_mark_as));
        repostOrNewIcon.setVisibility(View.VISIBLE);
        deleteIcon.setVisibility(View.GONE);
    }

    public FrameLayout getViewForeground() {
        return viewForeground;
    }

    public TextView getTvUndo() {
        return tvUndo;
    }
}
