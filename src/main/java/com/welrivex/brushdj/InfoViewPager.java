/*
 * Supplies ViewPager pages built from an array of text entries, one TextView per entry. Each page
 * shows either the entry's text, with clickable links, or a centred drawable named by the rest of
 * the entry when the entry starts with a prefix string resource. Each view is tagged "page" plus
 * its position so InfoActivity can find and focus it. It also gets a content description that
 * includes its 1-based position and the page total.
 */
package com.welrivex.brushdj;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

class InfoViewPager extends PagerAdapter {

    private final Context context;
    private final CharSequence[] info;

    public InfoViewPager(Context context, CharSequence[] info) {
        this.context = context;
        this.info = info;
    }

    @Override
    public int getCount() {
        // The page count equals the array length, so an empty array gives no pages.
        return info.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching, because the view is added to the container explicitly below.
        TextView tv = (TextView)LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, container, false);
        // Makes link spans in the entry text respond to taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());

        String infoString = info[position].toString();
        String imgPrefix = context.getString(R.string.info_image_prefix);
        if (infoString.startsWith(imgPrefix)) {
            // Entries with the image prefix name a drawable to show instead of text
            infoString = infoString.replace(imgPrefix, "");
            // Looks up a drawable in the app's package by the name left after the prefix is
            // removed. Note that replace removes every occurrence of the prefix, not only the
            // leading one.
            int resourceId = context.getResources().getIdentifier(infoString, "drawable", context.getPackageName());
            // A single space is the character the image span covers, from index 0 to 1.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(" ");
            spannableStringBuilder.setSpan(
                    new ImageSpan(context, resourceId),
                    spannableStringBuilder.length() - 1,
                    spannableStringBuilder.length(), 0);
            tv.setGravity(Gravity.CENTER);
            tv.setText(spannableStringBuilder);
        } else {
            tv.setText(info[position]);
        }

        // Lets the page take focus in touch mode, so the requestFocus call in InfoActivity's page
        // listener can succeed.
        tv.setFocusableInTouchMode(true);

        container.addView(tv);

        // For position 2 of 5 pages, the format receives 3 and 5. For image entries, infoString
        // now holds the drawable name, not the original entry.
        infoString = String.format(
                context.getString(R.string.info_content_description),
                position + 1,
                getCount()
        ) + " " + infoString;

        tv.setContentDescription(infoString);

        tv.setTag("page" + position);

        return tv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added for this page.
        container.removeView((View)object);
    }
}
