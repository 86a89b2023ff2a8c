/*
 * Shows a full-screen streak dialog for one of three outcomes: the first brush of the day, the
 * daily goal reached, or a lost streak. The outcome comes from a StreakManager result that
 * newInstance packs into the arguments. onCreateView reads those arguments back, switches view
 * groups of the shared dialog_streak layout on or off, sets texts and drawables looked up by name,
 * and wires the single button. When the daily goal is reached on a milestone count, the first
 * click turns the dialog into a medal screen and plays a sound, and the second click closes it.
 * onStart repaints the host activity's system bars white after saving their old state, and onStop
 * puts that state back, so the two calls work as a pair.
 */
package com.welrivex.brushdj.streaks;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.DialogFragment;

import com.airbnb.lottie.LottieAnimationView;
import com.welrivex.brushdj.BrushDJApplication;
import com.welrivex.brushdj.R;

import java.util.Date;

public class StreakDialogFragment extends DialogFragment {

	/**
	 * newInstance writes these keys and onCreateView reads them, so both sides must use the same
	 * constants.
	 */
	private static final String ARG_EVENT = "event";
	private static final String ARG_BRUSHES_TODAY = "brushes_today";
	private static final String ARG_STREAK = "streak";
	private static final String ARG_WEEK_MASK = "week_mask";
	private static final String ARG_WEEK_ANCHOR = "week_anchor";

	/**
	 * Set after the first event passes through logOnce, so each fragment instance logs at most one
	 * analytics event.
	 */
	private boolean analyticsLogged = false;
	/**
	 * Set to true on the first button click when the streak is a milestone; the click handler
	 * checks it to choose between showing the medal and dismissing.
	 */
	private boolean milestoneShown = false;
	/**
	 * System-bar state captured in onStart. A null value means nothing was captured, and onStop
	 * then leaves that setting alone.
	 */
	private Integer prevStatusBarColor = null;
	private Integer prevNavBarColor = null;
	/**
	 * Boxed so they can stay null on API levels where onStart does not read the matching light-bar
	 * flag.
	 */
	private Boolean prevLightStatus = null;
	private Boolean prevLightNav = null;

	/**
	 * The event type is stored by its enum name so that valueOf can rebuild it; the counts and
	 * mask are stored as plain ints.
	 */
	public static StreakDialogFragment newInstance(StreakManager.Result r) {
		Bundle args = new Bundle();
		args.putString(ARG_EVENT, r.eventType.name());
		args.putInt(ARG_BRUSHES_TODAY, r.brushesToday);
		args.putInt(ARG_STREAK, r.streak);
		args.putInt(ARG_WEEK_MASK, r.weekMask);
		args.putString(ARG_WEEK_ANCHOR, r.weekAnchor);
		StreakDialogFragment f = new StreakDialogFragment();
		f.setArguments(args);
		f.setCancelable(true);
		return f;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated with attachToRoot false, because the dialog attaches the returned view itself.
		View v = inflater.inflate(R.layout.dialog_streak, container, false);

		// Views
		TextView title = v.findViewById(R.id.dialog_title);
		// Some of these lookups are null-checked before use, but title, message, the icons, both
		// clouds, both groups and the button are used directly, so the layout must contain those
		// ids.
		TextView message = v.findViewById(R.id.dialog_message);
		TextView milestoneDescription = v.findViewById(R.id.milestone_description);
		ImageView firstIcon = v.findViewById(R.id.streak_first_icon);
		ImageView burst = v.findViewById(R.id.streak_burst);
		LottieAnimationView confetti = v.findViewById(R.id.streak_confetti);
		ImageView greyClouds = v.findViewById(R.id.streak_grey_clouds);
		ImageView sadCloud = v.findViewById(R.id.streak_sad_cloud);
		View lostHeaderRow = v.findViewById(R.id.lost_header_row);
		TextView lostValue = v.findViewById(R.id.lost_value);
		TextView lostLabel = v.findViewById(R.id.lost_label);
		View groupFirst = v.findViewById(R.id.group_first);
		View groupDailyGoal = v.findViewById(R.id.group_daily_goal);
		LinearLayout weekRow = v.findViewById(R.id.week_row);
		ImageView streakFlameIcon = v.findViewById(R.id.streak_flame_icon);
		TextView streakDailyMessage = v.findViewById(R.id.streak_daily_message);
		Button primary = v.findViewById(R.id.btn_primary);

		// With no arguments the event falls back to NORMAL, which reaches the default branch
		// below.
		Bundle args = getArguments();
		String eventName = args != null ? args.getString(ARG_EVENT, StreakManager.EventType.NORMAL.name())
				: StreakManager.EventType.NORMAL.name();
		// valueOf throws IllegalArgumentException if the stored name matches no EventType
		// constant.
		StreakManager.EventType event = StreakManager.EventType.valueOf(eventName);
		int brushesToday = args != null ? args.getInt(ARG_BRUSHES_TODAY, 0) : 0;
		// A missing streak reads as 0, which isMilestone treats as no milestone.
		int streak = args != null ? args.getInt(ARG_STREAK, 0) : 0;
		int weekMask = args != null ? args.getInt(ARG_WEEK_MASK, 0) : 0;

		// Every branch sets the visibility of both group_first and group_daily_goal, because all
		// events share one layout.
		switch (event) {
			case FIRST_BRUSH_TODAY: {
				// First session of the day
				groupFirst.setVisibility(View.VISIBLE);
				groupDailyGoal.setVisibility(View.GONE);
				
				// Title
				title.setText("Great Work!");
				
				// Description text
				message.setText("You brushed once today.\nRemember to brush again later.");
				
				// Load star image for first brush
				int morningResId = getResources().getIdentifier("star_brushed_once", "drawable", requireContext().getPackageName());
				// getIdentifier returns 0 when no drawable has that name. The star, burst and
				// confetti are shown or hidden together based on that result.
				if (morningResId != 0) {
					firstIcon.setImageResource(morningResId);
					firstIcon.setVisibility(View.VISIBLE);
					// Show burst and confetti for first brush
					if (burst != null) {
						burst.setVisibility(View.VISIBLE);
						Animation slowRotate = AnimationUtils.loadAnimation(requireContext(), R.anim.slow_rotate);
						burst.startAnimation(slowRotate);
					}
					if (confetti != null) {
						confetti.setVisibility(View.VISIBLE);
						confetti.setRepeatCount(0); // Play once
						confetti.playAnimation();
					}
				} else {
					// If image not found, hide first icon
					firstIcon.setVisibility(View.GONE);
					// Hide burst and confetti if image not found
					if (burst != null) {
						burst.clearAnimation();
						burst.setVisibility(View.GONE);
					}
					if (confetti != null) {
						confetti.cancelAnimation();
						confetti.setVisibility(View.GONE);
					}
				}

				// Button - Green button
				int greenResId = getResources().getIdentifier("button_green", "drawable", requireContext().getPackageName());
				// All three branches set up the button the same way. With button_green the label
				// is cleared and the content description carries the accessible name; without it
				// the default background and a text label are used.
				if (greenResId != 0) {
					primary.setBackgroundResource(greenResId);
					primary.setText("");
					primary.setAllCaps(false);
					primary.setContentDescription(getString(R.string.content_description_close_btn));
				} else {
					// Fallback to default button style
					primary.setBackgroundResource(R.drawable.button_bg);
					primary.setText(R.string.streak_close);
				}
				// dismissAllowingStateLoss does not throw if the click arrives after the
				// fragment's state has been saved.
				primary.setOnClickListener(v1 -> dismissAllowingStateLoss());
				// Logged when the dialog is built, not when it is clicked; logOnce drops the event
				// if analytics is null or an event was already logged.
				logOnce("viewed_morning_session_modal", null);
				break;
			}
			// group_first is hidden here, but the milestone step of the click handler shows it
			// again to display the medal.
			case DAILY_GOAL_REACHED: {
				// Daily goal reached
				groupFirst.setVisibility(View.GONE);
				groupDailyGoal.setVisibility(View.VISIBLE);
				// Ensure milestone-specific bits are hidden for normal flow
				if (milestoneDescription != null) {
					milestoneDescription.setVisibility(View.GONE);
				}
				
				// Hide burst and confetti - not needed for streak modal
				if (burst != null) {
					burst.clearAnimation();
					burst.setVisibility(View.GONE);
				}
				if (confetti != null) {
					confetti.cancelAnimation();
					confetti.setVisibility(View.GONE);
				}
				
				// Hide icon container
				View iconContainer = v.findViewById(R.id.first_icon_container);
				// The container is held in a local variable that the click lambda captures, so the
				// milestone step can show it again.
				if (iconContainer != null) {
					iconContainer.setVisibility(View.GONE);
				}
				
				// Icon - Flame image
				int flameResId = getResources().getIdentifier("streak_flame", "drawable", requireContext().getPackageName());
				if (flameResId != 0 && streakFlameIcon != null) {
					streakFlameIcon.setImageResource(flameResId);
					streakFlameIcon.setVisibility(View.VISIBLE);
				} else if (streakFlameIcon != null) {
					// If flame image not found, hide it
					streakFlameIcon.setVisibility(View.GONE);
				}
				
				// Title - empty
				title.setText("");
				message.setText("");
				title.setVisibility(View.GONE);
				message.setVisibility(View.GONE);
				
				// Streak message text
				if (streakDailyMessage != null) {
					streakDailyMessage.setText("Continue to brush twice a day,\neveryday to maintain your streak!");
				}
				
				// Streak count
				TextView streakValue = v.findViewById(R.id.streak_value);
				// streak_value is used without a null check, so the layout must contain it.
				streakValue.setText(String.valueOf(streak));
				TextView streakLabel = v.findViewById(R.id.streak_label);
				if (streakLabel != null) {
					streakLabel.setText("Day Streak");
				}
				
				// Week circles
				renderWeekCircles(weekRow, weekMask);
				
				// Button - Green button
				int greenResId = getResources().getIdentifier("button_green", "drawable", requireContext().getPackageName());
				if (greenResId != 0) {
					primary.setBackgroundResource(greenResId);
					primary.setText("");
					primary.setAllCaps(false);
					primary.setContentDescription(getString(R.string.content_description_close_btn));
				} else {
					// Fallback to default button style
					primary.setBackgroundResource(R.drawable.button_bg);
					primary.setText(R.string.streak_close);
				}
				// Check for milestone: first click shows it, second click dismisses
				final int finalStreak = streak;
				// Worked out once while the view is built, so the click handler does not read the
				// arguments again.
				final boolean isMilestone = isMilestone(finalStreak);
				// Two-step handler. For a streak of 7, the first click shows the "7 Day Smiler"
				// medal, plays the sound and swaps in a dismiss-only listener, and the second
				// click closes the dialog. For a streak of 5, the first click closes it.
				primary.setOnClickListener(vClick -> {
					if (isMilestone && !milestoneShown) {
						milestoneShown = true;
						
						// Step 1: Hide streak score UI, show milestone achievement UI
						groupDailyGoal.setVisibility(View.GONE);
						groupFirst.setVisibility(View.VISIBLE);
						
						// Show icon container for milestone
						if (iconContainer != null) {
							iconContainer.setVisibility(View.VISIBLE);
						}
						
						// Hide loss modal elements (milestone should never show these)
						if (lostHeaderRow != null) {
							lostHeaderRow.setVisibility(View.GONE);
						}
						greyClouds.setVisibility(View.GONE);
						sadCloud.setVisibility(View.GONE);
						
						// Get milestone info
						MilestoneInfo milestoneInfo = getMilestoneInfo(finalStreak);
						
						// Ensure base title/description visible
						title.setVisibility(View.VISIBLE);
						message.setVisibility(View.VISIBLE);

						// Update title - use milestone-specific title
						title.setText(milestoneInfo.title != null ? milestoneInfo.title : "Milestone unlocked!");
					message.setText("You achieved a new milestone");
						if (milestoneDescription != null) {
							// For counts not listed in getMilestoneInfo the description is "", so
							// this hides the description view.
							if (milestoneInfo.description != null && !milestoneInfo.description.isEmpty()) {
								milestoneDescription.setVisibility(View.VISIBLE);
								milestoneDescription.setText(milestoneInfo.description);
							} else {
								milestoneDescription.setVisibility(View.GONE);
							}
						}
						
						// Update icon with milestone medal
						if (milestoneInfo.iconResId != 0) {
							// If setting the medal throws, the code tries a drawable named after
							// the count, such as milestone_7_locked for a streak of 7. If that is
							// missing or also throws, the icon is hidden.
							try {
								firstIcon.setImageResource(milestoneInfo.iconResId);
								firstIcon.setVisibility(View.VISIBLE);
							} catch (Exception e) {
								// Fall back to the locked milestone drawable
								String fallbackName = "milestone_" + finalStreak + "_locked";
								int fallback = getResources().getIdentifier(fallbackName, "drawable", requireContext().getPackageName());
								if (fallback != 0) {
									try {
										firstIcon.setImageResource(fallback);
										firstIcon.setVisibility(View.VISIBLE);
									} catch (Exception ignored) {
										firstIcon.setVisibility(View.GONE);
									}
								} else {
									firstIcon.setVisibility(View.GONE);
								}
							}
							
							// Show burst and confetti for milestones
							if (burst != null) {
								burst.setVisibility(View.VISIBLE);
								Animation slowRotate = AnimationUtils.loadAnimation(requireContext(), R.anim.slow_rotate);
								burst.startAnimation(slowRotate);
							}
							if (confetti != null) {
								confetti.setVisibility(View.VISIBLE);
								confetti.setRepeatCount(0); // Play once
								confetti.playAnimation();
							}
						} else {
							firstIcon.setVisibility(View.GONE);
							// Hide burst and confetti if no icon
							if (burst != null) {
								burst.clearAnimation();
								burst.setVisibility(View.GONE);
							}
							if (confetti != null) {
								confetti.cancelAnimation();
								confetti.setVisibility(View.GONE);
							}
						}
						
						// Play milestone unlock sound
						try {
							// MediaPlayer.create returns null when it cannot prepare the resource.
							// The completion listener releases the player once the sound ends, and
							// any exception is swallowed so the sound can never block the medal
							// screen.
							android.media.MediaPlayer mediaPlayer = android.media.MediaPlayer.create(requireContext(), R.raw.milestone_unlock);
							if (mediaPlayer != null) {
								mediaPlayer.setOnCompletionListener(mp -> mp.release());
								mediaPlayer.start();
							}
						} catch (Exception e) {
							// Ignore playback errors
						}
						
						// Step 2: next click dismisses
						primary.setOnClickListener(v2 -> dismissAllowingStateLoss());
						
					} else {
						dismissAllowingStateLoss();
					}
				});
				logOnce("viewed_add_streak_modal", null);
				break;
			}
			case STREAK_RESET: {
				// Streak lost - loss modal layout
				groupFirst.setVisibility(View.GONE);
				groupDailyGoal.setVisibility(View.GONE);
				
				// Hide burst and confetti - not needed for loss modal
				if (burst != null) {
					burst.clearAnimation();
					burst.setVisibility(View.GONE);
				}
				if (confetti != null) {
					confetti.cancelAnimation();
					confetti.setVisibility(View.GONE);
				}
				
				// Title - empty
				title.setText("");
				// Lost count block
				if (lostHeaderRow != null) {
					lostHeaderRow.setVisibility(View.VISIBLE);
				}
				if (lostValue != null) {
					// Shows the streak value passed in the arguments as the count that was lost.
					lostValue.setText(String.valueOf(streak));
				}
				if (lostLabel != null) {
					lostLabel.setText("Day Streak Lost");
				}
				
				// Description text
				message.setText("Remember to brush your teeth\ntwice a day to keep your streak.");
				
				// Load cloud images
				int greyCloudsResId = getResources().getIdentifier("grey_clouds", "drawable", requireContext().getPackageName());
				int sadCloudResId = getResources().getIdentifier("sad_cloud", "drawable", requireContext().getPackageName());
				
				// Each cloud is shown only if its drawable exists, and each is checked on its own.
				if (greyCloudsResId != 0) {
					greyClouds.setImageResource(greyCloudsResId);
					greyClouds.setVisibility(View.VISIBLE);
				} else {
					greyClouds.setVisibility(View.GONE);
				}
				
				if (sadCloudResId != 0) {
					sadCloud.setImageResource(sadCloudResId);
					sadCloud.setVisibility(View.VISIBLE);
				} else {
					sadCloud.setVisibility(View.GONE);
				}
				
				// Button - Green button
				int greenResId = getResources().getIdentifier("button_green", "drawable", requireContext().getPackageName());
				if (greenResId != 0) {
					primary.setBackgroundResource(greenResId);
					primary.setText("");
					primary.setAllCaps(false);
					primary.setContentDescription(getString(R.string.content_description_close_btn));
				} else {
					// Fallback to default button style
					primary.setBackgroundResource(R.drawable.button_bg);
					primary.setText(R.string.streak_close);
				}
				primary.setOnClickListener(v1 -> dismissAllowingStateLoss());
				break;
			}
			// NORMAL, or any other event, dismisses at once; the inflated view is still returned
			// to the fragment.
			default:
				// Should not show modal for NORMAL
				dismissAllowingStateLoss();
		}

		return v;
	}

	@Override
	public void onStart() {
		super.onStart();
		// onStart can run again after an onStop, so the backup below is taken fresh each time.
		if (getDialog() != null && getDialog().getWindow() != null) {
			Window w = getDialog().getWindow();
			// Full-size layout, no dim and a transparent background together let the dialog layout
			// paint the whole screen edge to edge.
			w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			w.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			// Make transparent so full-screen layout paints edge-to-edge
			w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			// Ensure no platform padding
			w.getDecorView().setPadding(0, 0, 0, 0);
			
			// Set status and navigation bar to white, dark icons - with backup
			try {
				// The colours are changed on the host activity's window. Any Throwable is ignored,
				// which can leave only part of the change applied.
				Window activityW = requireActivity().getWindow();
				View decor = activityW.getDecorView();
				
				// Backup previous states
				prevStatusBarColor = activityW.getStatusBarColor();
				prevNavBarColor = activityW.getNavigationBarColor();
				
				// Set white colors
				activityW.setStatusBarColor(ContextCompat.getColor(requireContext(), android.R.color.white));
				activityW.setNavigationBarColor(ContextCompat.getColor(requireContext(), android.R.color.white));
				
				// Backup light status states
				int flags = decor.getSystemUiVisibility();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					prevLightStatus = (flags & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
				}
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					prevLightNav = (flags & View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR) != 0;
				}
				
				// Use WindowInsetsControllerCompat for modern API
				WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(activityW, decor);
				// Light appearance set to true gives dark icons, which stay readable on the white
				// bars.
				if (controller != null) {
					controller.setAppearanceLightStatusBars(true); // Dark icons
					controller.setAppearanceLightNavigationBars(true); // Dark icons
				}
			} catch (Throwable ignored) {}
		}
	}

	@Override
	public void onStop() {
		// Restores only the values onStart captured, then nulls them so a later stop without a new
		// start does not apply stale values.
		super.onStop();
		// Restore system bar states
		try {
			Window activityW = requireActivity().getWindow();
			View decor = activityW.getDecorView();
			
			// Restore colors
			if (prevStatusBarColor != null) {
				activityW.setStatusBarColor(prevStatusBarColor);
			}
			if (prevNavBarColor != null) {
				activityW.setNavigationBarColor(prevNavBarColor);
			}
			
			// Restore icon appearance
			WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(activityW, decor);
			if (controller != null) {
				if (prevLightStatus != null) {
					controller.setAppearanceLightStatusBars(prevLightStatus);
				}
				if (prevLightNav != null) {
					controller.setAppearanceLightNavigationBars(prevLightNav);
				}
			}
		} catch (Throwable ignored) {}
		// Clear stored values
		prevStatusBarColor = null;
		prevNavBarColor = null;
		prevLightStatus = null;
		prevLightNav = null;
	}

	private void renderWeek(LinearLayout root, int mask) {
		// Delegates to renderWeekCircles
		renderWeekCircles(root, mask);
	}

	private void renderWeekCircles(LinearLayout weekRow, int weekMask) {
		// A null row returns without drawing anything.
		if (weekRow == null) return;
		
		// Index of today in a Monday-start week; days after today stay unfilled
		Date anchor = StreakManager.getOverrideDate(requireContext());
		// Uses the current time in the default time zone, unless StreakManager supplies an anchor
		// date, which replaces it.
		java.util.Calendar cal = java.util.Calendar.getInstance();
		if (anchor != null) cal.setTime(anchor);
		int dayOfWeek = cal.get(java.util.Calendar.DAY_OF_WEEK);
		
		// Map: MON=0 ... SUN=6
		int todayIdx;
		// Calendar numbers Sunday as 1 and Monday as 2, so this switch rebases the week to start
		// on Monday. For example, Wednesday becomes 2, so only bits 0 to 2 can show as filled.
		// DAY_OF_WEEK only yields 1 to 7, so the default case is never reached.
		switch (dayOfWeek) {
			case java.util.Calendar.SUNDAY: todayIdx = 6; break;
			case java.util.Calendar.MONDAY: todayIdx = 0; break;
			case java.util.Calendar.TUESDAY: todayIdx = 1; break;
			case java.util.Calendar.WEDNESDAY: todayIdx = 2; break;
			case java.util.Calendar.THURSDAY: todayIdx = 3; break;
			case java.util.Calendar.FRIDAY: todayIdx = 4; break;
			case java.util.Calendar.SATURDAY: todayIdx = 5; break;
			default: todayIdx = 6; break;
		}

		// Get drawable resources for circles
		int circleCheckedResId = getResources().getIdentifier("circle_checked", "drawable", requireContext().getPackageName());
		int circleUncheckedResId = getResources().getIdentifier("circle_unchecked", "drawable", requireContext().getPackageName());

		int childCount = weekRow.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = weekRow.getChildAt(i);
			// Example: weekMask 43 (binary 0101011) on a Thursday gives todayIdx 3. Days 0, 1 and
			// 3 are filled, day 2 is empty because its bit is 0, and day 5 is empty because it
			// falls after today even though its bit is set.
			boolean filled = (i <= todayIdx) && (((weekMask >> i) & 1) == 1);
			
			// Find the ImageView inside the LinearLayout
			if (child instanceof LinearLayout) {
				LinearLayout dayContainer = (LinearLayout) child;
				View dayView = dayContainer.getChildAt(0); // Get the ImageView
				if (dayView instanceof ImageView) {
					ImageView imageView = (ImageView) dayView;
					
					// The circle images are used only if both exist. The fallback sets the
					// background, not the image source, so any image already on the view stays in
					// place.
					if (circleCheckedResId != 0 && circleUncheckedResId != 0) {
						// Use circle images
						int resId = filled ? circleCheckedResId : circleUncheckedResId;
						imageView.setImageResource(resId);
					} else {
						// Fallback to streak_day drawables
						imageView.setBackgroundResource(filled ? R.drawable.streak_day_filled : R.drawable.streak_day_empty);
					}
				}
			}
		}
	}

	/**
	 * Maps each milestone count to a medal drawable found by name, a title and a description. Any
	 * other count gets icon 0, a generic title and an empty description. The icon is also 0 when a
	 * named drawable is missing.
	 */
	private MilestoneInfo getMilestoneInfo(int streak) {
		MilestoneInfo info = new MilestoneInfo();
		String packageName = requireContext().getPackageName();
		
		switch (streak) {
			case 1:
				info.iconResId = getResources().getIdentifier("milestone_1_blue", "drawable", packageName);
				info.title = "1 Day Wonder";
				info.description = "First full day of brushing";
				break;
			case 3:
				info.iconResId = getResources().getIdentifier("milestone_3_purple", "drawable", packageName);
				info.title = "3 Day Bristle Boss";
				info.description = "Three days of clean teeth";
				break;
			case 7:
				info.iconResId = getResources().getIdentifier("milestone_7_pink", "drawable", packageName);
				info.title = "7 Day Smiler";
				info.description = "One full week of brushing";
				break;
			case 14:
				info.iconResId = getResources().getIdentifier("milestone_14_orange", "drawable", packageName);
				info.title = "14 Day Hero";
				info.description = "Into double digits, wow!";
				break;
			case 28:
				info.iconResId = getResources().getIdentifier("milestone_28_bronze", "drawable", packageName);
				info.title = "28 Day Habit Hero";
				info.description = "You're making this a habit";
				break;
			case 42:
				info.iconResId = getResources().getIdentifier("milestone_42_silver", "drawable", packageName);
				info.title = "42 Day Champion";
				info.description = "Officially a brushing legend";
				break;
			case 60:
				info.iconResId = getResources().getIdentifier("milestone_60_gold", "drawable", packageName);
				info.title = "60 Day Superstar";
				info.description = "Ultimate tooth brusher";
				break;
			default:
				info.iconResId = 0;
				info.title = "Milestone unlocked!";
				info.description = "";
				break;
		}
		return info;
	}
	
	/**
	 * Plain holder for getMilestoneInfo's result; its fields stay 0 or null until that method
	 * fills them.
	 */
	private static class MilestoneInfo {
		int iconResId;
		String title;
		String description;
	}

	/**
	 * Logs through the application's static Firebase Analytics instance and sends null params as
	 * an empty Bundle. The flag is set only after a call goes through, so if analytics was null, a
	 * later call can still log.
	 */
	private void logOnce(String name, @Nullable Bundle params) {
		if (analyticsLogged) return;
		if (BrushDJApplication.mFirebaseAnalytics == null) return;
		BrushDJApplication.mFirebaseAnalytics.logEvent(name, params == null ? new Bundle() : params);
		analyticsLogged = true;
	}

	/**
	 * Must list the same counts as the cases in getMilestoneInfo; for example, a streak of 5
	 * returns false and the button simply dismisses.
	 */
	private boolean isMilestone(int streak) {
		return streak == 1 || streak == 3 || streak == 7 || streak == 14 || streak == 28 || streak == 42 || streak == 60;
	}
}
