/*
 * Holds one RecyclerView row built from item_settings: an upgrade layout, three purchase buttons
 * and four price labels. The constructor inflates the row and then has ButterKnife fill the
 * annotated fields from itemView, and the getters return those same views. The fields stay null
 * until that bind step has run.
 */
package com.dralavia.repost.ui.settings;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralavia.repost.R;

public final class SettingHolder extends RecyclerView.ViewHolder {
    private final Context context;

    /**
     * ButterKnife writes these fields directly from a separate binding class, which is why they
     * cannot be private.
     */
    @BindView(R.id.layUpgrade)
    public LinearLayout layUpgrade;

    @BindView(R.id.btn_one_cup)
    public FrameLayout btnOneCup;

    @BindView(R.id.btn_three_cups)
    public FrameLayout btnThreeCups;

    @BindView(R.id.btn_five_cups)
    public FrameLayout btnFiveCups;

    @BindView(R.id.text_price_one)
    public TextView tvPriceOne;

    @BindView(R.id.text_price_three)
    public TextView tvPriceThree;

    @BindView(R.id.text_price_five)
    public TextView tvPriceFive;

    @BindView(R.id.text_price_special)
    public TextView tvPriceSpecial;

    public SettingHolder(Context context, ViewGroup parent) {
        // Passing the parent supplies layout params, while false leaves attaching the row to
        // RecyclerView itself.
        super(LayoutInflater.from(context).inflate(R.layout.item_settings, parent, false));

        this.context = context;
        // Must follow super() because itemView is only set once the superclass constructor has
        // run.
        ButterKnife.bind(this, this.itemView);
    }

    public final LinearLayout getLayUpgrade() {
        return layUpgrade;
    }

    public final FrameLayout getBtnOneCup() {
        return btnOneCup;
    }

    public final FrameLayout getBtnThreeCups() {
        return btnThreeCups;
    }

    public final FrameLayout getBtnFiveCups() {
        return btnFiveCups;
    }

    public final TextView getTvPriceOne() {
        return tvPriceOne;
    }

    public final TextView getTvPriceThree() {
        return tvPriceThree;
    }

    public final TextView getTvPriceFive() {
        return tvPriceFive;
    }

    public final TextView getTvPriceSpecial() {
        return tvPriceSpecial;
    }

    public void reset() {

    }


}
