/*
 * Wires a RepostActivity to its inflated layout. The constructor looks up each required view by
 * id, stores the typed ones in the activity's fields, and attaches debounced click listeners that
 * forward to the activity's onClickFrame, onRepostClick or onFramePickColor handler. Every view
 * given a listener is also kept in a private field of this binding so that unbind() can detach the
 * listener later. unbind() may run once; after it, target is null and a second call throws
 * IllegalStateException.
 */
package com.dralavia.repost.ui.repost;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dralavia.repost.R;
import com.dralavia.repost.ui.widget.CustomPostMarkerView;
import com.dralavia.repost.ui.widget.TintableImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class RepostActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), so a null value marks a binding that was already
   * cleared.
   */
  private RepostActivity target;

  /**
   * These View fields exist only so unbind() can reach the views whose click listeners it must
   * remove.
   */
  private View viewRepost;

  private View viewFrameBottomLeft;

  private View viewFrameDefault;

  private View viewFrameTopRight;

  private View viewFrameBottomRight;

  private View viewFrameTopLeft;

  private View viewFramePickColor;

  private View viewSave;

  private View viewShare;

  public RepostActivity_ViewBinding(RepostActivity target, View source) {
    this.target = target;

    View view;
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", FrameLayout.class);
    // This view is both a field and a click target, so it is fetched untyped first, cast for the
    // field, and the same instance is kept for its listener.
    view = Utils.findRequiredView(source, R.id.image_frame_bottom_left, "field 'frameBottomLeft' and method 'onClickFrame'");
    target.frameBottomLeft = Utils.castView(view, R.id.image_frame_bottom_left, "field 'frameBottomLeft'", TintableImageView.class);
    viewFrameBottomLeft = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables
    // it, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickFrame(clickedView);
      }
    });
    target.linearMarkerLayout = Utils.findRequiredViewAsType(source, R.id.linear_marker_layout, "field 'linearMarkerLayout'", LinearLayout.class);
    target.mCustomPostMarkerView = Utils.findRequiredViewAsType(source, R.id.photo_marker_view, "field 'mCustomPostMarkerView'", CustomPostMarkerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layHide = Utils.findRequiredViewAsType(source, R.id.layHide, "field 'layHide'", FrameLayout.class);
    target.imageColor = Utils.findRequiredViewAsType(source, R.id.image_color, "field 'imageColor'", ImageView.class);
    target.tvCountColor = Utils.findRequiredViewAsType(source, R.id.textCountColor, "field 'tvCountColor'", TextView.class);
    // Repost, save and share all call onRepostClick with the clicked view, so the activity must
    // tell the three buttons apart from that view.
    view = Utils.findRequiredView(source, R.id.btnRepost, "method 'onRepostClick'");
    viewRepost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRepostClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onRepostClick'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRepostClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShare, "method 'onRepostClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRepostClick(clickedView);
      }
    });
    // The remaining frame views get a listener but no activity field; onClickFrame receives them
    // only as the clicked view.
    view = Utils.findRequiredView(source, R.id.image_frame_bottom_right, "method 'onClickFrame'");
    viewFrameBottomRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickFrame(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_frame_default, "method 'onClickFrame'");
    viewFrameDefault = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickFrame(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_frame_top_left, "method 'onClickFrame'");
    viewFrameTopLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickFrame(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_frame_top_right, "method 'onClickFrame'");
    viewFrameTopRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickFrame(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.frame_pick_color, "method 'onFramePickColor'");
    viewFramePickColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFramePickColor(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    RepostActivity target = this.target;
    // Reading into a local and nulling the field first makes any later call fail here instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the activity from holding layout views after the binding is
    // cleared.
    target.rootLayout = null;
    target.toolbarContainer = null;
    target.frameBottomLeft = null;
    target.linearMarkerLayout = null;
    target.mCustomPostMarkerView = null;
    target.toolbar = null;
    target.layHide = null;
    target.imageColor = null;
    target.tvCountColor = null;

    // Each anonymous listener captures target, so removing it stops the view from keeping the
    // activity reachable.
    viewFrameBottomLeft.setOnClickListener(null);
    viewFrameBottomLeft = null;
    viewRepost.setOnClickListener(null);
    viewRepost = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewFrameBottomRight.setOnClickListener(null);
    viewFrameBottomRight = null;
    viewFrameDefault.setOnClickListener(null);
    viewFrameDefault = null;
    viewFrameTopLeft.setOnClickListener(null);
    viewFrameTopLeft = null;
    viewFrameTopRight.setOnClickListener(null);
    viewFrameTopRight = null;
    viewFramePickColor.setOnClickListener(null);
    viewFramePickColor = null;
  }
}
