/*
 * Scrolls one line of text sideways inside a ScrollView that holds a single centred TextView,
 * moving it a density-scaled step on each tick. startMarquee() starts a worker thread in
 * animateTextView(), which waits for layout and places the text just outside one edge. That thread
 * then posts MarqueeRunnable to the main thread once per period set by setMarqueeSpeed(). Each run
 * advances the scroll, restarts or stops at the far edge, and may fire a listener when a chosen
 * substring passes the centre. The two threads share lineL, lineR, width, repeat and scroll plus
 * the volatile start, pause and animating flags; setText() reads the TextView layout at once, so
 * it needs one to exist.
 */
package com.welrivex.brushdj.libs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.welrivex.brushdj.BrushDJApplication;
import com.welrivex.brushdj.R;
import com.welrivex.brushdj.musicplayer.PlayerFragment;

import java.util.Locale;

/**
 * Text view useful for scrolling a long sentence/paragraph horizontally very
 * conveniently.
 */
public class MarqueeTextView extends ScrollView {

    /**
     * Milliseconds per second; setMarqueeSpeed divides this by the speed to get the tick period.
     */
    private static final double SECOND = 1000.0;

    private static final int MIN_MARQUEE_SPEED = 1;
    private static final int MAX_MARQUEE_SPEED = 1000;

    /**
     * These flags are written on the main thread and read by the loop on its worker thread, hence
     * volatile. Clearing marqueeStarted or setting marqueePaused ends the loop, and isAnimating
     * stops startMarquee from launching a second one.
     */
    private volatile boolean marqueeStarted;
    private volatile boolean marqueePaused;
    private volatile boolean isAnimating;

    /**
     * Bound to the main looper in init, so the MarqueeRunnable posted through it touches the
     * TextView on the UI thread.
     */
    @Nullable
    private Handler handler;

    @Nullable
    private TextView textView;

    /**
     * marqueeSpeed is clamped to 1..1000, and marqueeSpeedMillis is the sleep and posting period
     * derived from it.
     */
    private int marqueeSpeed;
    private long marqueeSpeedMillis;

    /**
     * Pixels moved per tick, equal to the display density rounded; for example, 2.625 gives 3 px.
     */
    private int unitDisplacement;

    public static final int REPEAT_LIMIT_NONE = -1;

    /**
     * Number of passes before stopping; REPEAT_LIMIT_NONE scrolls forever.
     */
    private int repeatLimit = REPEAT_LIMIT_NONE;

    /**
     * Left and right x of the last layout line, in TextView content coordinates; the start and end
     * scroll positions are computed from them.
     */
    private float lineL, lineR;
    /**
     * Ink width of the whole text, from widthOf. MarqueeRunnable scrolls only when this is
     * positive and close to or above the parent width.
     */
    private int width;

    /**
     * repeat counts finished passes against repeatLimit, and scroll counts ticks in the current
     * pass as a multiplier on unitDisplacement. setText resets both.
     */
    private int repeat = 0;
    private int scroll = 0;

    /**
     * Static, so one value serves every instance. MarqueeRunnable reads it, whereas setText,
     * onAttachedToWindow and animateTextView call isRtl directly; setRtl and init refresh it.
     */
    public static boolean RTL;

    private @Nullable
    ScrollEndListener scrollEndListener;

    private @Nullable
    SpecificScrollListener specificScrollListener;

    /**
     * Identifier given to setText and handed back to ScrollEndListener, so the caller can tell
     * which text finished; it stays -1 until setText runs.
     */
    private int stringId = -1;

    private boolean checkSpecificText = false;

    /**
     * Content x of the tracked substring; -1 marks it as not yet computed.
     */
    private float specificTextPosition = -1;

    /**
     * Called from stopMarquee with the stringId of the current text.
     */
    public interface ScrollEndListener {
        void scrollFinished(int stringId);
    }

    /**
     * Fired at most once per setText, when the tracked substring reaches the view's centre.
     */
    public interface SpecificScrollListener {
        void specificTextInCentre();
    }

    /**
     * Create a new {@link MarqueeTextView} instance.
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Create a new {@link MarqueeTextView} instance.
     *
     * @param context
     */
    public MarqueeTextView(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * Create a new {@link MarqueeTextView} instance.
     *
     * @param context
     * @param attrs
     */
    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Updates the shared RTL flag that every instance's MarqueeRunnable reads.
     */
    public static void setRtl(Context context) {

        RTL = isRtl(context);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    /**
     * Set the text to be marqueed horizontally.
     *
     * @param text
     */
    public void setText(CharSequence text, int stringId) {

        // To hide text view when text is being measured.
        setVisibility(INVISIBLE);

        // width must be remeasured for the new text before the runnable compares it with the
        // parent width.
        textView.setText(text);
        width = widthOf(textView);

        repeat = 0;
        scroll = 0;

        // The following lines centre the last line of text. For example, a 400 px TextView with
        // the line spanning 0 to 300 gives measured 100 and scrollX 0 - 50 = -50, leaving 50 px on
        // each side; measured / 2 is integer division.
        final Layout layout = textView.getLayout();

        lineL = layout.getLineLeft(layout.getLineCount() - 1);
        lineR = layout.getLineRight(layout.getLineCount() - 1);
        final int primary = textView.getWidth();
        final int measured = primary - Math.round(lineR - lineL);

        if (!isRtl(getContext())) {
            textView.setScrollX(Math.round(lineL - measured / 2));
        } else {
            textView.setScrollX(Math.round(lineR + measured / 2));
        }

        setVisibility(VISIBLE);

        this.stringId = stringId;

        // Only the SCROLL_INITIAL id turns on the substring check, and its position is computed
        // now from the fresh layout. Any other id turns the check off.
        if (stringId == PlayerFragment.SCROLL_INITIAL) {

            checkSpecificText = true;
        } else {

            checkSpecificText = false;
        }

        if (checkSpecificText) {

            initSpecificTextPosition();
        }

        // The animation thread later moves the text to its off-screen starting offset, replacing
        // this centred position.
        startMarquee();
    }

    /**
     * Get the marquee horizontal scrolling speed. The higher this value the faster
     * the scroll.
     *
     * @return speed
     */
    public int getMarqueeSpeed() {
        return marqueeSpeed;
    }

    /**
     * Set the marquee horizontal scrolling speed. The higher this value the faster
     * the scroll.
     *
     * @param marqueeSpeed
     */
    public void setMarqueeSpeed(int marqueeSpeed) {
        // Clamps the speed, then derives the period: 0 becomes 1 and gives 1000 ms, 50 gives 20
        // ms, and 2000 becomes 1000 and gives 1 ms.
        this.marqueeSpeed = Math.min(MAX_MARQUEE_SPEED, Math.max(MIN_MARQUEE_SPEED, marqueeSpeed));
        this.marqueeSpeedMillis = (long) (SECOND / this.marqueeSpeed);
    }

    /**
     * Start text view marquee.
     */
    public void startMarquee() {
        if (textView != null) {
            marqueeStarted = true;
            marqueePaused = false;

            // If a loop is still running, resetting the flags above keeps it going. Otherwise a
            // new worker thread runs it, since the loop sleeps and has to stay off the main
            // thread.
            if (!isAnimating) {
                isAnimating = true;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        animateTextView();
                    }
                }).start();
            }
        }
    }

    /**
     * Stop text view marquee.
     */
    public void stopMarquee() {
        // Clearing the flag ends the worker loop after its current sleep. The listener is called
        // on the calling thread, which is the main thread when MarqueeRunnable triggers the stop.
        marqueeStarted = false;

        if (null != scrollEndListener) {
            scrollEndListener.scrollFinished(stringId);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A marquee that was running, or that init marked as started, resumes here. The posted
        // step reads the parent's width, moves the text just beyond the starting edge, and
        // restarts the loop that onDetachedFromWindow paused.
        if (marqueeStarted) {
            textView.post(new Runnable() {
                @Override
                public void run() {

                    int containerSize = ((ViewGroup) textView.getParent()).getWidth();


                    if (!isRtl(getContext())) {

                        textView.scrollTo(Math.round(lineL) - containerSize, 0);
                    } else {

                        textView.scrollTo(Math.round(lineR) + containerSize, 0);
                    }

                    startMarquee();
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pausing makes the worker loop exit and clear isAnimating, so the next startMarquee
        // launches a fresh thread.
        marqueePaused = true;
    }

    @Override
    protected float getLeftFadingEdgeStrength() {
        if (getChildCount() == 0) {
            return 0.0F;
        }

        // Strength grows with how far the text has scrolled left and is full at the fade length;
        // with a 30 px length and scrollX 15 it is 0.5.
        final int length = getHorizontalFadingEdgeLength();
        final int l = textView.getScrollX();

        if (l < length) {
            return l / (float) length;
        }

        return 1.0F;
    }

    @Override
    protected float getRightFadingEdgeStrength() {
        if (getChildCount() == 0) {
            return 0.0F;
        }

        // For example, lineR 900, scrollX 500 and a 400 px view leave 0 px hidden, so there is no
        // right fade; 15 px hidden gives 0.5 with a 30 px length.
        final int length = getHorizontalFadingEdgeLength();
        // The text still hidden past the right edge.
        final int l = Math.round(lineR) - textView.getScrollX() - getWidth();

        if (l < length) {
            return l / (float) length;
        }

        return 1.0F;
    }

    private void init(Context context, AttributeSet attrs) {
        // To hide text view when text is being measured.
        setVisibility(INVISIBLE);

        // A main-looper handler, so the worker thread can hand scroll updates to the UI thread.
        handler = new Handler(Looper.getMainLooper());

        unitDisplacement = Math.round(getResources().getDisplayMetrics().density);

        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Single-line mode keeps all the text on one line, so lineL and lineR taken from the last
        // line span the whole text.
        textView.setSingleLine(true);
        textView.setTextSize(20);
        textView.setFocusableInTouchMode(true);

        // Default Values.
        repeat = 0;
        scroll = 0;

        // Changing scrollview default settings.
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setHorizontalFadingEdgeEnabled(true);
        setVerticalFadingEdgeEnabled(false);
        setFadingEdgeLength(30);

        // We need to retrieve styled attributes to initialize proper variables and text view colors, etc.
        if (null != attrs) {
            final TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.MarqueeTextView, 0, 0);

            // The text is first read literally. If the attribute is a string resource, it is
            // reread through getString so the resolved resource text wins.
            textView.setText(arr.getText(R.styleable.MarqueeTextView_text));

            final int stringId = arr.getResourceId(R.styleable.MarqueeTextView_text, 0);
            if (stringId > 0) {
                textView.setText(context.getString(stringId));
            }

            // Colour follows the same pattern: a literal or default colour first, replaced by the
            // referenced colour resource when there is one.
            textView.setTextColor(arr.getColor(R.styleable.MarqueeTextView_textColor,
                    ContextCompat.getColor(context, android.R.color.primary_text_light)));

            final int colorId = arr.getResourceId(R.styleable.MarqueeTextView_textColor, 0);
            if (colorId > 0) {
                textView.setTextColor(ContextCompat.getColor(context, colorId));
            }

            final int fontFamily = arr.getInt(R.styleable.MarqueeTextView_typeface, 0);
            final int textStyle = arr.getInt(R.styleable.MarqueeTextView_textStyle, 0);

            // Typeface values 1, 2 and 3 select sans-serif, serif and monospace; 0 or any other
            // value keeps the default, and textStyle is applied on top.
            final Typeface typeface = fontFamily == 1 ? Typeface.SANS_SERIF : fontFamily == 2 ? Typeface.SERIF : fontFamily == 3 ? Typeface.MONOSPACE : Typeface.DEFAULT;

            textView.setTypeface(typeface, textStyle);

            final int textAppearanceId = arr.getResourceId(R.styleable.MarqueeTextView_textAppearance, 0);
            if (textAppearanceId > 0) {
                // setTextAppearance(int) exists only from API 23, so older releases use the
                // Context overload.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    textView.setTextAppearance(context, textAppearanceId);
                } else {
                    textView.setTextAppearance(textAppearanceId);
                }
            }

            // A missing speed attribute reads as 0, which is clamped to 1 for a 1000 ms tick. An
            // integer resource reference then overrides it.
            setMarqueeSpeed(arr.getInt(R.styleable.MarqueeTextView_speed, 0));

            final int speedId = arr.getResourceId(R.styleable.MarqueeTextView_speed, 0);
            if (speedId > 0) {
                setMarqueeSpeed(context.getResources().getInteger(speedId));
            }

            arr.getBoolean(R.styleable.MarqueeTextView_autoStart, true);

            final SharedPreferences prefs = getContext().getSharedPreferences("prefs", Context.MODE_PRIVATE);
            // When the stored firstRun flag is false, the marquee is marked as started, so
            // onAttachedToWindow begins scrolling without a startMarquee call.
            final boolean firstRun = prefs.getBoolean("firstRun", true);

            if (!firstRun) {

                marqueeStarted = true;
            }

            // Recycling returns the attribute array, so it has to come after every read from arr.
            arr.recycle();

            // width is measured from the attribute text here, and again by setText().
            width = widthOf(textView);

            RTL = isRtl(getContext());
        }
    }

    /**
     * Runs on the main thread once per tick. Each run moves the text one step and handles pass
     * ends and the substring trigger; one instance is created per animation loop.
     */
    private final class MarqueeRunnable implements Runnable {

        @Nullable
        private final TextView textView;
        private int parentWidth;

        public MarqueeRunnable(@Nullable final TextView textView) {
            // parentWidth is captured once, after animateTextView has a layout, and stays fixed
            // for the whole loop even if the parent resizes. The TextView must already have a
            // parent.
            this.parentWidth = ((ViewGroup) textView.getParent()).getWidth();
            this.textView = textView;
        }

        @SuppressWarnings("deprecation")
        @Override
        public void run() {
            // For example, with a 500 px parent, text 400 px wide or more scrolls while 350 px
            // text stays still; empty text has zero width and never scrolls.
            if (width > 0 && parentWidth > 0 && width >= parentWidth - 100) { // Overflow only if view not much larger than text.
                if (!RTL) {
                    // A pass ends once scrollX reaches lineR, meaning the last line has fully left
                    // the left edge.
                    if (textView.getScrollX() >= lineR) { // Want to scroll till last lineR view is visible.
                        // With a limit of 2, the first pass end finds repeat 0 and restarts,
                        // making repeat 1. The second finds 1 >= 1 and stops, so exactly two
                        // passes run.
                        if (repeatLimit != REPEAT_LIMIT_NONE && repeat >= repeatLimit - 1) {
                            if (marqueeStarted) {
                                stopMarquee();
                            }
                        } else {
                            textView.scrollTo(Math.round(lineL) - parentWidth, 0);
                            scroll = 0;
                            repeat++;
                        }
                    } else {
                        scroll++;

                        // scrollX plus half the parent width is the content x now at the centre.
                        // When it reaches the substring's x, the listener fires once and the check
                        // turns off.
                        if (checkSpecificText && textView.getScrollX() + parentWidth / 2 >= getSpecificTextPosition()) {

                            checkSpecificText = false;
                            specificScrollListener.specificTextInCentre();
                        }

                        // The position grows linearly from lineL - parentWidth. For example, lineL
                        // 0, lineR 900, parentWidth 400 and 3 px steps reach 902 after 434 ticks,
                        // ending the pass on the next run.
                        textView.scrollTo(Math.round(lineL) - parentWidth + unitDisplacement * scroll, 0);
                    }
                } else {

                    // Mirror case for RTL: the pass ends once scrollX drops to lineL -
                    // parentWidth, and a restart jumps back to lineR + parentWidth.
                    if (textView.getScrollX() <= lineL - parentWidth) { // Want to scroll till last lineL view is visible.
                        if (repeatLimit != REPEAT_LIMIT_NONE && repeat >= repeatLimit - 1) {
                            if (marqueeStarted) {
                                stopMarquee();
                            }
                        } else {
                            textView.scrollTo(Math.round(lineR) + parentWidth, 0);
                            scroll = 0;
                            repeat++;
                        }
                    } else {
                        scroll++;

                        // In this direction, the crossing test compares against the substring x
                        // shifted left by one parent width.
                        if (checkSpecificText && textView.getScrollX() + parentWidth / 2 <= getSpecificTextPosition() - parentWidth) {

                            checkSpecificText = false;
                            specificScrollListener.specificTextInCentre();
                        }

                        // scrollX falls by one step per tick from lineR, so the text moves
                        // rightwards across the view.
                        textView.scrollTo(Math.round(lineR) - unitDisplacement * scroll, 0);
                    }
                }

                textView.invalidate();
            }
        }
    }

    private void animateTextView() {

        // Runs on a worker thread. Without a layout, lineL and lineR cannot be read, so it waits
        // for the next global layout, retries on a new thread, and returns.
        if (null == textView.getLayout()) {

            final ViewTreeObserver vto = textView.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    vto.removeOnGlobalLayoutListener(this);

                    // The loop sleeps, so it goes back to a worker thread, off the main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            animateTextView();
                        }
                    }).start();
                }
            });

            return;
        }

        // The line bounds are reread here, since the layout may differ from the one setText used.
        lineL = textView.getLayout().getLineLeft(textView.getLayout().getLineCount() - 1);
        lineR = textView.getLayout().getLineRight(textView.getLayout().getLineCount() - 1);

        // Initialize code (on post UI-thread) to prepare TextView (starting offset & show).
        final int primary = ((ViewGroup) textView.getParent()).getWidth();

        final int offset;

        if (!isRtl(getContext())) {
            // The text starts just outside the view: for LTR it begins at the right edge, and for
            // RTL at the left edge.
            offset = Math.round(lineL) - primary;
        } else {
            offset = Math.round(lineR) + primary;
        }

        // setScrollX and setVisibility touch the view, so they are posted to the UI thread rather
        // than run on this one.
        post(new Runnable() {
            @Override
            public void run() {
                textView.setScrollX(offset);
                setVisibility(VISIBLE);
            }
        });

        long currentTime;
        // time is the moment the next tick is due. A tick is posted only once that moment passes,
        // so an early wake-up skips a post instead of speeding up the scroll.
        long time = 0;

        final MarqueeRunnable textViewMarqueeRunnable = new MarqueeRunnable(textView);

        // Every pass posts the same MarqueeRunnable, so its fields carry across ticks. An
        // interrupt is only logged, and the loop continues.
        while (marqueeStarted && !marqueePaused) {
            currentTime = System.currentTimeMillis();

            // Post runnable on UI-thread to update scroll position.
            if (currentTime >= time) {
                handler.post(textViewMarqueeRunnable);
                time = currentTime + marqueeSpeedMillis;
            }

            try {
                Thread.sleep(marqueeSpeedMillis);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Clearing this flag lets a later startMarquee launch a new thread.
        isAnimating = false;
    }

    public int getRepeatLimit() {
        return repeatLimit;
    }

    public void setRepeatLimit(int repeatLimit) {
        this.repeatLimit = repeatLimit;
    }

    public void setScrollEndListener(@Nullable ScrollEndListener scrollEndListener) {
        this.scrollEndListener = scrollEndListener;
    }

    public void setSpecificScrollListener(@Nullable SpecificScrollListener specificScrollListener) {

        this.specificScrollListener = specificScrollListener;
    }

    /**
     * Returns the pixel width of the text's ink bounds using the TextView's current paint; this is
     * 0 for empty text.
     */
    private int widthOf(TextView textView) {
        Rect bounds = new Rect();
        TextPaint textPaint = textView.getPaint();
        String text = textView.getText().toString();
        textPaint.getTextBounds(text, 0, textView.getText().length(), bounds);
        return bounds.width();
    }

    private static boolean isRtl(Context context) {

        // With no locale, the text is treated as left-to-right.
        final Locale locale = BrushDJApplication.getLocale(context);

        if (null == locale) {

            return false;
        }

        // Find the first character of the display name
        final String displayName = locale.getDisplayName(locale);
        final char firstChar = displayName.charAt(0);
        // Only the two strong right-to-left classes count; any other class, including weak or
        // neutral characters, gives false.
        final byte direction = Character.getDirectionality(firstChar);
        // Is right-to-left for Arabic and Hebrew
        boolean isRtl = false;
        if (direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT ||
                direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) {

            isRtl = true;
        }

        return isRtl;
    }

    private float getSpecificTextPosition() {

        // The position is computed lazily: -1 means not yet computed, so the first call measures
        // it from the current layout.
        if (specificTextPosition == -1) {

            initSpecificTextPosition();
        }

        return specificTextPosition;
    }

    private void initSpecificTextPosition() {

        // The position comes from these resource strings rather than from the TextView's text, so
        // it only matches when brushing_advice_initial is the text shown.
        final String string = getResources().getString(R.string.brushing_advice_initial);
        final String post = getResources().getString(R.string.brushing_advice_initial_substring);

        setSpecificTextPosition(textView, string, post);
    }

    private void setSpecificTextPosition(@NonNull final TextView textView, @NonNull final String string, @NonNull String post) {

        // Matching is case-insensitive, and the index found in the string is used as a character
        // offset into the TextView layout.
        final int indexOfPost = string.toLowerCase().indexOf(post.toLowerCase());

        // getPrimaryHorizontal gives that character's x in content coordinates, the same space
        // that scrollX uses.
        final float lineStart = textView.getLayout().getPrimaryHorizontal(indexOfPost);

        specificTextPosition = lineStart;
    }
}
