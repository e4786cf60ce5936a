/*
 * Header row of a RecyclerView list: it inflates the header layout, binds its single label through
 * ButterKnife, and shows one of two marker strings in it.
 */
package com.dralavia.repost.ui.detail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralavia.repost.R;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.text_header) public TextView tvHeader;

    private final Context context;

    public HeaderViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.item_header, parent, false));
        this.context = context;
        // Binding has to come after super(), because itemView exists only once the layout has been
        // inflated.
        ButterKnife.bind(this, itemView);
    }

    public void setMarkText(String title) {
        // Only the exact string "0" picks the new-mark text, and every other value picks the
        // reposted text; a null title throws NullPointerException.
        tvHeader.setText(context.getString(title.equals("0") ? R.string.mark_new : R.string.mark_reposted));
    }
}
