/*
 * Assigns nine views of a CustomPostMarkerView from source by id: four CustomMarkerView markers,
 * an image frame, an image, a play-button image, a video frame and an ExoPlayer
 * SimpleExoPlayerView. unbind sets the same nine fields to null. Each lookup throws if its view is
 * missing or of another type, so the bound layout must contain every id. unbind works once; after
 * it this.target is null and a further call throws IllegalStateException.
 */
package com.dralavia.repost.ui.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.dralavia.repost.R;

import butterknife.internal.Utils;

public final class CustomPostMarkerView_ViewBinding implements Unbinder {
	private CustomPostMarkerView target;

	public CustomPostMarkerView_ViewBinding(CustomPostMarkerView target, View source) {
		this.target = target;

		// The four markers are found by ids named for corners, and each must be a CustomMarkerView
		// instance.
		target.markerBottomLeft = Utils.findRequiredViewAsType(source, R.id.markerBottomLeft, "field 'markerBottomLeft'", CustomMarkerView.class);
		target.markerBottomRight = Utils.findRequiredViewAsType(source, R.id.markerBottomRight, "field 'markerBottomRight'", CustomMarkerView.class);
		target.markerTopLeft = Utils.findRequiredViewAsType(source, R.id.markerTopLeft, "field 'markerTopLeft'", CustomMarkerView.class);
		target.markerTopRight = Utils.findRequiredViewAsType(source, R.id.markerTopRight, "field 'markerTopRight'", CustomMarkerView.class);
		target.frameImageLayout = Utils.findRequiredViewAsType(source, R.id.frame_image_layout, "field 'frameImageLayout'", FrameLayout.class);
		target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
		target.ivPlayButton = Utils.findRequiredViewAsType(source, R.id.imageview_play_button, "field 'ivPlayButton'", ImageView.class);
		target.layPlayVideo = Utils.findRequiredViewAsType(source, R.id.frame_play_video, "field 'layPlayVideo'", FrameLayout.class);
		target.simpleExoPlayerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'simpleExoPlayerView'", SimpleExoPlayerView.class);
	}

	@Override
	public void unbind() {
		CustomPostMarkerView target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.markerBottomLeft = null;
		target.markerBottomRight = null;
		target.markerTopLeft = null;
		target.markerTopRight = null;
		target.frameImageLayout = null;
		target.imageView = null;
		target.ivPlayButton = null;
		target.layPlayVideo = null;
		target.simpleExoPlayerView = null;
	}
}
