/*
 * Binds CustomMarkerView's image, username and layout fields by view id from source, and clears
 * them on unbind. findRequiredViewAsType throws when an id is missing or has the wrong type. A
 * second unbind throws IllegalStateException because the first one clears target.
 */
package com.dralavia.repost.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.dralavia.repost.R;

import butterknife.internal.Utils;

public final class CustomMarkerView_ViewBinding implements Unbinder {
    private CustomMarkerView target;

    public CustomMarkerView_ViewBinding(CustomMarkerView target, View source) {
        this.target = target;

        target.mImageProfile = Utils.findRequiredViewAsType(source, R.id.image_profile, "field 'mImageProfile'", ImageView.class);
        target.mTextUsername = Utils.findRequiredViewAsType(source, R.id.textview_username, "field 'mTextUsername'", CustomTextView.class);
        target.mMarkerLayout = Utils.findRequiredViewAsType(source, R.id.marker_layout, "field 'mMarkerLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CustomMarkerView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the check above catches any repeat call.
        this.target = null;

        target.mImageProfile = null;
        target.mTextUsername = null;
        target.mMarkerLayout = null;
    }
}
