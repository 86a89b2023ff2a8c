/*
 * Tests the four music modes, the playback notification and the volume against a music library
 * served in memory under the MediaStore authority. Library keeps audio rows, playlists and
 * playlist members and answers the URIs the app queries. library registers that provider and
 * grants the audio permission, so it must run before track adds any rows. Every ShadowMediaPlayer
 * created is collected in players by SessionTest.mainScreen, and streaming reads the playing one
 * from it; modes are chosen by position in the music settings list.
 */
package com.welrivex.brushdj.musicplayer;

import static com.welrivex.brushdj.AppHost.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welrivex.brushdj.AppHost;
import com.welrivex.brushdj.MainActivity;
import com.welrivex.brushdj.R;
import com.welrivex.brushdj.libs.PlayPauseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Music modes and pickers, the playback notification and the volume. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    /**
     * Filled in creation order by SessionTest.mainScreen's create listener, newest last.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    /** The device's music library, as MediaStore serves it: audio, playlists and their members. */
    public static class Library extends ContentProvider {
        // Rows in memory, not SQLite: Robolectric has no native SQLite on Linux Arm
        private final List<ContentValues> audio = new ArrayList<>();
        private final List<ContentValues> playlists = new ArrayList<>();
        /**
         * Each member row holds playlist_id and audio_id and points into audio.
         */
        private final List<ContentValues> members = new ArrayList<>();

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as ready.
            return true;
        }

        /**
         * audio/media, audio/media/ID, audio/playlists or audio/playlists/ID/members; the one
         * selection the app makes, "COLUMN >= NUMBER", is applied.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Segment 2 picks the table, media for audio and anything else for playlists; 4
            // segments narrow the rows to one _id, and 5 segments (ID/members) replace them with
            // the audio rows the playlist's members point to.
            List<String> path = uri.getPathSegments();
            List<ContentValues> rows = new ArrayList<>(path.get(2).equals("media") ? audio : playlists);
            if (path.size() == 4) {
                // Compared as strings, since the path segment is text and the stored _id is a
                // long.
                rows.removeIf(row -> !row.getAsString("_id").equals(path.get(3)));
            } else if (path.size() == 5) {
                rows.clear();
                // Members are walked in insertion order; an audio_id with no audio row adds
                // nothing.
                for (ContentValues member : members) {
                    if (member.getAsString("playlist_id").equals(path.get(3))) {
                        audio.stream().filter(row -> row.getAsLong("_id").equals(member.getAsLong("audio_id")))
                                .forEach(rows::add);
                    }
                }
            }
            if (selection != null) {
                // Only the "COLUMN >= NUMBER" form is read and args are not used, so the number
                // must sit in the selection itself; for a selection like "duration >= 60000", a
                // 20-second track (20000) is dropped.
                String[] atLeast = selection.split(">=");
                rows.removeIf(row -> row.getAsLong(atLeast[0].trim()) < Long.parseLong(atLeast[1].trim()));
            }
            // Columns follow the projection; a column the row lacks comes out null.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues row) {
            List<String> path = uri.getPathSegments();
            // Five segments mean a members URI, and the playlist id is copied from segment 3 into
            // the row so that query can match it.
            List<ContentValues> table = path.size() == 5 ? members : path.get(2).equals("media") ? audio : playlists;
            if (path.size() == 5) row.put("playlist_id", path.get(3));
            // Ids are 1-based per table and come from its size, so with no deletes they run 1, 2,
            // 3 in insert order, and an audio id and a playlist id can be equal.
            long id = table.size() + 1;
            row.put("_id", id);
            table.add(row);
            return ContentUris.withAppendedId(uri, id);
        }

        /**
         * No type is reported, and delete and update change nothing.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues row, String selection, String[] args) { return 0; }
    }

    /**
     * Adds an audio row with the given title, path and length (seconds times 1000, so 200 becomes
     * 200000 ms) and returns its new id; artist and album are the same for every track.
     */
    private long track(String title, String data, int seconds) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Audio.Media.TITLE, title);
        row.put(MediaStore.Audio.Media.ARTIST, "Device Artist");
        row.put(MediaStore.Audio.Media.DATA, data);
        row.put(MediaStore.Audio.Media.ALBUM_ID, 7);
        row.put(MediaStore.Audio.Media.DURATION, seconds * 1000);
        return ContentUris.parseId(app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row));
    }

    private void library() {
        // Binds Library to MediaStore.AUTHORITY so that the ContentResolver calls here and in the
        // app reach it, and grants the audio read permission the app would otherwise request.
        Robolectric.setupContentProvider(Library.class, MediaStore.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
    }

    /** The data source of the music player that plays now. */
    private String streaming() {
        // Walks from the newest player, so the latest started one wins; players without a source
        // URI are skipped.
        for (int i = players.size() - 1; i >= 0; i--) {
            if (players.get(i).getState() == ShadowMediaPlayer.State.STARTED && players.get(i).getSourceUri() != null) {
                return players.get(i).getSourceUri().toString();
            }
        }
        return null;
    }

    private static void chooseMode(AppHost host, int mode) {
        // Opens the music settings and clicks row mode; the cases below use 0 for all music, 1 for
        // a playlist, 2 for one track and 3 for the bundled music.
        row(host.tap(R.id.music_settings), R.id.music_settings_list, mode);
    }

    @Test
    public void allMyMusicPlaysTheDevicesLongTracks() {
        library();
        track("Long One", "/music/long_one.mp3", 200);
        track("Long Two", "/music/long_two.mp3", 180);
        track("Jingle", "/music/jingle.mp3", 20);
        AppHost host = SessionTest.mainScreen(prefs, players);

        chooseMode(host, 0);
        assertEquals(0, prefs.getInt("musicmode", -1));
        // The first choice of mode 0 shows a note dialog, which must be closed before playing.
        assertEquals(app.getString(R.string.music_settings_firstrun), ((TextView) host.find(R.id.dialog_text)).getText().toString());
        host.tap(R.id.dialog_btn);

        List<String> heard = new ArrayList<>();
        host.tap(R.id.ripple);
        // Reads, then skips, three times; with only the two long tracks left, the skips alternate
        // between them, so the first and third readings match.
        for (int skip = 0; skip < 3; skip++) {
            heard.add(((TextView) host.find(R.id.player_subtitle)).getText() + " " + streaming());
            host.tap(R.id.shuffle);
        }
        assertTrue(heard.toString(), heard.contains("Long One /music/long_one.mp3"));
        assertTrue(heard.toString(), heard.contains("Long Two /music/long_two.mp3"));
        assertEquals(heard.get(0), heard.get(2));

        // The first-run note of the music settings shows only once
        chooseMode(host, 0);
        // A second choice of mode 0 opens no note dialog.
        assertNull(host.current(MainActivity.class).getSupportFragmentManager().findFragmentByTag("musicSettingsDialog"));
    }

    @Test
    public void pickersStoreAndPlayAPlaylistThenATrack() {
        library();
        long one = track("Song A", "/music/a.mp3", 100);
        long two = track("Song B", "/music/b.mp3", 100);
        ContentValues playlist = new ContentValues();
        playlist.put(MediaStore.Audio.Playlists.NAME, "Morning mix");
        // The provider returns id 1 for the first playlist row.
        long id = ContentUris.parseId(app.getContentResolver().insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, playlist));
        ContentValues member = new ContentValues();
        member.put(MediaStore.Audio.Playlists.Members.AUDIO_ID, two);
        // The playlist's only member is Song B, so playing it must stream b.mp3.
        app.getContentResolver().insert(MediaStore.Audio.Playlists.Members.getContentUri("external", id), member);
        AppHost host = SessionTest.mainScreen(prefs, players);

        chooseMode(host, 1);
        assertEquals(app.getString(R.string.picker_playlist_title), ((TextView) host.find(R.id.picker_title)).getText().toString());
        row(host, R.id.playlist_list, 0);
        // The playlist is stored as an int under CURRENT_PLAYLIST and compared with the long id.
        assertEquals(id, prefs.getInt(MusicManager.CURRENT_PLAYLIST, -1));
        assertEquals(1, prefs.getInt("musicmode", -1));
        host.tap(R.id.ripple);
        assertEquals("/music/b.mp3", streaming());

        // Pauses before changing mode, so the next tap starts the new choice.
        host.tap(R.id.ripple);
        chooseMode(host, 2);
        ListView tracks = host.find(R.id.playlist_list);
        // Row 0 of the track list is Song A, read from the view its adapter builds.
        assertEquals("Song A", ((TextView) tracks.getAdapter().getView(0, null, tracks)).getText().toString());
        row(host, R.id.playlist_list, 0);
        // The track choice is stored as the full content URI: the external audio base, then a
        // slash, then the id.
        assertEquals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "/" + one, prefs.getString(MusicManager.CURRENT_URI, null));
        assertEquals(2, prefs.getInt("musicmode", -1));
        host.tap(R.id.ripple);
        assertEquals("/music/a.mp3", streaming());
        assertEquals("Song A", ((TextView) host.find(R.id.player_subtitle)).getText().toString());

        host.tap(R.id.ripple);
        chooseMode(host, 3);
        assertEquals(3, prefs.getInt("musicmode", -1));
        host.tap(R.id.ripple);
        // Mode 3 plays the bundled track_1 from the raw resources.
        assertTrue(SessionTest.playing(players, R.raw.track_1));
    }

    @Test
    public void noDeviceMusicFallsBackToTheBundledMusic() {
        library();
        // Only a 20-second track exists, which all-music mode does not take.
        track("Jingle", "/music/jingle.mp3", 20);
        prefs.edit().putInt("musicmode", 0).apply();
        AppHost host = SessionTest.mainScreen(prefs, players);
        // At start the app finds no usable tracks, shows the error toast and rewrites the mode to
        // 3.
        assertEquals(app.getString(R.string.error_no_tracks), ShadowToast.getTextOfLatestToast());
        assertEquals(3, prefs.getInt("musicmode", -1));
        host.tap(R.id.ripple);
        assertTrue(SessionTest.playing(players, R.raw.track_1));
    }

    @Test
    public void storageRefusedAtStartFallsBackToTheBundledMusic() {
        // Mode 1 needs the audio permission, which is never granted here, so the app asks for it
        // at start.
        prefs.edit().putInt("musicmode", 1).apply();
        AppHost host = SessionTest.mainScreen(prefs, players);
        MainActivity main = host.current(MainActivity.class);
        int request = shadowOf(main).getLastRequestedPermission().requestCode;
        // The refusal is delivered straight to onRequestPermissionsResult with the request code
        // the app used.
        main.onRequestPermissionsResult(request, new String[] {Manifest.permission.READ_MEDIA_AUDIO},
                new int[] {PackageManager.PERMISSION_DENIED});
        host.pump();
        assertEquals(3, prefs.getInt("musicmode", -1));
        host.tap(R.id.ripple);
        assertTrue(SessionTest.playing(players, R.raw.track_1));
    }

    @Test
    public void notificationActionsAndVolumeReachThePlayer() throws Exception {
        AppHost host = SessionTest.mainScreen(prefs, players);
        // The running MusicService, whose foreground notification carries the play or pause action
        // and the next action.
        MusicService service = host.service(MusicService.class);
        PlayPauseView sign = host.find(R.id.play);
        host.tap(R.id.ripple);
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals(app.getString(R.string.content_description_pause), shown.actions[0].title.toString());
        assertEquals(app.getString(R.string.content_description_next), shown.actions[1].title.toString());

        // Sent while playing, action 0 pauses: the sign turns back to play and the action's title
        // becomes play.
        shown.actions[0].actionIntent.send();
        host.pump();
        assertTrue(sign.isPlay());
        assertFalse(SessionTest.playing(players, R.raw.track_1));
        shown = shadowOf(service).getLastForegroundNotification();
        assertEquals(app.getString(R.string.content_description_play), shown.actions[0].title.toString());

        // Action 1 skips to the next bundled track while paused; action 0 then resumes playback on
        // track_2.
        shown.actions[1].actionIntent.send();
        host.pump();
        assertEquals("Bubble Beat", ((TextView) host.find(R.id.player_subtitle)).getText().toString());
        shown.actions[0].actionIntent.send();
        host.pump();
        assertFalse(sign.isPlay());
        assertTrue(SessionTest.playing(players, R.raw.track_2));

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        SeekBar volume = host.find(R.id.play_seekbar);
        // The seek bar spans the music stream's whole volume range.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume.getMax());
        // Moving the bar sets the stream volume directly, and each volume key moves it one step:
        // 5, then 6, then 4.
        volume.setProgress(5);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        MainActivity main = host.current(MainActivity.class);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
