/*
 * Builds the track list the player uses, from a source picked by a stored mode. setMusicMode is
 * the entry point: it saves the mode in the "prefs" shared preferences, passes it to MusicService,
 * loads tracks with one of the loader methods, and hands them to setCurrentMusic. That method
 * stores them in the static currentMusic and can push them to MainActivity.musicSrv and refresh
 * the PlayerFragment. The playlist id and the chosen track URI are saved by their own setters and
 * read back by the loaders, so they must be set before setMusicMode is called with the matching
 * mode.
 */
package com.welrivex.brushdj.musicplayer;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.welrivex.brushdj.ErrorHandler;
import com.welrivex.brushdj.MainActivity;
import com.welrivex.brushdj.R;
import com.welrivex.brushdj.models.Track;

import java.util.ArrayList;

/**
 * Gets and sets the music to be played to be used throughout the app
 */
public class MusicManager
{
    /**
     * Keys in the "prefs" shared preferences that the setters write and the loaders read back.
     */
    public static final String CURRENT_PLAYLIST = "currentPlaylist";
    public static final String CURRENT_URI = "currentUri";
    public static final String MUSIC_MODE = "musicmode";
    /**
     * Mode values saved under MUSIC_MODE. setMusicMode's switch handles only 0 to 3, so modes 4
     * and 5 are saved but leave currentMusic unchanged.
     */
    public static final int RANDOM_SONG = 0;
    public static final int SELECT_PLAYLIST = 1;
    public static final int SELECT_SONG = 2;
    public static final int FREE_MUSIC = 3;
    public static final int LEGACY_SPOTIFY = 4;
    public static final int LEGACY_DEEZER = 5;
    /**
     * Mirrors the last mode passed to setMusicMode, including the switch to FREE_MUSIC when no
     * device tracks are found; nothing here reads it back from preferences.
     */
    public static int musicMode;
    private static boolean NO_MUSIC;
    /**
     * Compared against MediaStore DURATION, which is in milliseconds, so 40000 leaves out tracks
     * shorter than 40 seconds.
     */
    private static final int timeLimit = 40000;
    /**
     * Stays null until setMusicMode first loads a source, and can become null again when a loader
     * returns null.
     */
    private static ArrayList<Track> currentMusic;
    public static int currentTrack;

    /**
     * Each loader looks up column indexes by name, so the order of this array does not matter.
     */
    private static final String[] projection = {
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.ALBUM_ID,
    };

    /**
     * Gets all of the music on the device
     */
    private static ArrayList<Track> getAllTracks(Context context)
    {
        ContentResolver musicResolver = context.getContentResolver();
        Uri musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // RANDOM() as the sort order makes SQLite return the rows shuffled, so each load gives a
        // freshly shuffled list.
        String sortOrder = "RANDOM()";
        String where = MediaStore.Audio.Media.DURATION + " >= " + timeLimit;

        Cursor musicCursor = musicResolver.query(musicUri, projection, where, null, sortOrder);

        // A null result is reported with code 0 and returned as null, and setMusicMode treats null
        // from this loader as a reason to switch to FREE_MUSIC.
        if (musicCursor == null)
        {
            ErrorHandler.handleErrors(context, 0);
            return null;
        }
        int titleColumn = musicCursor.getColumnIndex
                (MediaStore.Audio.Media.TITLE);
        int artistColumn = musicCursor.getColumnIndex
                (MediaStore.Audio.Media.ARTIST);
        int dataColumn = musicCursor.getColumnIndex
                (MediaStore.Audio.Media.DATA);
        int artColumn = musicCursor.getColumnIndex
                (MediaStore.Audio.Media.ALBUM_ID);

        //add songs to list
        ArrayList<Track> tempMusic = new ArrayList<>();
        while (musicCursor.moveToNext()) {
            // This Track constructor takes artist, file path, title and album id, in that order.
            tempMusic.add(new Track(
                    musicCursor.getString(artistColumn),
                    musicCursor.getString(dataColumn),
                    musicCursor.getString(titleColumn),
                    musicCursor.getLong(artColumn)));
        }
        musicCursor.close();
        // An empty result also returns null, so the FREE_MUSIC fallback also covers a device with
        // no tracks of 40 seconds or more.
        if (tempMusic.size() == 0)
        {
            ErrorHandler.handleErrors(context, 1);
            return null;
        }

        return tempMusic;
    }

    /**
     * Gets the music that is in the user's selected playlist
     */
    private static ArrayList<Track> getPlaylistTracks(Context context)
    {
        // This can be -1 when no playlist is saved; getCurrentPlaylist has already reported that,
        // and the query still runs with that id.
        int playlistId = getCurrentPlaylist(context);
        
        Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);

        String where = MediaStore.Audio.Media.DURATION + " >= " + timeLimit;

        ContentResolver musicResolver = context.getContentResolver();

        Cursor musicCursor = musicResolver.query(uri, projection, where,null,"RANDOM()");
        if(musicCursor==null){
            ErrorHandler.handleErrors(context, 0);
            return null;
        }
        int titleColumn = musicCursor.getColumnIndex
                (MediaStore.Audio.Media.TITLE);
        int artistColumn = musicCursor.getColumnIndex
                (MediaStore.Audio.Media.ARTIST);
        int dataColumn = musicCursor.getColumnIndex
                (MediaStore.Audio.Media.DATA);
        int artColumn = musicCursor.getColumnIndex
                (MediaStore.Audio.Media.ALBUM_ID);

        //add songs to list
        ArrayList<Track> tempMusic = new ArrayList<>();
        while (musicCursor.moveToNext()){
            tempMusic.add(new Track(
                    musicCursor.getString(artistColumn),
                    musicCursor.getString(dataColumn),
                    musicCursor.getString(titleColumn),
                    musicCursor.getLong(artColumn)));
        }
        musicCursor.close();
        // Unlike getAllTracks, an empty result is reported but returned as an empty list rather
        // than null, so setMusicMode stores an empty list instead of falling back.
        if (tempMusic.size() == 0)
        {
            ErrorHandler.handleErrors(context, 1);
        }
        return tempMusic;
    }

    /**
     * Gets the id of the user's chosen playlist
     */
    public static int getCurrentPlaylist(Context context)
    {
        int playlistId = context.getSharedPreferences("prefs", Context.MODE_PRIVATE)
                .getInt(CURRENT_PLAYLIST, -1);
        // -1 is the default returned when no playlist id has been saved, so it marks that case.
        if (playlistId == -1)
        {
            ErrorHandler.handleErrors(context, 2);
        }
        return playlistId;
    }

    /**
     * Sets the user's selected track
     */
    public static void setSelectedTrack(String uri, Context context)
    {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a later getSelectedTrack in the same process sees the new URI.
        context.getSharedPreferences("prefs", Context.MODE_PRIVATE)
                .edit().putString(CURRENT_URI, uri).apply();
    }

    /**
     * Gets the user's selected track, to be used by the player
     */
    private static ArrayList<Track> getSelectedTrack(Context context)
    {
        String uri = context.getSharedPreferences("prefs", Context.MODE_PRIVATE)
                .getString(CURRENT_URI, null);

        ArrayList<Track> tempMusic = new ArrayList<>();
        if (uri != null)
        {
            // The saved string is a content URI that is queried directly, so the cursor normally
            // holds the single row for that track.
            Uri musicUri = Uri.parse(uri);
            ContentResolver musicResolver = context.getContentResolver();
            // With no selection clause, the 40-second duration limit does not apply to a track the
            // user picked.
            Cursor musicCursor = musicResolver.query(musicUri, projection, null, null ,null);

            if(musicCursor==null){
                ErrorHandler.handleErrors(context, 0);
                return null;
            }
            int titleColumn = musicCursor.getColumnIndex
                    (MediaStore.Audio.Media.TITLE);
            int artistColumn = musicCursor.getColumnIndex
                    (MediaStore.Audio.Media.ARTIST);
            int dataColumn = musicCursor.getColumnIndex
                    (MediaStore.Audio.Media.DATA);
            int artColumn = musicCursor.getColumnIndex
                    (MediaStore.Audio.Media.ALBUM_ID);

            //add songs to list
            while (musicCursor.moveToNext()){
                tempMusic.add(new Track(
                        musicCursor.getString(artistColumn),
                        musicCursor.getString(dataColumn),
                        musicCursor.getString(titleColumn),
                        musicCursor.getLong(artColumn)));
            }
            musicCursor.close();
            if (tempMusic.size() == 0)
            {
                ErrorHandler.handleErrors(context, 1);
            }
            return tempMusic;
        } else {
            //Null handler
            ErrorHandler.handleErrors(context, 2);
            return null;
        }
    }

    /**
     * Gets the free music included with the app
     */
    private static ArrayList<Track> getResourceTracks(Context context)
    {
        ArrayList<Track> tempMusic = new ArrayList<>();

        // The three arrays are read in parallel by the same index, so names and artists need at
        // least as many entries as tracks.
        String[] tracks = context.getResources().getStringArray(R.array.default_track_resources);
        String[] names = context.getResources().getStringArray(R.array.default_track_names);
        String[] artists = context.getResources().getStringArray(R.array.default_track_artists);

        for (int i = 0; i < tracks.length; i++)
        {
            String trackResource = tracks[i];
            // getIdentifier turns a resource name into its raw resource id and returns 0 when no
            // such resource exists.
            int identifier = context.getResources().getIdentifier(trackResource, "raw", context.getPackageName());
            String trackName = names[i];
            String trackArtist = artists[i];

            // This constructor takes a raw resource id in place of a file path, so these tracks
            // play from the app's own resources.
            tempMusic.add(new Track(
                    trackArtist,
                    identifier,
                    trackName));
        }
        return tempMusic;
    }

    /**
     * Returns the current playlist of tracks
     */
    public static ArrayList<Track> getCurrentMusic()
    {
        // Returns the shared static list itself, so callers see and change the same list the
        // service was given.
        return currentMusic;
    }

    /**
     * Sets the current playlist of tracks
     */
    private static void setCurrentMusic(ArrayList<Track> music, boolean reset, Context c)
    {
        // The static list is always replaced; the service gets the list and has its audio manager
        // set up again only when reset is true and musicSrv is not null.
        currentMusic = music;
        if (reset && MainActivity.musicSrv != null)
        {
            MainActivity.musicSrv.setList(currentMusic);
            MainActivity.musicSrv.initAudioManager();
            // The player screen is refreshed only when the context is MainActivity and
            // content_frame currently holds a PlayerFragment.
            if (c instanceof MainActivity)
            {
                final Fragment playerFragment = ((MainActivity) c).getSupportFragmentManager()
                        .findFragmentById(R.id.content_frame);
                if (playerFragment instanceof PlayerFragment)
                {
                    ((PlayerFragment) playerFragment).updateMedia(true);
                }
            }
        }
    }

    /**
     * Sets the user's selected playlist
     */
    public static void setCurrentPlaylist(int id, Context context)
    {
        context.getSharedPreferences("prefs", Context.MODE_PRIVATE)
                .edit().putInt(CURRENT_PLAYLIST, id).apply();
    }

    /**
     * Sets the user's current mode of music selection (i.e. All tracks, a playlist, a track, or
     * the free music included with the app)
     */
    public static void setMusicMode(int mode, Context context, boolean androidFirst)
    {
        // The mode is saved before loading, and a fallback saves again: for RANDOM_SONG with no
        // device tracks, 0 is saved, then the recursive call saves 3, so the stored mode and
        // musicMode both end as FREE_MUSIC.
        context.getSharedPreferences("prefs", Context.MODE_PRIVATE)
                .edit().putInt(MUSIC_MODE, mode).apply();
        musicMode = mode;
        MusicService.setPlayMode(mode);
        ArrayList<Track> music;
        switch (mode)
        {
            case RANDOM_SONG:
                music = getAllTracks(context);
                if (music != null)
                {
                    setCurrentMusic(music, androidFirst, context);
                } else
                {
                    // The fallback always passes reset true, whatever androidFirst was, so the
                    // service gets the free tracks at once.
                    setMusicMode(FREE_MUSIC, context, true);
                }
                break;
            case SELECT_PLAYLIST:
                // There is no null check here, so a null or empty playlist result goes straight
                // into currentMusic.
                setCurrentMusic(getPlaylistTracks(context), androidFirst, context);
                break;
            case SELECT_SONG:
                music = getSelectedTrack(context);
                setCurrentMusic(music, androidFirst, context);
                break;
            case FREE_MUSIC:
                music = getResourceTracks(context);
                setCurrentMusic(music, androidFirst, context);
                break;
        }
    }

    /**
     * NO_MUSIC is only read and written through this getter and setNoMusic.
     */
    public static boolean getNoMusic()
    {
        return NO_MUSIC;
    }

    public static void setNoMusic(boolean noMusic)
    {
        NO_MUSIC = noMusic;
    }
}
