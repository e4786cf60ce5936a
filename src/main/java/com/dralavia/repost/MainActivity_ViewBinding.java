/*
 * Assigns the main screen's views to MainActivity's fields by id when constructed, and unbind
 * releases them again. The constructor needs the inflated root as source; unbind may be called
 * once per binding, because it clears target and a second call throws.
 */
package com.dralavia.repost;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;
import com.dralavia.repost.ui.widget.SlideDisabledViewPager;

import butterknife.internal.Utils;

public final class MainActivity_ViewBinding implements Unbinder {

    private MainActivity target;

	public MainActivity_ViewBinding(final MainActivity target, final View source) {
		this.target = target;

		// Each lookup throws if the id is absent under source or the view is not of the stated
		// type; the quoted field name appears in that error.
		target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view,
				"field 'adView'", AdView.class);
		target.bottomNavigation = Utils.findRequiredViewAsType(source,
				R.id.bottom_navigation, "field 'bottomNavigation'",
				BottomNavigationView.class);
		target.viewPager = Utils.findRequiredViewAsType(source,
				R.id.view_pager, "field 'viewPager'",
				SlideDisabledViewPager.class);
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar,
				"field 'toolbar'", Toolbar.class);
		target.appBarLayout = Utils.findRequiredViewAsType(source,
				R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
		target.rootLayout = Utils.findRequiredViewAsType(source,
				R.id.root_layout, "field 'rootLayout'", CoordinatorLayout.class);
        target.toolbarContainer = Utils.findRequiredViewAsType(source,
				R.id.toolbar_container, "field 'toolbarContainer'", FrameLayout.class);
	}

    @Override
	public void unbind() {
		MainActivity target = this.target;
		if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        }
		// Clearing target first makes a repeated unbind fail the null check above; nulling the
		// fields below drops the activity's references to its views.
		this.target = null;

		target.adView = null;
		target.bottomNavigation = null;
		target.viewPager = null;
		target.toolbar = null;
		target.appBarLayout = null;
		target.rootLayout = null;
        target.toolbarContainer = null;
	}
}
