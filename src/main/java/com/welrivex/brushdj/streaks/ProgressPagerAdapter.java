/*
 * Gives ViewPager2 a fixed two-page set: position 0 creates a new StreaksFragment and any other
 * position a new MilestonesFragment.
 */
package com.welrivex.brushdj.streaks;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class ProgressPagerAdapter extends FragmentStateAdapter {

    public ProgressPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        if (position == 0) {
            return new StreaksFragment();
        } else {
            return new MilestonesFragment();
        }
    }

    @Override
    public int getItemCount() {
        // Must stay in step with the two tab labels in ProgressActivity.
        return 2;
    }
}
