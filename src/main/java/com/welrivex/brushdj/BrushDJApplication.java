/*
 * Runs application-wide setup and holds static helpers for reminders, colours and notifications.
 * At start it loads the analytics instance and rewrites a stored legacy music mode to the
 * free-music mode. On Android O and newer it also creates the reminder notification channel once.
 * The message-based reminder helpers build a broadcast Intent for AlarmReciever that carries a
 * ready-built Notification and its id, wrap it in a PendingIntent keyed by the caller's request
 * code and hand it to AlarmManager. cancelAlarm rebuilds an Intent to the same receiver so the
 * same code finds that PendingIntent again. Other helpers read the shared "prefs" file.
 */
package com.welrivex.brushdj;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.multidex.MultiDexApplication;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welrivex.brushdj.musicplayer.MusicManager;
import com.welrivex.brushdj.reminders.AlarmReciever;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.IllegalFormatConversionException;
import java.util.Locale;

public class BrushDJApplication extends MultiDexApplication {
	public static final String PREFS = "prefs";
	public static final String FIRST_RUN = "firstRun";
	public static final String INTRO_PARTNERS = "introPartners";
	public static final String COLOUR_BG = "colourBG";
	public static final String COLOUR_NEON = "colourNeon";
	public static final String INTRO_COLOUR = "introColour";
	public static final String LANGUAGE = "language";
	/**
	 * Assigned in onCreate, so it is null for any code that runs before the application is
	 * created.
	 */
	public static FirebaseAnalytics mFirebaseAnalytics;

	/**
	 * Fixed to English, so formatted dates and times don't follow the device language.
	 */
	public static final DateFormat standardDateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.ENGLISH);
	public static final DateFormat standardTimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.ENGLISH);
	public static final DateFormat standardDateTimeFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.ENGLISH);
	public static final String CHANNEL_ID = "reminderChannel";

	@Override
	public void onCreate() {
		super.onCreate();
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		SharedPreferences sharedPref = getSharedPreferences(BrushDJApplication.PREFS, Context.MODE_PRIVATE);
		int musicMode = sharedPref.getInt("musicmode", MusicManager.FREE_MUSIC);

		// Music modes 4 and 5 are reset to mode 3
		if (musicMode == MusicManager.LEGACY_DEEZER || musicMode == MusicManager.LEGACY_SPOTIFY) {
			// The stored value is rewritten, so later reads of "musicmode" elsewhere get
			// FREE_MUSIC.
			sharedPref.edit().putInt("musicmode", MusicManager.FREE_MUSIC).apply();
		}

		// Channels exist only from Android O; on older versions the sound and vibration set on
		// each notification by setNotificationToIntent apply instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			createNotificationChannel(
					NotificationManagerCompat.from(getApplicationContext()),
					getApplicationContext()
			);
		}
	}

	/**
	 * Schedules a daily, inexact, repeating wake-up alarm starting at c, with notification id 1; a
	 * null message schedules nothing. Reusing a request id updates that PendingIntent's extras,
	 * because of FLAG_UPDATE_CURRENT, and replaces its alarm.
	 */
	public static void setAlarm(final Context ctx, final Calendar c, final String message, final int id) {
		if (message != null) {
			PendingIntent pi = PendingIntent.getBroadcast(
				ctx, id, setNotificationToIntent(ctx,message, 1), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
			);

			AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
			am.setInexactRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);
		}
	}

	/**
	 * Mutates the caller's Calendar. c is moved forward one week, and one more week if it is still
	 * in the past; if it is still past after two weeks, nothing is set. Examples: three days ago
	 * becomes four days ahead; ten days ago becomes four days ahead after two additions; twenty
	 * days ago gives up.
	 */
	public static void setVoteReminder(final Context ctx, final Calendar c, final String message, final int id) {
		if (message != null) {
			// set the vote reminder in 7 days time
			c.add(Calendar.WEEK_OF_YEAR, 1);

			Calendar currentTime = Calendar.getInstance();

			if(c.before(currentTime)) {
				c.add(Calendar.WEEK_OF_YEAR, 1);

				if(c.before(currentTime)) {
					return;
				}
			}

			setReminder(ctx, c, message, id, MainActivity.NOTIFICATION_VOTE_ID);
		}
	}

	public static void setReminder(final Context ctx, final Calendar c, final String message, final int id, final int notification_id) {
		setReminder(ctx, c, id, setNotificationToIntent(ctx, message, notification_id));
	}

	/**
	 * One-shot alarm. From Android M, setAndAllowWhileIdle lets it fire while the device is idle;
	 * older versions use plain set.
	 */
	public static void setReminder(final Context ctx, final Calendar c, final int id, final Intent i) {
		PendingIntent pi = PendingIntent.getBroadcast(ctx, id, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pi);
		} else {
			am.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pi);
		}
	}

	/**
	 * PendingIntent matching ignores extras, so this AlarmReciever Intent with request code id
	 * finds the PendingIntent made by setAlarm or the message overload of setReminder for that id.
	 */
	public static void cancelAlarm(Context context, int id) {
		Intent intent = new Intent(context, AlarmReciever.class);
		intent.putExtra("notification_id", 1);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
		intent.putExtra("notification", builder.build());

		PendingIntent sender = PendingIntent.getBroadcast(context,
				id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(sender);
	}

	/**
	 * Returns true as soon as one of the eight reminder switches is on. Missing keys count as off,
	 * so a fresh install gives false.
	 */
	public static boolean isAlarms(Context context) {
		SharedPreferences sharedPref = context.getSharedPreferences(BrushDJApplication.PREFS, Context.MODE_PRIVATE);
		boolean result = false;

		String[] toCheck = new String[] {
				"dentistOn",
				"hygenistOn",
				"therapistOn",
				"orthodontistOn",
				"brushMorningOn",
				"brushEveningOn",
				"mouthwashOn",
				"toothbrushOn"
		};

		for(String check: toCheck) {
			result = sharedPref.getBoolean(check, false);

			if(result) break;
		}

		return result;
	}

	public static int getBgColour(Context context) {
		TypedArray typedArray = context.getResources().obtainTypedArray(R.array.colours);
		SharedPreferences sharedPref = context.getSharedPreferences(BrushDJApplication.PREFS, Context.MODE_PRIVATE);

		int prefPicked = sharedPref.getInt(COLOUR_BG, 0);

		// An index past the end of the colours array falls back to white, and an entry that isn't
		// a colour gives blue. With five colours, a stored 5 gives white.
		int colour = prefPicked > typedArray.length() -1 ? Color.WHITE : typedArray.getColor(prefPicked, Color.BLUE);

		// The colour is already read, so the TypedArray can be returned to the pool.
		typedArray.recycle();

		return colour;
	}

	/**
	 * Blends each channel toward white by factor and keeps alpha: new = old * (1 - factor) + 255 *
	 * factor, truncated. With red 100 and factor 0.5, (100 * 0.5 / 255 + 0.5) * 255 = 177.5,
	 * giving 177. Factor 0 keeps the colour and factor 1 gives white.
	 */
	public static int lighter( int color, float factor )
	{
		float r1 = Color.red(color);
		float g1 = Color.green(color);
		float b1 = Color.blue(color);
		int a1 = Color.alpha(color);
		float remaining = 1 - factor;
		int newR = ( int )( ( r1 * remaining / 255 + factor ) * 255 );
		int newG = ( int )( ( g1 * remaining / 255 + factor ) * 255 );
		int newB = ( int )( ( b1 * remaining / 255 + factor ) * 255 );
		return Color.argb( a1, newR, newG, newB );
	}


	public static Locale getLocale(Context context) {
		return context.getResources().getConfiguration().locale;
	}

	public static Uri getNotificationSound(Context context) {
		Resources resources = context.getResources();
		SharedPreferences sharedPref = context.getSharedPreferences(BrushDJApplication.PREFS, Context.MODE_PRIVATE);

		String[] sounds = resources.getStringArray(R.array.prompt_resources);
		// The stored promptSound index picks a raw resource name. getIdentifier turns that name
		// into an id, and the Uri addresses the resource by that id within this package.
		String resourceName = sounds[sharedPref.getInt("promptSound", 0)];

		int promptSound = resources.getIdentifier(resourceName, "raw", context.getPackageName());

		return Uri.parse("android.resource://" + context.getPackageName() + "/" + promptSound);
	}

	/**
	 * Wraps context so getResources returns a copy whose getString(id, args) recovers from an
	 * IllegalFormatConversionException. The offending conversion, such as %d given a string,
	 * becomes %s in the template, which is then formatted again in the configuration locale. The
	 * copy is built on first call and reused afterwards.
	 */
	public static Context getSamsungContextErrorFix(Context context){
		// Samsung bug fix
		return new ContextWrapper(context) {

			private Resources wrappedResources;

			@Override
			public Resources getResources() {
				Resources r = super.getResources();
				if (wrappedResources == null) {
					wrappedResources = new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
						@Override
						public String getString(int id, Object... args) throws NotFoundException {
							try {
								return super.getString(id, args);
							} catch (final IllegalFormatConversionException illegalFormatConversionException) {
								Log.e("DatePickerDialogFix",
										"IllegalFormatConversionException Fixed!",
										illegalFormatConversionException);
								String template = super.getString(id);
								template = template.replaceAll("%" + illegalFormatConversionException.getConversion(), "%s");
								return String.format(getConfiguration().locale, template, args);
							}
						}
					};
				}

				return wrappedResources;
			}
		};
	}

	/**
	 * The Notification opens MainActivity when tapped and removes itself. Its sound is taken from
	 * the prompt sound preference at the moment it is built, not when it fires.
	 */
	public static Intent setNotificationToIntent(Context ctx, String message, int notification_id) {
		Intent notificationIntent = new Intent(ctx, AlarmReciever.class);
		notificationIntent.putExtra("notification_id", notification_id);

		Intent intent = new Intent(ctx, MainActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, CHANNEL_ID);
		builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
		builder.setContentTitle(message);
		builder.setSound(getNotificationSound(ctx));
		// Same pattern as the channel's, so versions without channels vibrate alike.
		builder.setVibrate(new long[]{300, 300, 500, 300, 500});
		builder.setContentIntent(contentIntent);
		builder.setAutoCancel(true);
		builder.setSmallIcon(R.drawable.notification_icon);

		notificationIntent.putExtra("notification", builder.build());
		return notificationIntent;
	}

	/**
	 * Runs only when the channel is missing, so the sound chosen at first creation stays on the
	 * channel; the platform doesn't let an app change an existing channel's sound.
	 */
	private static void createNotificationChannel(NotificationManagerCompat notificationManager, Context context) {
		if(notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
			NotificationChannelHelper.prepare();
			NotificationChannel notificationChannel = NotificationChannelHelper.createChannel(CHANNEL_ID, context.getString(R.string.reminder_text), NotificationManager.IMPORTANCE_DEFAULT);

			AudioAttributes audioAttributes = new AudioAttributes.Builder()
					.setUsage(AudioAttributes.USAGE_NOTIFICATION)
					.build();

			notificationChannel.setSound(getNotificationSound(context), audioAttributes);
			notificationChannel.enableVibration(true);
			notificationChannel.setVibrationPattern(new long[]{300, 300, 500, 300, 500});
			notificationManager.createNotificationChannel(notificationChannel);
		}
	}
}
