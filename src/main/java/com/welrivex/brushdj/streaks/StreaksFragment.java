/*
 * Shows the current and longest streaks and a month calendar that highlights completed days,
 * reading all values from StreakManager. The views are built once in onCreateView, and every later
 * refresh goes through the updateUi Runnable, which redraws the header, passes the completed-day
 * set to the adapter and re-reads both counts. Month changes from the buttons or from horizontal
 * swipes go through animateMonthChange, which slides the grid out, moves currentMonth and runs
 * updateUi before sliding the grid back in. Setting or clearing the developer date override stores
 * the change, asks StreakManager to recompute streaks and then refreshes.
 */
package com.welrivex.brushdj.streaks;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrivex.brushdj.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Set;

public class StreaksFragment extends Fragment {

    private RecyclerView calendarGrid;
    private TextView tvCalHeader;
    private View streakSummaryCard;
    /**
     * Always points at the 1st of the shown month, both in onCreateView and after a date is
     * picked, so month arithmetic and the leading blank count stay correct.
     */
    private Calendar currentMonth;
    private CalendarAdapter adapter;
    /**
     * Opens a date picker preset to the active override date, or to today when none is set.
     * Picking a date stores it as the override, moves the calendar to that month, recomputes
     * streaks and redraws. The picked Calendar keeps the current time of day, because set(year,
     * month, day) leaves the hour and minute unchanged.
     */
    private void openDevDatePicker() {
        Calendar c = Calendar.getInstance();
        java.util.Date override = StreakManager.getOverrideDate(requireContext());
        if (override != null) c.setTime(override);
        int y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH), d = c.get(Calendar.DAY_OF_MONTH);

        new DatePickerDialog(requireContext(), (v, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            picked.set(year, month, day);
            StreakManager.setOverrideDate(requireContext(), picked.getTime());

            // jump calendar view to selected month
            currentMonth.set(year, month, 1);

            // Streaks are recomputed before the redraw so that updateUi reads values based on the
            // new override date.
            StreakManager.recomputeStreaks(requireContext());
            updateUi.run();
        }, y, m, d).show();
    }

    /**
     * The override is removed first so the recompute uses the real date, and only after that is
     * the UI redrawn.
     */
    private void clearDevDateOverride() {
        StreakManager.clearOverrideDate(requireContext());
        StreakManager.recomputeStreaks(requireContext());
        updateUi.run();
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_progress_streaks, container, false);

        // Top cards
        TextView tvStreakValue = root.findViewById(R.id.tv_streak_value);
        TextView tvStreakLabel = root.findViewById(R.id.tv_streak_label);
        TextView tvStreakHint  = root.findViewById(R.id.tv_streak_hint);

        TextView tvLongestValue    = root.findViewById(R.id.tv_longest_value);


        // Calendar
        tvCalHeader  = root.findViewById(R.id.tv_calendar_header);

        ImageButton btnPrev = root.findViewById(R.id.btn_prev_month);
        ImageButton btnNext = root.findViewById(R.id.btn_next_month);


        calendarGrid = root.findViewById(R.id.calendar_grid);
        streakSummaryCard = root.findViewById(R.id.card_streak_summary);




        // Load values + explicit day strings
        int streak  = StreakManager.getStreak(requireContext());
        int longest = StreakManager.getLongestStreak(requireContext());

        // These are the initial values; the updateUi run at the end of this method sets both
        // counts again.
        tvStreakValue.setText(String.valueOf(streak));


        tvStreakLabel.setText(" Day Streak");


        // getQuantityString picks the plural form from longest and also uses it as the format
        // argument, so 1 and 5 get different wording.
        tvLongestValue.setText(getResources().getQuantityString(
                R.plurals.days, longest, longest));


        // Calendar data setup
        currentMonth = Calendar.getInstance();
        // Day 1 matters here: add(MONTH, 1) from Jan 31 would clamp to the end of February and
        // then keep drifting, and setMonth takes the number of leading blanks from this date's
        // weekday.
        currentMonth.set(Calendar.DAY_OF_MONTH, 1); // start on the 1st
        adapter = new CalendarAdapter();
        // Seven columns, one per weekday starting on Monday, to match the blanks from
        // dayOfWeekMonFirst.
        calendarGrid.setLayoutManager(new GridLayoutManager(requireContext(), 7));
        calendarGrid.setAdapter(adapter);

        // UI updater (used when month changes)
        updateUi = () -> {
            // The header shows the full month name and four-digit year in the default locale.
            String headerText = new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(currentMonth.getTime());
            java.util.Date ov = StreakManager.getOverrideDate(requireContext());
            // The DEV suffix shows that streaks are being computed against an override date.
            tvCalHeader.setText(ov != null ? (headerText + " • DEV") : headerText);

            // Rebuilds every grid cell from the shared currentMonth and the latest completed-day
            // set; the adapter clones the Calendar, so currentMonth does not move.
            adapter.setMonth(currentMonth, StreakManager.getCompletedDays(requireContext()));


            // The counts are read again on each run because the recompute and clear paths can
            // change them.
            int currentStreak = StreakManager.getStreak(requireContext());
            int longestStreak = StreakManager.getLongestStreak(requireContext());
            tvStreakValue.setText(String.valueOf(currentStreak));
            tvLongestValue.setText(getResources().getQuantityString(R.plurals.days, longestStreak, longestStreak));
        };

        // The buttons and the swipes both call animateMonthChange, so they animate the same way.
        btnPrev.setOnClickListener(v -> animateMonthChange(-1));
        btnNext.setOnClickListener(v -> animateMonthChange(1));

// Make swipe left/right change the month
        android.view.GestureDetector.SimpleOnGestureListener gl = new android.view.GestureDetector.SimpleOnGestureListener() {
            // Minimum horizontal travel in pixels, and minimum horizontal speed in pixels per
            // second, for a fling to count.
            private static final int SWIPE_THRESHOLD = 80;
            private static final int SWIPE_VELOCITY_THRESHOLD = 300;

            // Returning true on down keeps the gesture going: the touch listener passes this
            // result back, and a false on ACTION_DOWN would stop further events reaching the view.
            @Override public boolean onDown(android.view.MotionEvent e) { return true; }

            @Override
            public boolean onFling(android.view.MotionEvent e1, android.view.MotionEvent e2, float velocityX, float velocityY) {
                // Either event can be null when the down event was not seen, and such flings are
                // ignored.
                if (e1 == null || e2 == null) return false;
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // A fling must be mostly horizontal and pass both thresholds. For example, dx =
                // -120, dy = 30 and velocityX = -900 qualifies and moves to the next month, while
                // dx = -60 fails the 80 px distance check.
                if (Math.abs(dx) > Math.abs(dy) && Math.abs(dx) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                    if (dx < 0) animateMonthChange(+1);   // swipe left -> next
                    else        animateMonthChange(-1);   // swipe right -> prev
                    return true;
                }
                return false;
            }
        };
        android.view.GestureDetector detector = new android.view.GestureDetector(requireContext(), gl);
        View.OnTouchListener swipeListener = (vTarget, mEvent) -> {
            // Ask the parent not to intercept while user is dragging
            if (mEvent.getActionMasked() == android.view.MotionEvent.ACTION_DOWN
                    || mEvent.getActionMasked() == android.view.MotionEvent.ACTION_MOVE) {
                // Without this, a scrolling ancestor could take over the drag before the fling is
                // recognised.
                android.view.ViewParent p = vTarget.getParent();
                if (p != null) p.requestDisallowInterceptTouchEvent(true);
            }
            // Let the detector consume gestures on this view
            return detector.onTouchEvent(mEvent);
        };

// Apply to both calendar + header
        calendarGrid.setOnTouchListener(swipeListener);
        // The header gets the same listener, so a swipe over the month title also changes the
        // month.
        tvCalHeader.setOnTouchListener(swipeListener);

        // The first run fills the header, the grid and the counts; it has to come after updateUi
        // is assigned above.
        updateUi.run();
        return root;
    }

    /**
     * Returning true consumes the long press, so no ordinary click is delivered as well.
     */
    private boolean onClearDevOverrideLongClick(View v) {
        clearDevDateOverride();
        return true;
    }
    private boolean onClearDevOverrideLongClickAlt(View v) {
        clearDevDateOverride();
        return true;
    }
    private boolean onClearAllStreakDataLongClick(View v) {
        // Asks for confirmation first. Only the Clear button wipes the data and redraws; Cancel
        // closes the dialog and changes nothing.
        new android.app.AlertDialog.Builder(requireContext())
                .setTitle("Clear all streak data?")
                .setMessage("This will remove all completions and reset current/longest streak. Dev date override will be kept.")
                .setPositiveButton("Clear", (d, w) -> {
                    StreakManager.clearAllStreakData(requireContext());
                    updateUi.run();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        return true;
    }


    /**
     * Null until onCreateView assigns it; every refresh path, including the animation and the
     * dialogs, calls it.
     */
    private Runnable updateUi;
    /**
     * Slides the grid out for 180 ms, swaps the month while the grid is invisible, then slides it
     * back in from the other side for another 180 ms.
     */
    private void animateMonthChange(int deltaMonths) {
        // Direction: +1 (next) slides to left; -1 (prev) slides to right
        final float w = calendarGrid.getWidth();
        // A zero width means the grid has not been measured yet, so the call is re-posted to run
        // after layout, when the width is real.
        if (w == 0) { // not laid out yet
            calendarGrid.post(() -> animateMonthChange(deltaMonths));
            return;
        }

        // For w = 1080 and deltaMonths = +1, the grid leaves to -1080 and comes back from +1080;
        // for -1 both signs flip.
        final float outTarget = (deltaMonths > 0) ? -w : w;
        final float inStart   = (deltaMonths > 0) ? w : -w;

        // 1) Slide current grid out while fading
        calendarGrid.animate()
                .translationX(outTarget)
                .alpha(0f)
                .setDuration(180)
                .withEndAction(() -> {
                    // The screen may have been left during the slide-out.
                    if (!isAdded()) return;
                    // 2) Change the month & data
                    currentMonth.add(Calendar.MONTH, deltaMonths);
                    updateUi.run(); // refreshes header text and adapter

                    // 3) Pop in from opposite side
                    calendarGrid.setTranslationX(inStart);
                    calendarGrid.setAlpha(0f);
                    // The grid is first placed on the far side and made fully transparent; without
                    // that, the second animation would start from where the first one ended.
                    calendarGrid.animate()
                            .translationX(0f)
                            .alpha(1f)
                            .setDuration(180)
                            .start();
                })
                .start();
    }
    /**
     * Holds one Cell per grid position: blanks for the weekdays before the 1st, then one entry for
     * each day of the month.
     */
    private static class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.DayVH> {
        /**
         * An immutable value for one grid slot; blank cells carry day 0 and are never completed.
         */
        static class Cell {
            final boolean isBlank;
            final int day;
            final boolean completed;
            private Cell(boolean isBlank, int day, boolean completed){
                this.isBlank=isBlank; this.day=day; this.completed=completed;
            }
            static Cell blank(){ return new Cell(true, 0, false); }
            static Cell day(int d, boolean c){ return new Cell(false, d, c); }
        }

        private final ArrayList<Cell> cells = new ArrayList<>();

        /**
         * Rebuilds the cells from scratch. A 31-day month that starts on a Sunday gives 6 blanks
         * plus 31 days, 37 cells in all. A null completedDays leaves every day not completed.
         */
        void setMonth(Calendar month, Set<String> completedDays) {
            cells.clear();
            // The clone is stepped through the days below so the caller's Calendar is not moved.
            Calendar c = (Calendar) month.clone();
            // Reads the weekday of the Calendar's current day, so month must be on the 1st for the
            // offset to be right.
            int leading = dayOfWeekMonFirst(c); // blanks (Mon=0..Sun=6)
            for (int i=0;i<leading;i++) cells.add(Cell.blank());

            int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            SimpleDateFormat key = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

            for (int d=1; d<=max; d++) {
                c.set(Calendar.DAY_OF_MONTH, d);
                // Keys are formatted as yyyy-MM-dd and must exactly match the strings in
                // completedDays for a day to be highlighted.
                String k = key.format(c.getTime());

                boolean completed = completedDays != null && completedDays.contains(k);


                cells.add(Cell.day(d, completed));
            }
            // A full refresh is used because the cell count and the contents can all change
            // between months.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public DayVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the item view itself.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_calendar_day, parent, false);
            return new DayVH(v);
        }

        @Override
        public void onBindViewHolder(@NonNull DayVH holder, int position) {
            Cell cell = cells.get(position);

            // Holders are reused, so a blank cell must clear the text and hide any highlight left
            // from an earlier day.
            if (cell.isBlank) {
                holder.day.setText("");
                holder.highlight.setVisibility(View.GONE);
                return;
            }

            holder.day.setText(String.valueOf(cell.day));

            // circle behind number when completed
            holder.highlight.setVisibility(cell.completed ? View.VISIBLE : View.GONE);

            // text color: white on completed, black otherwise
            int color = cell.completed ? Color.WHITE : Color.BLACK;
            // The colour and typeface are set in both branches for the same reuse reason.
            holder.day.setTextColor(color);

            // bold for completed
            holder.day.setTypeface(null, cell.completed ? Typeface.BOLD : Typeface.NORMAL);
        }

        @Override
        public int getItemCount() {
            return cells.size();
        }

        // Mon=0..Sun=6
        private int dayOfWeekMonFirst(Calendar c){
            int dow = c.get(Calendar.DAY_OF_WEEK); // Sun=1..Sat=7
            switch (dow){
                case Calendar.MONDAY: return 0;
                case Calendar.TUESDAY: return 1;
                case Calendar.WEDNESDAY: return 2;
                case Calendar.THURSDAY: return 3;
                case Calendar.FRIDAY: return 4;
                case Calendar.SATURDAY: return 5;
                // Only Sunday reaches this branch, since the cases above cover the other six
                // weekdays.
                default: return 6; // Sunday
            }
        }

        static class DayVH extends RecyclerView.ViewHolder {
            final TextView day;
            final View highlight;
            /**
             * Looks up the day text and the highlight view once per holder, so binding avoids
             * repeated findViewById calls.
             */
            DayVH(@NonNull View itemView){
                super(itemView);
                day = itemView.findViewById(R.id.tv_day);
                highlight = itemView.findViewById(R.id.highlight_bg);
            }
        }
    }
}
