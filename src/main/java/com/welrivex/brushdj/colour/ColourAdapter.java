/*
 * Feeds a RecyclerView with round colour swatches and, unless round is set, gradient images after
 * them, numbering both in one sequence with colours first. Each view holder forwards taps through
 * ClickListener to toggleSelection. toggleSelection moves the single selected index and rebinds
 * the old and new items so their white borders update. It then passes the index and !round to
 * MainActivity.updateColour, so the context must be a MainActivity.
 */
package com.welrivex.brushdj.colour;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welrivex.brushdj.MainActivity;
import com.welrivex.brushdj.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ColourAdapter extends RecyclerView.Adapter<ColourAdapter.ViewHolder> {

    private final int[] colours;
    /**
     * Not final because the four-argument constructor never sets it; with round true, getItemCount
     * counts only colours, so every position maps to COLOUR and gradients is not read.
     */
    private int[] gradients;
    private final Context context;
    private final boolean round;

    /**
     * Combined index of the one highlighted item.
     */
    private int selectedItem;

    private final ViewHolder.ClickListener clickListener;

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item;
        if (viewType == COLOUR) {
            item = LayoutInflater.from(parent.getContext()).inflate(round ? R.layout.item_horizontal : R.layout.item_horizontal, parent, false);
            return new ColourViewHolder(item, clickListener);
        } else {
            item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horizontal_gradient, parent, false);
            return new GradientViewHolder(item, clickListener);
        }
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        if (getItemViewType(position) == COLOUR) {
            // Each bind creates a new background drawable that carries the selected stroke, so
            // rebinding is what adds or removes the stroke.
            int colour = colours[position];
            setBg(holder.item,generateShape(colour,isSelected(position)));
        } else {
            // Converts the combined index into a gradient index; with 12 colours, position 14
            // reads gradients[2].
            int gPos = position - colours.length;
            CircleImageView image = ((GradientViewHolder)holder).image;
            image.setImageDrawable(ContextCompat.getDrawable(context,gradients[gPos]));
            // Setting the border width to 0 in the else branch clears a highlight left from an
            // earlier bind of this recycled view.
            if (isSelected(position)) {
                image.setBorderColor(Color.WHITE);
                image.setBorderWidth(4);
            } else {
                image.setBorderWidth(0);
            }
        }
    }


    private static void setBg(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    private static final int COLOUR = 0;
    private static final int GRADIENT = 1;

    @Override
    public int getItemViewType(int position) {
        // With 12 colours, positions 0-11 are COLOUR and position 12 is the first GRADIENT.
        if (position > colours.length-1) return GRADIENT;
        else return COLOUR;
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        if (round) return colours.length;
        else return colours.length + gradients.length;
    }

    private boolean isSelected(int position) {
        return selectedItem == position;
    }

    private void toggleSelection(int pos) {
        // Tapping the item that is already selected does nothing.
        if (!isSelected(pos)) {
            int prev = selectedItem;
            selectedItem = pos;
            // Both items are rebound so the old one loses its border and the new one gains it:
            // with 2 selected, tapping 5 refreshes items 2 and 5 and sends 5 to MainActivity.
            notifyItemChanged(prev);
            notifyItemChanged(pos);
            ((MainActivity)context).updateColour(pos,!round);
        }
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public ColourAdapter(boolean round, int[] colours, int selectedItem, Context context) {
        this.colours = colours;
        this.round = round;
        this.selectedItem = selectedItem;
        this.context = context;
        this.clickListener = new ViewHolder.ClickListener() {
            @Override
            public void onItemClicked(int position) {
                toggleSelection(position);
            }
        };
    }

    public ColourAdapter(boolean round, int[] colours, int selectedItem, Context context, int[] gradients) {
        this.colours = colours;
        this.context = context;
        this.gradients = gradients;
        this.round = round;
        this.selectedItem = selectedItem;
        // Both constructors send taps to toggleSelection; they differ only in setting gradients.
        this.clickListener = new ViewHolder.ClickListener() {
            @Override
            public void onItemClicked(int position) {
                toggleSelection(position);
            }
        };
    }

    /**
     * A selected swatch gets a 4-pixel white stroke and an unselected one gets none, which is why
     * a rebind toggles the border.
     */
    private static Drawable generateShape(int color, boolean isSelected) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        if (isSelected) shape.setStroke(4, Color.WHITE);
        shape.setCornerRadius(100);
        return shape;
    }

    public class ColourViewHolder extends ViewHolder {
        public ColourViewHolder(View v, ClickListener clickListener) {
            super(v, clickListener);
        }
    }

    public class GradientViewHolder extends ViewHolder {
        final CircleImageView image;
        public GradientViewHolder(View v, ClickListener clickListener) {
            super(v, clickListener);
            // The gradient layout's root view must be a CircleImageView, or this cast throws.
            image = (CircleImageView) v;
        }
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final View item;
        private final ClickListener listener;

        public interface ClickListener {

            void onItemClicked(int position);
        }


        /**
         * Each holder registers itself as its item's click listener and reports the adapter
         * position at tap time rather than the bound position, so the index stays right after
         * items move.
         */
        public ViewHolder(View v, ClickListener clickListener) {
            super(v);
            this.item = v;
            this.listener = clickListener;

            v.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is being
            // removed or rebound; such a tap is dropped.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemClicked(getAdapterPosition());
            }
        }
    }
}
