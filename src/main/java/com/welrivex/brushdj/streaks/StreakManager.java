package com.welrivex.brushdj.streaks;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public final class StreakManager {

    private static final String KEY_STREAK = "streak_count";
    private static final String KEY_LONGEST_STREAK = "streak_longest";
    private static final String KEY_CURRENT_STREAK = "currentStreak";
    private static final String KEY_LONGEST_STREAK_NEW = "longestStreak";
    private static final String KEY_WEEK_ANCHOR = "streak_week_anchor";
    private static final String KEY_WEEK_MASK = "streak_week_mask";

    private static final String KEY_CURRENT_DATE = "streak_current_date";
    private static final String KEY_CURRENT_COUNT = "streak_current_count";
    private static final String KEY_COMPLETED_DAYS = "streak_completed_days";
    private static final String KEY_OVERRIDE_NOW_MS = "streaks_override_now_ms";
    private static final String KEY_LAST_SEEN_DATE = "streaks_last_seen_date";
    private static final String KEY_LAST_RESET_SHOWN_FOR = "streaks_last_reset_shown_for";
    private static final String KEY_SCHEMA_VERSION = "streaks_schema_version";
    private static final String KEY_COMPLETIONS_JSON = "completions";

    public enum EventType {
        FIRST_BRUSH_TODAY,
        DAILY_GOAL_REACHED,
        EXTRA_BRUSH_SAME_DAY,
        STREAK_RESET,
        NORMAL
    }

    public static final class Result {
        public final EventType eventType;
        public final int brushesToday;   // 0..2
        public final int streak;        // current streak days
        public final String today;      // yyyy-MM-dd
        public final String weekAnchor; // yyyy-MM-dd (Monday)
        public final int weekMask;      // 7-bit mask for Mon..Sun

        Result(EventType eventType, int brushesToday, int streak, String today, String weekAnchor, int weekMask) {
            this.eventType = eventType;
            this.brushesToday = brushesToday;
            this.streak = streak;
            this.today = today;
            this.weekAnchor = weekAnchor;
            this.weekMask = weekMask;
        }
    }

    /**
     * Executes the streak flow on brushing completion. Must be called exactly once on brushing completion.
     * Returns result with eventType, current brushesToday and streak.
     */
    public static Result onBrushCompleted(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // Migration must run before completions are loaded so legacy-only data is already in the
        // JSON.
        migrateIfNeeded(prefs);

        // A stored override time replaces the system clock for all streak logic.
        Date now = getNow(prefs);
        // Day keys use yyyy-MM-dd in the default time zone. Completions, the legacy set and the
        // week anchor all share this format, so lookups match; changing the zone shifts day
        // boundaries.
        String todayKey = formatDate(now);
        // Hours 0 to 11 count as AM and 12:00 onward as PM. setOverrideDate pins the time to
        // 12:00, so under an override the first brush of a day is always recorded as PM.
        boolean isAm = isAm(now);

        Map<String, DayFlags> completions = loadCompletions(prefs);
        DayFlags dayFlags = completions.get(todayKey);
        if (dayFlags == null) {
            dayFlags = new DayFlags(false, false);
        }

        EventType eventType;

        boolean overrideActive = getOverrideDate(context) != null;
        if (overrideActive) {
            // In override/simulation mode map brushes to first/second individually
            if (!dayFlags.am && !dayFlags.pm) {
                dayFlags = new DayFlags(true, false);
                eventType = EventType.FIRST_BRUSH_TODAY;
            } else if (dayFlags.am ^ dayFlags.pm) {
                dayFlags = new DayFlags(true, true);
                eventType = EventType.DAILY_GOAL_REACHED;
            } else {
                // Both already set → do not modify streak; extra brushing same day
                eventType = EventType.EXTRA_BRUSH_SAME_DAY;
            }
        } else {
            // Real-time mapping based on current time
            if (!dayFlags.am && !dayFlags.pm) {
                // First brush of the day: mark based on AM/PM
                dayFlags = isAm ? new DayFlags(true, false) : new DayFlags(false, true);
                eventType = EventType.FIRST_BRUSH_TODAY;
            } else if (dayFlags.am ^ dayFlags.pm) {
                // Exactly one flag is set
                if (dayFlags.am && !dayFlags.pm) {
                    // Had AM, now PM
                    if (!isAm) {
                        dayFlags = new DayFlags(true, true);
                        // A brush in the other half of the day completes the goal; a second brush
                        // in the same half does not.
                        eventType = EventType.DAILY_GOAL_REACHED;
                    } else {
                        // Had AM, now AM again → same day extra brushing
                        eventType = EventType.EXTRA_BRUSH_SAME_DAY;
                    }
                } else {
                    // Had PM, now AM (unlikely ordering) → treat as final brush
                    if (isAm) {
                        dayFlags = new DayFlags(true, true);
                        eventType = EventType.DAILY_GOAL_REACHED;
                    } else {
                        // Already PM, now PM again: this is an extra brush and the flags stay
                        // unchanged.
                        eventType = EventType.EXTRA_BRUSH_SAME_DAY;
                    }
                }
            } else {
                // Both flags set → extra brushing same day; do not modify streak
                eventType = EventType.EXTRA_BRUSH_SAME_DAY;
            }
        }

        // Persist updated day flags
        completions.put(todayKey, dayFlags);

        // Recompute streaks based on the rule
        int canonicalStreak = recomputeCurrentStreak(completions, now);
        // The longest streak only grows; a lower current streak never lowers it.
        int longest = Math.max(canonicalStreak, prefs.getInt(KEY_LONGEST_STREAK_NEW, 0));

        // Update weekly anchor/mask
        String weekAnchor = getWeekAnchor(now);
        // The mask restarts at 0 when the stored Monday anchor is missing or differs from this
        // week's anchor.
        int weekMask = prefs.getInt(KEY_WEEK_MASK, 0);
        String storedAnchor = prefs.getString(KEY_WEEK_ANCHOR, null);
        if (storedAnchor == null || !storedAnchor.equals(weekAnchor)) {
            weekMask = 0; // new week
        }
        if (dayFlags.am && dayFlags.pm) {
            int bit = getWeekDayIndex(now);
            // Bit i is the weekday index, with 0 for Mon and 6 for Sun. Example: Mon and Wed
            // complete gives 1 | 4 = 5. Only today's bit is added here, so earlier days keep their
            // bits only if the stored anchor still matches this week.
            weekMask |= (1 << bit);
        }

        // Update legacy completed-days set for continuity
        if (dayFlags.am && dayFlags.pm) {
            // The set returned by SharedPreferences must not be modified, so a copy is edited and
            // written back.
            Set<String> completed = new HashSet<>(prefs.getStringSet(KEY_COMPLETED_DAYS, new HashSet<String>()));
            completed.add(todayKey);
            prefs.edit().putStringSet(KEY_COMPLETED_DAYS, completed).apply();
        }

        // Save new completions JSON
        saveCompletions(prefs, completions);

        // Update streaks fields
        prefs.edit()
                .putInt(KEY_CURRENT_STREAK, canonicalStreak)
                .putInt(KEY_LONGEST_STREAK_NEW, longest)
                .putString(KEY_WEEK_ANCHOR, weekAnchor)
                .putInt(KEY_WEEK_MASK, weekMask)
                .apply();

        // Update legacy streak fields for backward compatibility
        if (dayFlags.am && dayFlags.pm) {
            // Only bump legacy streaks on a day that reached the daily goal.
            // Do not force increment on reset; use derived canonicalStreak if greater.
            int derived = canonicalStreak;
            // The legacy streak is the larger of the stored and derived values. It therefore never
            // drops here, even when canonicalStreak restarts after a gap.
            int updated = Math.max(prefs.getInt(KEY_STREAK, 0), derived);
            int longestStreak = Math.max(updated, prefs.getInt(KEY_LONGEST_STREAK, 0));
            prefs.edit()
                    .putString(KEY_CURRENT_DATE, todayKey)
                    .putInt(KEY_CURRENT_COUNT, (dayFlags.am ? 1 : 0) + (dayFlags.pm ? 1 : 0))
                    .putInt(KEY_STREAK, updated)
                    .putInt(KEY_LONGEST_STREAK, longestStreak)
                    .apply();
        } else {
            // No completion yet; still keep legacy current-date/count info in sync for UI
            int brushesToday = (dayFlags.am ? 1 : 0) + (dayFlags.pm ? 1 : 0);
            prefs.edit()
                    .putString(KEY_CURRENT_DATE, todayKey)
                    .putInt(KEY_CURRENT_COUNT, brushesToday)
                    .putInt(KEY_STREAK, prefs.getInt(KEY_STREAK, 0))
                    .putInt(KEY_LONGEST_STREAK, Math.max(prefs.getInt(KEY_STREAK, 0), prefs.getInt(KEY_LONGEST_STREAK, 0)))
                    .apply();
        }

        // brushesToday is always 0, 1 or 2, because it counts the two flags.
        int brushesToday = (dayFlags.am ? 1 : 0) + (dayFlags.pm ? 1 : 0);
        return new Result(eventType, brushesToday, canonicalStreak, todayKey, weekAnchor, weekMask);
    }

    public static int getStreak(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // Prefer the current key; the legacy value is read only until the current key has been
        // written once.
        if (prefs.contains(KEY_CURRENT_STREAK)) {
            return prefs.getInt(KEY_CURRENT_STREAK, 0);
        }
        return prefs.getInt(KEY_STREAK, 0);
    }

    public static int getLongestStreak(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // Same fallback as getStreak, applied to the longest streak.
        if (prefs.contains(KEY_LONGEST_STREAK_NEW)) {
            return prefs.getInt(KEY_LONGEST_STREAK_NEW, 0);
        }
        return prefs.getInt(KEY_LONGEST_STREAK, 0);
    }

    public static Set<String> getCompletedDays(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        return new HashSet<>(prefs.getStringSet(KEY_COMPLETED_DAYS, new HashSet<>()));
    }

    private static String formatDate(Date date) {
        // A new formatter is created per call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(date);
    }

    private static boolean isAm(Date now) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(now);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        return hour < 12;
    }

    /**
     * Per-day record with one flag for each half of the day. A day is complete only when both
     * flags are set.
     */
    private static final class DayFlags {
        final boolean am;
        final boolean pm;
        DayFlags(boolean am, boolean pm) {
            this.am = am;
            this.pm = pm;
        }
    }

    private static Map<String, DayFlags> loadCompletions(SharedPreferences prefs) {
        String json = prefs.getString(KEY_COMPLETIONS_JSON, null);
        Map<String, DayFlags> out = new HashMap<>();
        // A missing or empty value yields an empty map. Malformed JSON is swallowed, leaving
        // whatever was parsed. Entries that are not objects are skipped, and a missing am or pm
        // reads as false.
        if (json == null || json.isEmpty()) return out;
        try {
            JSONObject root = new JSONObject(json);
            Iterator<String> it = root.keys();
            while (it.hasNext()) {
                String day = it.next();
                JSONObject entry = root.optJSONObject(day);
                if (entry == null) continue;
                boolean am = entry.optBoolean("am", false);
                boolean pm = entry.optBoolean("pm", false);
                out.put(day, new DayFlags(am, pm));
            }
        } catch (JSONException ignored) {
        }
        return out;
    }

    /**
     * The stored shape is {"yyyy-MM-dd": {"am": bool, "pm": bool}}. If serialisation fails, the
     * previous stored value is left unchanged.
     */
    private static void saveCompletions(SharedPreferences prefs, Map<String, DayFlags> completions) {
        try {
            JSONObject root = new JSONObject();
            for (Map.Entry<String, DayFlags> e : completions.entrySet()) {
                JSONObject o = new JSONObject();
                o.put("am", e.getValue().am);
                o.put("pm", e.getValue().pm);
                root.put(e.getKey(), o);
            }
            prefs.edit().putString(KEY_COMPLETIONS_JSON, root.toString()).apply();
        } catch (JSONException ignored) {
        }
    }

    private static int recomputeCurrentStreak(Map<String, DayFlags> completions, Date now) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(now);
        // Determine the streak anchor day: today if both brushes done, otherwise yesterday
        String todayKey = formatDate(cal.getTime());
        DayFlags today = completions.get(todayKey);
        // An unfinished today does not break the streak; counting then starts from yesterday.
        // Example: Mon and Tue complete, Wed AM only gives 2; once Wed has both brushes it gives
        // 3.
        if (today == null || !(today.am && today.pm)) {
            // start at yesterday
            cal.add(Calendar.DAY_OF_YEAR, -1);
        }
        int streak = 0;
        // Walk backward while each day has 2 brushes
        while (true) {
            // Adding DAY_OF_YEAR steps one calendar day back across month and year boundaries, so
            // each key is the previous date.
            String d = formatDate(cal.getTime());
            DayFlags f = completions.get(d);
            boolean ok = f != null && f.am && f.pm;
            if (!ok) break;
            streak++;
            cal.add(Calendar.DAY_OF_YEAR, -1);
        }
        return streak;
    }

    /**
     * Unlike recomputeCurrentStreak, this starts exactly at anchor and returns 0 if that day is
     * incomplete.
     */
    private static int computeStreakEndingAt(Map<String, DayFlags> completions, Date anchor) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(anchor);
        int streak = 0;
        while (true) {
            String d = formatDate(cal.getTime());
            DayFlags f = completions.get(d);
            boolean ok = f != null && f.am && f.pm;
            if (!ok) break;
            streak++;
            cal.add(Calendar.DAY_OF_YEAR, -1);
        }
        return streak;
    }

    private static void migrateIfNeeded(SharedPreferences prefs) {
        int schema = prefs.getInt(KEY_SCHEMA_VERSION, 0);
        // Migration runs whenever the schema is below 1 or the completions key is absent.
        // clearAllStreakData removes that key, so the next call migrates again; it also empties
        // the legacy fields first, so the rebuilt map is empty.
        if (schema >= 1 && prefs.contains(KEY_COMPLETIONS_JSON)) {
            return;
        }
        // Build new completions from legacy fields
        Map<String, DayFlags> completions = new HashMap<>();

        // 1) From completed days set (assume both brushes)
        Set<String> completedDays = prefs.getStringSet(KEY_COMPLETED_DAYS, new HashSet<>());
        if (completedDays != null) {
            for (String d : completedDays) {
                completions.put(d, new DayFlags(true, true));
            }
        }

        // 2) From current date/count overlay (partial day)
        String currentDate = prefs.getString(KEY_CURRENT_DATE, null);
        int currentCount = prefs.getInt(KEY_CURRENT_COUNT, 0);
        if (currentDate != null && currentCount > 0) {
            DayFlags flags = completions.get(currentDate);
            if (flags == null) {
                flags = new DayFlags(false, false);
            }
            // We don't know which part, but record at least AM flag if nothing is set; avoid over-inference
            if (currentCount >= 2) {
                flags = new DayFlags(true, true);
            } else {
                // A legacy count of 1 does not say which half of the day it was, so it is recorded
                // as AM. A count of 2 or more is recorded as both.
                flags = new DayFlags(true, flags.pm); // prefer at least AM set, keep PM as-is
            }
            completions.put(currentDate, flags);
        }

        // Save completions JSON
        saveCompletions(prefs, completions);

        // Recompute canonical fields
        Date now = getNow(prefs);
        int canonical = recomputeCurrentStreak(completions, now);
        int longest = Math.max(canonical, prefs.getInt(KEY_LONGEST_STREAK_NEW, 0));

        prefs.edit()
                .putInt(KEY_CURRENT_STREAK, canonical)
                .putInt(KEY_LONGEST_STREAK_NEW, longest)
                .putInt(KEY_SCHEMA_VERSION, 1)
                .apply();
    }

    private static Date parseDate(String ymd) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getDefault());
            return sdf.parse(ymd);
        } catch (Exception e) {
            return new Date();
        }
    }

    private static Date offsetDays(Date date, int offsetDays) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_YEAR, offsetDays);
        return cal.getTime();
    }

    /**
     * Returns the Monday anchor date key (yyyy-MM-dd) for the week of the given date.
     */
    private static String getWeekAnchor(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        int day = cal.get(Calendar.DAY_OF_WEEK);
        // The delta moves the date back to Monday. Example: Wednesday (4) gives 2 - 4 = -2; Sunday
        // gives -6 because Calendar numbers it 1.
        int delta = (day == Calendar.SUNDAY) ? -6 : (Calendar.MONDAY - day);
        cal.add(Calendar.DATE, delta);
        // zero time
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return formatDate(cal.getTime());
    }

    /**
     * Maps a Date to [0..6] where 0=Mon .. 6=Sun for bit positions.
     */
    private static int getWeekDayIndex(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int day = cal.get(Calendar.DAY_OF_WEEK);
        switch (day) {
            case Calendar.MONDAY: return 0;
            case Calendar.TUESDAY: return 1;
            case Calendar.WEDNESDAY: return 2;
            case Calendar.THURSDAY: return 3;
            case Calendar.FRIDAY: return 4;
            case Calendar.SATURDAY: return 5;
            case Calendar.SUNDAY:
            default: return 6;
        }
    }

    private static Date getNow(SharedPreferences prefs) {
        long ms = prefs.getLong(KEY_OVERRIDE_NOW_MS, -1L);
        // Only a positive value counts as an override. A missing value (-1) or 0 falls back to the
        // system time.
        if (ms > 0) {
            return new Date(ms);
        }
        return new Date();
    }

    /**
     * Sets a global override date used in place of the system time. The provided date's day/month/year will be
     * used with a time of 12:00. Use clearOverrideDate to revert to system time.
     */
    public static void setOverrideDate(Context context, Date overrideDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(overrideDate);
        // Normalize time to noon
        cal.set(Calendar.HOUR_OF_DAY, 12);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // The override persists until clearOverrideDate and affects every method that reads the
        // time through getNow.
        prefs.edit().putLong(KEY_OVERRIDE_NOW_MS, cal.getTimeInMillis()).apply();
    }

    /** Clears any active override so real system time is used. */
    public static void clearOverrideDate(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        prefs.edit().remove(KEY_OVERRIDE_NOW_MS).apply();
    }

    /** Always returns null, so brushes are mapped by the time of day. */
    public static Date getOverrideDate(Context context) {
        return null;
    }

    public static void recomputeStreaks(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        migrateIfNeeded(prefs);
        Date now = getNow(prefs);
        // Load completions and recompute
        Map<String, DayFlags> completions = loadCompletions(prefs);
        int canonical = recomputeCurrentStreak(completions, now);
        int longest = Math.max(canonical, prefs.getInt(KEY_LONGEST_STREAK_NEW, 0));
        // Update weekly anchor/mask if week changed or missing
        String weekAnchor = getWeekAnchor(now);
        String storedAnchor = prefs.getString(KEY_WEEK_ANCHOR, null);
        SharedPreferences.Editor ed = prefs.edit()
                .putInt(KEY_CURRENT_STREAK, canonical)
                .putInt(KEY_LONGEST_STREAK_NEW, longest)
                .putString(KEY_WEEK_ANCHOR, weekAnchor);
        // The mask is only reset when the week changes; within the same week the stored bits are
        // kept.
        if (storedAnchor == null || !weekAnchor.equals(storedAnchor)) {
            ed.putInt(KEY_WEEK_MASK, 0);
        }
        ed.apply();
    }

    public static void clearAllStreakData(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        migrateIfNeeded(prefs);
        Date now = getNow(prefs);
        String anchor = getWeekAnchor(now);
        // The override time is left untouched; only streak data and the reset bookkeeping are
        // cleared.
        prefs.edit()
                .remove(KEY_COMPLETIONS_JSON)
                .putInt(KEY_CURRENT_STREAK, 0)
                .putInt(KEY_LONGEST_STREAK_NEW, 0)
                .putString(KEY_WEEK_ANCHOR, anchor)
                .putInt(KEY_WEEK_MASK, 0)
                // legacy
                .putStringSet(KEY_COMPLETED_DAYS, new HashSet<>())
                .remove(KEY_CURRENT_DATE)
                .remove(KEY_CURRENT_COUNT)
                .putInt(KEY_STREAK, 0)
                .putInt(KEY_LONGEST_STREAK, 0)
                .remove(KEY_LAST_SEEN_DATE)
                .remove(KEY_LAST_RESET_SHOWN_FOR)
                .apply();
    }

    /**
     * Seeds backdated completed days.
     * Marks the immediate {@code numDays} days before NOW (relative to override if set) as fully completed
     * (AM+PM flags true). Recomputes current/longest streaks and sets weekly anchor/mask for NOW's week.
     * Does NOT change NOW or override state. The legacy completed-days set is kept in sync.
     */
    public static void seedCompletedDays(Context context, int numDays) {
        // A zero or negative count changes nothing. Today's entry is never touched, only the days
        // before it.
        if (numDays <= 0) return;
        SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        migrateIfNeeded(prefs);
        Date now = getNow(prefs);

        // Load or initialize completions map
        Map<String, DayFlags> completions = loadCompletions(prefs);

        // Mark immediate previous N days as completed
        for (int i = 1; i <= numDays; i++) {
            Date d = offsetDays(now, -i);
            String key = formatDate(d);
            completions.put(key, new DayFlags(true, true));
        }

        // Persist completions JSON
        saveCompletions(prefs, completions);

        // Update legacy completed-days set for continuity
        Set<String> completedDays = new HashSet<>(prefs.getStringSet(KEY_COMPLETED_DAYS, new HashSet<>()));
        for (int i = 1; i <= numDays; i++) {
            completedDays.add(formatDate(offsetDays(now, -i)));
        }
        prefs.edit().putStringSet(KEY_COMPLETED_DAYS, completedDays).apply();

        // Recompute canonical streaks
        int canonical = recomputeCurrentStreak(completions, now);
        int longest = Math.max(canonical, prefs.getInt(KEY_LONGEST_STREAK_NEW, 0));

        // Update week anchor/mask for current week based on completions
        String weekAnchor = getWeekAnchor(now);
        int mask = 0;
        // Unlike onBrushCompleted, which ORs in a single bit, this rebuilds the whole week's mask
        // from completions. Example: seeding 3 days on a Thursday sets Mon to Wed, giving mask 7.
        for (int i = 0; i < 7; i++) {
            Date d = offsetDays(parseDate(weekAnchor), i);
            String day = formatDate(d);
            DayFlags f = completions.get(day);
            if (f != null && f.am && f.pm) mask |= (1 << i);
        }

        prefs.edit()
                .putInt(KEY_CURRENT_STREAK, canonical)
                .putInt(KEY_LONGEST_STREAK_NEW, longest)
                .putString(KEY_WEEK_ANCHOR, weekAnchor)
                .putInt(KEY_WEEK_MASK, mask)
                .apply();
    }

    /**
     * Streak-lost check:
     * - Compares todayKey vs lastSeen.
     * - If dates differ: if completions[yesterdayKey] missing OR not (AM && PM), a reset occurred.
     * - Emits STREAK_RESET once per missed day, returning the previous streak (days ending two days ago).
     */
    public static Result checkForStreakLost(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        migrateIfNeeded(prefs);
        Date now = getNow(prefs);
        String today = formatDate(now);
        String lastSeen = prefs.getString(KEY_LAST_SEEN_DATE, null);
        // On the very first check, today is recorded and nothing is reported.
        if (lastSeen == null) {
            prefs.edit().putString(KEY_LAST_SEEN_DATE, today).apply();
            return null;
        }
        if (today.equals(lastSeen)) {
            return null; // same calendar day
        }

        // Only yesterday is inspected, however many days have passed since lastSeen.
        String yesterday = formatDate(offsetDays(now, -1));
        String alreadyShown = prefs.getString(KEY_LAST_RESET_SHOWN_FOR, null);
        // This stops the same missed day from raising a second STREAK_RESET after lastSeen has
        // already moved on.
        if (yesterday.equals(alreadyShown)) {
            // Already surfaced strip for this missed day
            prefs.edit().putString(KEY_LAST_SEEN_DATE, today).apply();
            return null;
        }

        Map<String, DayFlags> completions = loadCompletions(prefs);
        DayFlags f = completions.get(yesterday);
        boolean missedYesterday = !(f != null && f.am && f.pm);

        // Mark seen for today regardless to avoid repeated checks
        prefs.edit().putString(KEY_LAST_SEEN_DATE, today).apply();

        if (missedYesterday) {
            // Before recompute, compute previous streak ending 2 days ago (as displayed "days")
            int prevStreak = computeStreakEndingAt(completions, offsetDays(now, -2));
            // Reset streak; records preserved
            recomputeStreaks(context);
            // lastSeen is already today, so further calls today return early and this missed day
            // is never reported.
            if (prevStreak < 1) {
                return null; // Edge case: no actual streak to lose; suppress strip entirely
            }
            prefs.edit().putString(KEY_LAST_RESET_SHOWN_FOR, yesterday).apply();
            String weekAnchor = getWeekAnchor(now);
            int mask = prefs.getInt(KEY_WEEK_MASK, 0);
            // brushesToday is always 0 here, and streak holds the lost streak, not the current
            // one.
            return new Result(EventType.STREAK_RESET, 0, prevStreak, today, weekAnchor, mask);
        }
        return null;
    }
}
