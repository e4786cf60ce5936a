/*
 * Compound view that shows an owner's profile image and username in a box with one rounded corner,
 * placed by gravity inside a FrameLayout. Construction inflates the layout into the view, binds
 * the three child fields and caches pixel sizes. setOwner fills in the content, and applyStyle
 * picks colours, gravity, rounded corner and animations for a position. applyPosition or rescale
 * then set padding, image size and text margins, unscaled or scaled. All three mutate and reassign
 * the one GradientDrawable, so the last call decides the corners. Positions map to gravity as 1
 * TOP, 2 END, 3 BOTTOM and 4 BOTTOM|END.
 */
package com.dralavia.repost.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralavia.repost.R;

import android.support.v4.content.ContextCompat;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.bumptech.glide.Glide;
import unnamed.InstagramHelper;
import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import unnamed.Size;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

public final class CustomMarkerView extends LinearLayout {
    public static final CustomMarkerView.Companion Companion = new CustomMarkerView.Companion((DefaultConstructorMarker)null);
    /**
     * Public so CustomMarkerView_ViewBinding can assign them directly.
     */
    @BindView(R.id.image_profile)
    public ImageView mImageProfile;
    @BindView(R.id.textview_username)
    public CustomTextView mTextUsername;
    @BindView(R.id.marker_layout)
    public LinearLayout mMarkerLayout;
    /**
     * Pixel sizes computed once in init: padding from 3 dp, cornerRadius from 4 dp, spacing from 5
     * dp and textMargin from 6 dp. profile_size and marker_size come from dimension resources.
     */
    private int padding;
    private int profile_size;
    private int marker_size;
    private int cornerRadius;
    private int spacing;
    private int textMargin;
    /**
     * Animation resource ids chosen by applyStyle: the top pair for positions 1 and 2, the bottom
     * pair for 3 and 4.
     */
    private int animOut;
    private int animIn;
    private Context context;
    /**
     * Created in every constructor and shared by applyStyle, rescale and applyPosition, which each
     * change its radii in place and set it again on mMarkerLayout.
     */
    private final GradientDrawable background;

    /**
     * Throws UninitializedPropertyAccessException instead of returning null if binding has not
     * filled the field; the setters reject null.
     */
    public final ImageView getMImageProfile() {
        ImageView imageProfile = this.mImageProfile;
        if(imageProfile == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mImageProfile");
        }

        return imageProfile;
    }

    public final void setMImageProfile(ImageView imageProfile) {
        Intrinsics.checkParameterIsNotNull(imageProfile, "<set-?>");
        this.mImageProfile = imageProfile;
    }

    public final CustomTextView getMTextUsername() {
        CustomTextView textUsername = this.mTextUsername;
        if(textUsername == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTextUsername");
        }

        return textUsername;
    }

    public final void setMTextUsername(CustomTextView textUsername) {
        Intrinsics.checkParameterIsNotNull(textUsername, "<set-?>");
        this.mTextUsername = textUsername;
    }

    public final LinearLayout getMMarkerLayout() {
        LinearLayout markerLayout = this.mMarkerLayout;
        if(markerLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMarkerLayout");
        }

        return markerLayout;
    }

    public final void setMMarkerLayout(LinearLayout markerLayout) {
        Intrinsics.checkParameterIsNotNull(markerLayout, "<set-?>");
        this.mMarkerLayout = markerLayout;
    }

    /**
     * Must run before any other method, because it stores the context the others read and binds
     * the child fields they use.
     */
    private final void init(Context context) {
        this.context = context;
        Context currentContext = this.context;
        if(currentContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
        }

        LayoutInflater inflater = LayoutInflater.from(currentContext);
        ViewGroup root = (ViewGroup)this;
        // With a non-null root, inflate attaches the layout to this view and returns this view, so
        // ButterKnife binds against the marker itself.
        View view = inflater.inflate(R.layout.layout_marker_photo, root);
        ButterKnife.bind(this, view);
        Resources resources = this.getResources();
        // profile_size later sizes the image in rescale and applyPosition.
        this.marker_size = resources.getDimensionPixelSize(R.dimen.image_marker_repost);
        resources = this.getResources();
        this.profile_size = resources.getDimensionPixelSize(R.dimen.image_marker_profile_repost);
        InstagramHelper helper = InstagramHelper.INSTANCE;
        currentContext = this.context;
        if(currentContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
        }

        // Converted with InstagramHelper.dpToPixels and truncated to whole pixels.
        this.padding = (int)helper.dpToPixels(3.0F, currentContext);
        helper = InstagramHelper.INSTANCE;
        currentContext = this.context;
        if(currentContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
        }

        this.cornerRadius = (int)helper.dpToPixels(4.0F, currentContext);
        helper = InstagramHelper.INSTANCE;
        currentContext = this.context;
        if(currentContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
        }

        this.spacing = (int)helper.dpToPixels(5.0F, currentContext);
        helper = InstagramHelper.INSTANCE;
        currentContext = this.context;
        if(currentContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
        }

        this.textMargin = (int)helper.dpToPixels(6.0F, currentContext);
    }

    public final void setOwner(String pathOwner, String nameOwner) {
        Intrinsics.checkParameterIsNotNull(pathOwner, "pathOwner");
        Intrinsics.checkParameterIsNotNull(nameOwner, "nameOwner");
        // The same colour drawable serves as both placeholder and error image, so a failed load
        // leaves a flat colour.
        Drawable placeHolder = (Drawable)(new ColorDrawable(ContextCompat.getColor(this.getContext(), R.color.placeHolderMedia)));
        Context currentContext = this.context;
        if(currentContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
        }

        RequestBuilder<Bitmap> request = Glide.with(currentContext).asBitmap().load(pathOwner);
        RequestOptions options = (new RequestOptions()).dontAnimate();
        RequestOptions placeHolderOptions = options.placeholder(placeHolder).error(placeHolder);
        // A custom target places the bitmap into mImageProfile itself; the image view is not
        // handed to Glide.
        SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                Intrinsics.checkParameterIsNotNull(resource, "resource");
                CustomMarkerView.this.getMImageProfile().setImageBitmap(resource);
            }
        };
        request.apply(placeHolderOptions).into((Target)target);
        CustomTextView textUsername = this.mTextUsername;
        if(textUsername == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTextUsername");
        }

        // The name is set at once, before the image has loaded.
        textUsername.setText((CharSequence)nameOwner);
    }

    /**
     * colorWatermark holds the text and background colours. The params are FrameLayout ones, so the gravity only applies under a FrameLayout
     * parent.
     */
    public final void applyStyle(Size colorWatermark, int position) {
        Intrinsics.checkParameterIsNotNull(colorWatermark, "colorWatermark");
        // The corner radii below need a rectangle.
        this.background.setShape(GradientDrawable.RECTANGLE);
        InstagramHelper helper = InstagramHelper.INSTANCE;
        Context currentContext = this.context;
        if(currentContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
        }

        // The radius stays a float here, while rescale and applyPosition use the truncated int
        // cornerRadius.
        float radius = helper.dpToPixels(4.0F, currentContext);
        CustomTextView textUsername = this.mTextUsername;
        if(textUsername == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTextUsername");
        }

        // The text colour here and the background colour at the end both come from colorWatermark.
        textUsername.setTextColor(colorWatermark.getTextColor());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        float[] radii;
        // setCornerRadii takes x/y pairs for top-left, top-right, bottom-right and bottom-left, so
        // each case rounds only the corner diagonal to where gravity places the marker. Position 1
        // (TOP) rounds bottom-right; position 4 (BOTTOM|END) rounds top-left. Any other position
        // leaves the radii and animations as before and the gravity unset.
        switch(position) {
            case 1:
                radii = new float[]{0.0F, 0.0F, 0.0F, 0.0F, radius, radius, 0.0F, 0.0F};
                this.background.setCornerRadii(radii);
                params.gravity = Gravity.TOP;
                this.animOut = R.anim.anim_out_top;
                this.animIn = R.anim.anim_in_top;
                break;
            case 2:
                radii = new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, radius, radius};
                this.background.setCornerRadii(radii);
                params.gravity = Gravity.END;
                this.animOut = R.anim.anim_out_top;
                this.animIn = R.anim.anim_in_top;
                break;
            case 3:
                radii = new float[]{0.0F, 0.0F, radius, radius, 0.0F, 0.0F, 0.0F, 0.0F};
                this.background.setCornerRadii(radii);
                params.gravity = Gravity.BOTTOM;
                this.animOut = R.anim.anim_out_bottom;
                this.animIn = R.anim.anim_in_bottom;
                break;
            case 4:
                radii = new float[]{radius, radius, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F};
                this.background.setCornerRadii(radii);
                params.gravity = Gravity.BOTTOM | Gravity.END;
                this.animOut = R.anim.anim_out_bottom;
                this.animIn = R.anim.anim_in_bottom;
        }

        this.setLayoutParams((ViewGroup.LayoutParams)params);
        this.background.setColor(colorWatermark.getBackgroundColor());
        LinearLayout markerLayout = this.mMarkerLayout;
        if(markerLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMarkerLayout");
        }

        // Reassigning the background applies the new radii and colour.
        markerLayout.setBackground((Drawable)this.background);
    }

    /**
     * show and hide write visibility only when it changes.
     */
    public final void show() {
        if(this.getVisibility() != VISIBLE) {
            this.setVisibility(VISIBLE);
        }

    }

    public final void hide() {
        if(this.getVisibility() != GONE) {
            // GONE rather than INVISIBLE, so the hidden marker takes no space.
            this.setVisibility(GONE);
        }

    }

    /**
     * Scales by old size over new size. Going from 1080 wide to 540 gives scaleX 2, so 10 px of
     * padding becomes 20. Vertical padding and image height use scaleY; everything else uses
     * scaleX. A zero w_new or h_new gives an infinite scale.
     */
    public final void rescale(int w_old, int h_old, int w_new, int h_new, int position) {
        float scaleX = (float)w_old / (float)w_new;
        float scaleY = (float)h_old / (float)h_new;
        int scaledPadding = (int)((float)this.padding * scaleX);
        int scaledPaddingY = (int)((float)this.padding * scaleY);
        // Truncated to an int first: a radius of 10 times 1.5 gives 15.0, but 7 times 1.5 gives
        // 10.0.
        float scaledCornerRadius = (float)((int)((float)this.cornerRadius * scaleX));
        int spacing = this.spacing;
        int scaledTextMargin = (int)((float)this.textMargin * scaleX);
        float[] radii;
        // Same corner choice as applyStyle; gravity, colours and animations stay as applyStyle
        // left them.
        switch(position) {
            case 1:
                radii = new float[]{0.0F, 0.0F, 0.0F, 0.0F, scaledCornerRadius, scaledCornerRadius, 0.0F, 0.0F};
                this.background.setCornerRadii(radii);
                break;
            case 2:
                radii = new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, scaledCornerRadius, scaledCornerRadius};
                this.background.setCornerRadii(radii);
                break;
            case 3:
                radii = new float[]{0.0F, 0.0F, scaledCornerRadius, scaledCornerRadius, 0.0F, 0.0F, 0.0F, 0.0F};
                this.background.setCornerRadii(radii);
                break;
            case 4:
                radii = new float[]{scaledCornerRadius, scaledCornerRadius, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F};
                this.background.setCornerRadii(radii);
        }

        LinearLayout markerLayout = this.mMarkerLayout;
        if(markerLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMarkerLayout");
        }

        markerLayout.setBackground((Drawable)this.background);
        markerLayout = this.mMarkerLayout;
        if(markerLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMarkerLayout");
        }

        // Horizontal padding scales with width and vertical padding with height, so scaleX 2 and
        // scaleY 1.5 turn 10 px into 20 and 15.
        markerLayout.setPadding(scaledPadding, scaledPaddingY, scaledPadding, scaledPaddingY);
        // The image is square at scale 1 but becomes a rectangle when scaleX and scaleY differ.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)((float)this.profile_size * scaleX), (int)((float)this.profile_size * scaleY));
        params.setMargins(scaledPadding, 0, 0, 0);
        ImageView imageProfile = this.mImageProfile;
        if(imageProfile == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mImageProfile");
        }

        imageProfile.setLayoutParams((ViewGroup.LayoutParams)params);
        params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(scaledTextMargin, 0, (int)scaledCornerRadius, 0);
        CustomTextView textUsername = this.mTextUsername;
        if(textUsername == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTextUsername");
        }

        textUsername.setLayoutParams((ViewGroup.LayoutParams)params);
        CustomTextView fitTarget = this.mTextUsername;
        if(fitTarget == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTextUsername");
        }

        textUsername = this.mTextUsername;
        if(textUsername == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTextUsername");
        }

        String text = textUsername.getText().toString();
        textUsername = this.mTextUsername;
        if(textUsername == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTextUsername");
        }

        // Fits the text to its current laid-out width times scaleX. Before the first layout the
        // width is 0, and fitTextToWidth returns without changing the size.
        float textWidth = (float)textUsername.getWidth();
        fitTarget.fitTextToWidth(text, (int)(textWidth * scaleX));
        this.invalidate();
    }

    /**
     * Restores the unscaled values that rescale changed, with equal padding on all four sides. It
     * fixes the text at 13 sp, which also replaces any size set by fitTextToWidth.
     */
    public final void applyPosition(int position) {
        int padding = this.padding;
        LinearLayout markerLayout = this.mMarkerLayout;
        if(markerLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMarkerLayout");
        }

        markerLayout.setPadding(padding, padding, padding, padding);
        float radius = (float)this.cornerRadius;
        float[] radii;
        switch(position) {
            case 1:
                radii = new float[]{0.0F, 0.0F, 0.0F, 0.0F, radius, radius, 0.0F, 0.0F};
                this.background.setCornerRadii(radii);
                break;
            case 2:
                radii = new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, radius, radius};
                this.background.setCornerRadii(radii);
                break;
            case 3:
                radii = new float[]{0.0F, 0.0F, radius, radius, 0.0F, 0.0F, 0.0F, 0.0F};
                this.background.setCornerRadii(radii);
                break;
            case 4:
                radii = new float[]{radius, radius, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F};
                this.background.setCornerRadii(radii);
        }

        markerLayout = this.mMarkerLayout;
        if(markerLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMarkerLayout");
        }

        markerLayout.setBackground((Drawable)this.background);
        // A profile_size square with the padding as left margin, the same as rescale gives at
        // scale 1.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.profile_size, this.profile_size);
        params.setMargins(padding, 0, 0, 0);
        ImageView imageProfile = this.mImageProfile;
        if(imageProfile == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mImageProfile");
        }

        imageProfile.setLayoutParams((ViewGroup.LayoutParams)params);
        params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(this.textMargin, 0, this.cornerRadius, 0);
        CustomTextView textUsername = this.mTextUsername;
        if(textUsername == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTextUsername");
        }

        textUsername.setLayoutParams((ViewGroup.LayoutParams)params);
        textUsername = this.mTextUsername;
        if(textUsername == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTextUsername");
        }

        textUsername.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
        this.invalidate();
    }

    /**
     * Each constructor creates the background before calling init, so every path leaves background
     * non-null and the child fields bound.
     */
    public CustomMarkerView(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.background = new GradientDrawable();
        this.init(context);
    }

    public CustomMarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.background = new GradientDrawable();
        this.init(context);
    }

    public CustomMarkerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.background = new GradientDrawable();
        this.init(context);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
