/*
 * Binds question i and answer i of two parallel arrays into each row and keeps an open flag per
 * position. Tapping a question flips its flag and asks the list to rebind that row, and the rebind
 * then shows or hides the answer and turns the indicator.
 */
package com.welrivex.brushdj;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrivex.brushdj.databinding.ItemFaqQuestionBinding;

/**
 * A list of questions, each of which shows or hides its answer when tapped. answers[i] belongs to
 * questions[i]; answers keep their styling, so links in them can be followed.
 */
public class ExpandableItemAdapter extends RecyclerView.Adapter<ExpandableItemAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    private final CharSequence[] answers;
    private final String[] questions;
    /**
     * Open state lives here, indexed by adapter position, because view holders are recycled and
     * would otherwise carry one row's state into another; every entry starts false, so all answers
     * start closed.
     */
    private final boolean[] expanded;

    /**
     * The row count comes from questions alone, so answers needs at least as many entries; extra
     * answers are never shown.
     */
    public ExpandableItemAdapter(Context context, CharSequence[] answers, String[] questions) {
        this.inflater = LayoutInflater.from(context);
        this.answers = answers;
        this.questions = questions;
        this.expanded = new boolean[questions.length];
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemFaqQuestionBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        boolean open = expanded[position];
        holder.binding.faqQuestionText.setText(questions[position]);
        holder.binding.faqAnswer.setText(answers[position]);
        holder.binding.faqAnswer.setVisibility(open ? View.VISIBLE : View.GONE);
        // The indicator points down while closed and up while open.
        holder.binding.faqImage.setRotation(open ? 180f : 0f);
    }

    @Override
    public int getItemCount() {
        return questions.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final ItemFaqQuestionBinding binding;

        ViewHolder(ItemFaqQuestionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Without this movement method, link spans in an answer are drawn but do not respond
            // to taps.
            binding.faqAnswer.setMovementMethod(LinkMovementMethod.getInstance());
            binding.faqQuestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getBindingAdapterPosition();
                    // There is no position while the row is being removed or not yet laid out, so
                    // the tap is ignored rather than flipping a stale index.
                    if (position == RecyclerView.NO_POSITION) return;
                    expanded[position] = !expanded[position];
                    // The rebind applies the new flag: position 2 going from false to true makes
                    // its answer VISIBLE and its indicator 180 degrees.
                    notifyItemChanged(position);
                }
            });
        }
    }
}
