/*
 * Assigns UserDetailFragment's list and empty-text views by id under source; each lookup throws if
 * the view is missing or of another type. unbind nulls both fields and throws if called a second
 * time.
 */
package com.dralavia.repost.ui.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dralavia.repost.R;

import butterknife.internal.Utils;

public final class UserDetailFragment_ViewBinding implements Unbinder {

	private UserDetailFragment target;

	public UserDetailFragment_ViewBinding(final UserDetailFragment target,
			final View source) {
		this.target = target;

		target.recyclerView = Utils.findRequiredViewAsType(source,
				R.id.recycler_view, "field 'recyclerView'",
				RecyclerView.class);
		target.tvEmpty = Utils.findRequiredViewAsType(source,
				R.id.text_empty, "field 'tvEmpty'", TextView.class);
	}

	@Override
	public void unbind() {
		UserDetailFragment target = this.target;
		if (null == target) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.recyclerView = null;
		target.tvEmpty = null;
	}
}
