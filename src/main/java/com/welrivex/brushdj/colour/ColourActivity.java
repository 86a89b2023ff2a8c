/*
 * Lets the user pick a background from a grid of solid colours followed by gradient images. The
 * grid is split into ViewPager pages of at most PAGE_LIMIT items, with one dot indicator per page.
 * onCreate reads both resource arrays, builds the indicators and sets ITEM_RADIUS, then installs
 * ColourPagerAdapter, which builds each page's GridView from getColourPage when the pager asks for
 * it. Items are numbered in one sequence, colours first and gradients after. A tap stores that
 * number under "colourBG" in the "prefs" preferences, sets "introColour" to false, opens
 * MainActivity and finishes. A saved "start" flag limits the touch-exploration toast to the first
 * creation.
 */
package com.welrivex.brushdj.colour;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrivex.brushdj.MainActivity;
import com.welrivex.brushdj.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ColourActivity extends AppCompatActivity {

    /**
     * Static and assigned in onCreate before the adapter exists; generateShape reads it when pages
     * are built, so it must be set first.
     */
    private static int ITEM_RADIUS;
    /**
     * Items per page; it matches the 3-by-5 cell sizing in getItemLayoutParams.
     */
    private static final int PAGE_LIMIT = 15;

    @BindView(R.id.colour_pager)
    ViewPager colourPager;
    @BindView(R.id.colour_indicators)
    LinearLayout indicatorsContainer;
    @BindView(R.id.left)
    View left;
    @BindView(R.id.right)
    View right;

    private ImageView[] indicators;

    /**
     * True until the first creation has run its accessibility check; it is saved and restored so
     * that recreation does not show the toast again.
     */
    private boolean start = true;

    public static final String START = "start";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setBackgroundColor(Color.WHITE);

        setContentView(R.layout.activity_colour);

        ButterKnife.bind(this);

        TypedArray array = getResources().obtainTypedArray(R.array.colours);
        final int[] colours = new int[array.length()];
        for (int i = 0; i < array.length(); i++) {
            // Undefined entries become white.
            colours[i] = array.getColor(i, Color.WHITE);
        }
        array.recycle();

        TypedArray arrayGradients = getResources().obtainTypedArray(R.array.gradient_icons);
        final int[] gradients = new int[arrayGradients.length()];
        for (int i = 0; i < arrayGradients.length(); i++) {
            // Holds drawable resource ids, not colours; an undefined entry gives 0.
            gradients[i] = arrayGradients.getResourceId(i, 0);
        }
        arrayGradients.recycle();

        // One dot per page, with the page count taken from the combined length of both arrays.
        initIndicators(getPageCount(colours,gradients));

        ITEM_RADIUS = getResources().getDimensionPixelSize(R.dimen.colour_activity_item_radius);
        ColourPagerAdapter adapter = new ColourPagerAdapter(this, colourPager, colours, gradients);
        colourPager.setAdapter(adapter);

        colourPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The arrow views are hidden on the first and last page; with 20 items, and so 2
                // pages, page 0 hides left and page 1 hides right.
                if (position == 0) left.setVisibility(View.GONE);
                else left.setVisibility(View.VISIBLE);

                if (position == getPageCount(colours,gradients)-1) right.setVisibility(View.GONE);
                else right.setVisibility(View.VISIBLE);

                // Every dot is redrawn so that only the dot at position shows the selected
                // drawable.
                for (int i = 0; i < indicators.length; i++) {
                    indicators[i].setImageDrawable(getIndicatorDrawable(position, i));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // On recreation the saved flag wins; on a fresh start the flag stays true.
        if (savedInstanceState != null) {
            start = savedInstanceState.getBoolean(START, true);
        }

        if (start) {
            AccessibilityManager accessibilityManager = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);
            accessibilityManager.isEnabled();
            // The toast appears only when touch exploration is on, and start is cleared either way
            // so the check is not repeated.
            if (accessibilityManager.isTouchExplorationEnabled()) {
                Toast.makeText(this, getString(R.string.accessibility_first_load), Toast.LENGTH_SHORT).show();
            }
            start = false;
        }
    }

    /**
     * Adds one ImageView per page to indicatorsContainer, each padded by pager_indicator_margin,
     * with dot 0 drawn as selected to match the pager's starting page.
     */
    private void initIndicators(int pageCount) {
        indicators = new ImageView[pageCount];

        int p = getResources().getDimensionPixelSize(R.dimen.pager_indicator_margin);

        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < pageCount; i++) {
            ImageView indicator = new ImageView(this);
            indicators[i] = indicator;
            indicator.setImageDrawable(getIndicatorDrawable(0,i));
            indicator.setLayoutParams(params);
            indicator.setPadding(p,p,p,p);
            indicatorsContainer.addView(indicator);
        }
    }

    private Drawable getIndicatorDrawable(int pos, int i) {
        if (pos == i) return ContextCompat.getDrawable(this, R.drawable.pager_indicator_selected);
        return ContextCompat.getDrawable(this, R.drawable.pager_indicator_unselected);
    }

    /**
     * Builds a rounded rectangle filled with the colour, with a 1-pixel grey border and
     * ITEM_RADIUS corners.
     */
    private Drawable generateShape(int colour) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(colour);
        shape.setStroke(1, ContextCompat.getColor(this,R.color.brushdj_grey));
        shape.setCornerRadius(ITEM_RADIUS);
        return shape;
    }

    private Drawable generateGradient(int gradient, Context context) {
        return ContextCompat.getDrawable(context,gradient);
    }


    /**
     * Sizes one square cell from the pager's measured size: three quarters of the width over 3
     * columns and three quarters of the height over 5 rows, taking the smaller. For 1080 by 1600
     * this gives 810/3 = 270 and 1200/5 = 240, so each cell is 240 square.
     */
    private ViewGroup.LayoutParams getItemLayoutParams(ViewPager pager) {
        int width = pager.getMeasuredWidth();
        int height = pager.getMeasuredHeight();

        width *= 3;
        width /= 4;
        int wSize = width / 3;

        height *= 3;
        height /= 4;
        int hSize = height / 5;

        int dimen = Math.min(wSize,hSize);

        return new GridView.LayoutParams(dimen,dimen);
    }

    /**
     * Builds the views for combined indexes from page*PAGE_LIMIT up to the next page's start.
     * Indexes below colours.length are colour swatches, and the rest are gradients offset by
     * colours.length. With 12 colours and 8 gradients, page 0 holds colours 0-11 and gradients
     * 0-2, and page 1 is an array of 5 holding gradients 3-7.
     */
    private ImageView[] getColourPage(int page, ViewPager pager, int[] colours, int[] gradients, Context context) {
        int min = page * PAGE_LIMIT;
        int max = min + PAGE_LIMIT;
        // The array is sized to what remains from min, capped at PAGE_LIMIT, so the last page can
        // be shorter.
        ImageView[] piece = new ImageView[getArrayLength(colours.length + gradients.length - min)];
        for (int i = min; i < max && i < colours.length + gradients.length; i++) {
            if (i > colours.length - 1) { // gradients
                CircleImageView image = new CircleImageView(context);
                image.setLayoutParams(getItemLayoutParams(pager));
                image.setBorderWidth(1);
                image.setBorderColor(ContextCompat.getColor(this,R.color.brushdj_grey));
                image.setImageDrawable(generateGradient(gradients[i - colours.length], context));
                piece[i-min] = image;
            } else {
                ImageView image = new ImageView(this);
                image.setLayoutParams(getItemLayoutParams(pager));
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setImageDrawable(generateShape(colours[i]));
                piece[i-min] = image;
            }
        }

        return piece;
    }

    private int getArrayLength(int length) {
        if (length < PAGE_LIMIT) return length;
        else return PAGE_LIMIT;
    }

    /**
     * The loop counts one page per PAGE_LIMIT step while items remain. So 20 items give 2 pages
     * and 30 give 2.
     */
    private int getPageCount(int[] colours, int[] gradients) {
        int length = colours.length + gradients.length;
        int count = 0;
        int diff = length;
        while (diff > 0) {
            diff -= PAGE_LIMIT;
            count ++;
        }

        return count;
    }

    /**
     * Supplies one GridView per page; its page count matches the indicator count because both use
     * getPageCount.
     */
    class ColourPagerAdapter extends PagerAdapter {

        private final ViewPager pager;
        private final Context context;
        private final int[] colours;
        private final int[] gradients;

        public ColourPagerAdapter(Context context, ViewPager pager, int[] colours, int[] gradients) {
            this.context = context;
            this.pager = pager;
            this.colours = colours;
            this.gradients = gradients;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final GridView grid = (GridView) LayoutInflater.from(context).inflate(R.layout.item_colour_grid, container, false);

            ImageView[] pieces = getColourPage(position,pager,colours, gradients, context);

            // Offset of this page's first item, used to turn a grid position back into the
            // combined index.
            final int start = position * PAGE_LIMIT;

            grid.setAdapter(new ColourAdapter(pieces));

            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The inner position counts within this grid, and adding start turns it into
                    // the combined index; for example, position 3 on page 1 stores 18.
                    SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
                    prefs.edit().putInt("colourBG", start + position).apply();
                    prefs.edit().putBoolean("introColour", false).apply();

                    Intent home = new Intent(ColourActivity.this,MainActivity.class);
                    startActivity(home);
                    // Finishing means Back from MainActivity does not return to this picker.
                    finish();
                }
            });

            // The grid itself is returned as the page key, which isViewFromObject compares by
            // identity.
            container.addView(grid);
            return grid;
        }

        @Override
        public int getCount() {
            return getPageCount(colours, gradients);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the grid returned from instantiateItem, so it can be removed directly.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Shows an already-built array of views: getView returns the same view for a position every
     * time and ignores convertView, so each page's views are built once, in getColourPage.
     */
    class ColourAdapter extends BaseAdapter {

        private final ImageView[] colours;

        public ColourAdapter(ImageView[] colours) {
            this.colours = colours;
        }

        @Override
        public int getCount() {
            return colours.length;
        }

        @Override
        public Object getItem(int position) {
            return colours[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return colours[position];
        }
    }

    @Override
    protected void onSaveInstanceState( Bundle outState ) {
        super.onSaveInstanceState(outState);

        // Saves start, which is false once onCreate has run, so a recreated activity skips the
        // accessibility toast.
        outState.putBoolean(START, start);
    }
}
