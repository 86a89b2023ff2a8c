/*
 * Shows seven streak milestones, marking each one unlocked once the longest streak from
 * StreakManager reaches its day threshold. onCreateView reads the longest streak once, counts the
 * unlocked milestones for the header, then inflates one row per milestone into the container in
 * ascending threshold order. Each badge is looked up by drawable name at runtime: the coloured
 * icon when unlocked, the locked icon otherwise.
 */
package com.welrivex.brushdj.streaks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welrivex.brushdj.R;

public class MilestonesFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_progress_milestones, container, false);
        TextView header = root.findViewById(R.id.milestones_header);
        LinearLayout milestonesContainer = root.findViewById(R.id.milestones_container);

        // Read once per view creation, so the list shows the streak as it was when the view was
        // built.
        int longest = StreakManager.getLongestStreak(requireContext());
        Milestone[] items = buildMilestones();
        int unlocked = 0;
        for (Milestone item : items) {
            // Example: a longest streak of 10 passes thresholds 1, 3 and 7, giving unlocked = 3
            // and the header "Milestones (3)".
            if (longest >= item.threshold) {
                unlocked++;
            }
        }

        header.setText("Milestones (" + unlocked + ")");

        // Inflate list
        LayoutInflater li = LayoutInflater.from(requireContext());
        for (int index = 0; index < items.length; index++) {
            Milestone milestone = items[index];
            // Inflating with attachToRoot false and adding the row at the end of the loop gives it
            // the container's layout params without attaching it twice.
            View row = li.inflate(R.layout.item_milestone, milestonesContainer, false);
            ImageView badge = row.findViewById(R.id.milestone_badge);
            TextView title = row.findViewById(R.id.milestone_title);
            TextView desc = row.findViewById(R.id.milestone_description);
            View divider = row.findViewById(R.id.divider);

            boolean isUnlocked = longest >= milestone.threshold;

            // Set badge resource dynamically by name: colored when unlocked, locked when not
            String resName = isUnlocked ? milestone.icon : milestone.lockedIcon;
            // getIdentifier returns 0 when no drawable has that name.
            int resId = getResources().getIdentifier(resName, "drawable", requireContext().getPackageName());
            // An unlocked row whose coloured drawable is missing falls back to its locked icon.
            if (isUnlocked && resId == 0) {
                resId = getResources().getIdentifier(milestone.lockedIcon, "drawable", requireContext().getPackageName());
            }
            // If no id was found, the badge keeps whatever image the row layout sets.
            if (resId != 0) {
                try {
                    badge.setImageResource(resId);
                } catch (Exception e) {
                    // If setting the image throws, the locked icon is tried next, and the badge is
                    // cleared if that also fails or does not exist.
                    int fallback = getResources().getIdentifier(milestone.lockedIcon, "drawable", requireContext().getPackageName());
                    if (fallback != 0) {
                        try { badge.setImageResource(fallback); } catch (Exception ignored) { badge.setImageDrawable(null); }
                    } else {
                        badge.setImageDrawable(null);
                    }
                }
            }

            title.setText(milestone.title);
            desc.setText(milestone.description);

            // The first row hides its divider so no line appears above the list; the null check
            // lets a row layout without a divider still work.
            if (index == 0 && divider != null) {
                divider.setVisibility(View.GONE);
            }

            milestonesContainer.addView(row);
        }

        return root;
    }

    /**
     * Both icon fields hold drawable resource names, not ids; they are resolved in onCreateView.
     */
    private static final class Milestone {
        final int threshold;
        final String icon;
        final String lockedIcon;
        final String title;
        final String description;

        Milestone(int threshold, String icon, String lockedIcon, String title, String description) {
            this.threshold = threshold;
            this.icon = icon;
            this.lockedIcon = lockedIcon;
            this.title = title;
            this.description = description;
        }
    }

    /**
     * Thresholds must stay ascending, because the list renders in array order.
     */
    private Milestone[] buildMilestones() {
        // Map drawables to progressively harder goals up to 60 days
        return new Milestone[]{
                new Milestone(1, "milestone_1_blue", "milestone_1_locked", "1 Day Wonder", "First full day of brushing"),
                new Milestone(3, "milestone_3_purple", "milestone_3_locked", "3 Day Bristle Boss", "Three days of clean teeth"),
                new Milestone(7, "milestone_7_pink", "milestone_7_locked", "7 Day Smiler", "One full week of brushing"),
                new Milestone(14, "milestone_14_orange", "milestone_14_locked", "14 Day Hero", "Into double digits, wow!"),
                new Milestone(28, "milestone_28_bronze", "milestone_28_locked", "28 Day Habit Hero", "You're making this a habit"),
                new Milestone(42, "milestone_42_silver", "milestone_42_locked", "42 Day Champion", "Officially a brushing legend"),
                new Milestone(60, "milestone_60_gold", "milestone_60_locked", "60 Day Superstar", "Ultimate tooth brusher")
        };
    }
}
