/*
 * Shows a single settings row in a RecyclerView. The row has three buttons that report 1, 3 or 5
 * to an ActionSettingsListener, an upgrade layout that reports a download choice, and up to four
 * texts. setTexts stores the texts and asks for a rebind. bindHolder resets the holder, wires the
 * clicks and copies in each non-empty text. The listener is read only when a button is clicked, so
 * it must be set before the first click but may be set after binding.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dralavia.repost.ui.settings.SettingHolder;

public final class SettingsAdapter extends RecyclerView.Adapter {
   private final Context context;
   /**
    * Fixed at construction. When true, the upgrade layout is hidden and gets no click handler.
    */
   private final boolean hideFirstAction;
   private String titleText;
   private String subtitleText;
   private String extraText1;
   private String extraText2;
   /**
    * A click made while this is null throws NullPointerException inside the click handler.
    */
   private ActionSettingsListener actionListener;

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return (RecyclerView.ViewHolder)this.createHolder(parent, viewType);
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      this.bindHolder((SettingHolder)holder, position);
   }

   public final void setActionListener(ActionSettingsListener onActionSettingsListener) {
      this.actionListener = onActionSettingsListener;
   }

   /**
    * Null or empty texts are stored but skipped when binding, so their views are not written.
    */
   public final void setTexts(String title, String subtitle, String extraText1, String extraText2) {
      this.titleText = title;
      this.subtitleText = subtitle;
      this.extraText1 = extraText1;
      this.extraText2 = extraText2;
      // Rebinding the single row is how new texts reach the screen.
      this.notifyDataSetChanged();
   }

   public void bindHolder(SettingHolder holder, int position) {
      // reset runs before any listener or text is set, so nothing it changes can undo this bind's
      // work.
      holder.reset();
      holder.getBtnOneCup().setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
         public final void onClick(View it) {
            SettingsAdapter.this.actionListener.onActionSelected(1);
         }
      }));
      holder.getBtnThreeCups().setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
         public final void onClick(View it) {
            SettingsAdapter.this.actionListener.onActionSelected(3);
         }
      }));
      holder.getBtnFiveCups().setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
         public final void onClick(View it) {
            SettingsAdapter.this.actionListener.onActionSelected(5);
         }
      }));
      if(!this.hideFirstAction) {
         holder.getLayUpgrade().setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            public final void onClick(View it) {
               SettingsAdapter.this.actionListener.onDownloadSelected();
            }
         }));
      } else {
         // GONE, so the hidden layout also takes no space.
         holder.getLayUpgrade().setVisibility(View.GONE);
      }

      // Any failure while setting texts is swallowed, so the texts already set stay and the
      // remaining ones are skipped.
      try {
         // The title goes to the special-price view and does not change that view's visibility.
         if(this.titleText != null && !this.titleText.equals("")) {
            holder.getTvPriceSpecial().setText((CharSequence)this.titleText);
         }

         if(this.subtitleText != null && !this.subtitleText.equals("")) {
            holder.getTvPriceOne().setText((CharSequence)this.subtitleText);
            // Each price view is shown only when it gets non-empty text.
            holder.getTvPriceOne().setVisibility(View.VISIBLE);
         }

         if(this.extraText1 != null && !this.extraText1.equals("")) {
            holder.getTvPriceThree().setText((CharSequence)this.extraText1);
            holder.getTvPriceThree().setVisibility(View.VISIBLE);
         }

         if(this.extraText2 != null && !this.extraText2.equals("")) {
            holder.getTvPriceFive().setText((CharSequence)this.extraText2);
            holder.getTvPriceFive().setVisibility(View.VISIBLE);
         }
      } catch (Throwable ignored) {
      }

   }

   public SettingHolder createHolder(ViewGroup parent, int viewType) {
      return new SettingHolder(this.context, parent);
   }

   @Override
   public int getItemCount() {
      // There is always exactly one row, whatever the texts hold.
      return 1;
   }

   public SettingsAdapter(Context context, boolean hideFirstAction) {
      this.context = context;
      this.hideFirstAction = hideFirstAction;
   }

   /**
    * onActionSelected receives 1, 3 or 5 from the three buttons.
    */
   public interface ActionSettingsListener {
      void onDownloadSelected();

      void onActionSelected(int cup);
   }
}
