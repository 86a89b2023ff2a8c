/*
 * Thin static wrappers around NotificationChannel construction and the three-argument
 * Service.startForeground, which also takes a foreground service type.
 */
package com.welrivex.brushdj;

import android.app.Notification;
import android.app.NotificationChannel;

import com.welrivex.brushdj.musicplayer.MusicService;

public final class NotificationChannelHelper {
	/**
	 * Only for Android O and newer, where NotificationChannel exists.
	 */
	public static NotificationChannel createChannel(String channelId, CharSequence name, int importance) {
		return new NotificationChannel(channelId, name, importance);
	}

	public static void prepare() {
		// Intentionally does nothing
	}

	public static void startForeground(MusicService musicService, int notificationId, Notification notification, int serviceTypeMediaPlayback) {
		musicService.startForeground(notificationId, notification, serviceTypeMediaPlayback);
	}
}
