package com.dralavia.repost.ui.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Image button of the marker-position bar that shows its selected state as a tint: the selected
 * position is drawn in blue, every other one in grey.
 */
public final class TintableImageView extends AppCompatImageView {
    private static final int COLOR_SELECTED = 0xFF2196F3;
    private static final int COLOR_NORMAL = 0xFF9E9E9E;

    public TintableImageView(Context context) {
        super(context);
        this.applyTint();
    }

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.applyTint();
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.applyTint();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        this.applyTint();
    }

    private void applyTint() {
        this.setColorFilter(this.isSelected() ? COLOR_SELECTED : COLOR_NORMAL, PorterDuff.Mode.SRC_IN);
    }
}
