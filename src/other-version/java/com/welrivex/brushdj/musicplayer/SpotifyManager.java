/*
 * Handles Spotify sign-in and player setup. requestAuth opens the Spotify login screen to obtain
 * an access token. setUpConfig then stores the token in static fields shared with the Web API
 * helpers, optionally opens MainActivity's Spotify screen, and requests a player. If the music
 * service exists, the player and a new manager are handed to it. The manager then receives player
 * and connection callbacks, and only logout has an effect.
 */
package com.welrivex.brushdj.musicplayer;

import android.app.Activity;
import android.content.Context;

import com.welrivex.brushdj.ErrorHandler;
import com.welrivex.brushdj.MainActivity;
import com.spotify.sdk.android.auth.AuthorizationClient;
import com.spotify.sdk.android.auth.AuthorizationRequest;
import com.spotify.sdk.android.auth.AuthorizationResponse;
import com.spotify.sdk.android.player.Config;
import com.spotify.sdk.android.player.ConnectionStateCallback;
import com.spotify.sdk.android.player.Error;
import com.spotify.sdk.android.player.Player;
import com.spotify.sdk.android.player.PlayerEvent;
import com.spotify.sdk.android.player.Spotify;
import com.spotify.sdk.android.player.SpotifyPlayer;

import kaaes.spotify.webapi.android.SpotifyApi;

public class SpotifyManager implements Player.NotificationCallback, ConnectionStateCallback {
    public static final String PLAYLIST_USER_ID = "spotifyPlaylistUserId";
    public static final String PLAYLIST_ID = "spotifyPlaylistId";
    private static final String CLIENT_ID = "YOUR_SPOTIFY_CLIENT_ID";
    private static final String REDIRECT_URI = "brushdj-login://callback";
    /**
     * Shared Web API client used by SpotifyPlaylist and SpotifyPlaylistTrack. It is null until
     * setUpConfig runs, so their requests need setUpConfig first.
     */
    public static SpotifyApi spotifyApi;
    /**
     * Current access token, set by setUpConfig and cleared on logout.
     */
    public static String AUTH;

    public SpotifyManager() {
    }


    public static void requestAuth(Activity context, int requestCode) {
        // Asks for a token (Type.TOKEN) returned through REDIRECT_URI to the activity result for
        // requestCode, with scopes for reading the user's profile and for streaming.
        AuthorizationRequest.Builder builder = new AuthorizationRequest.Builder(CLIENT_ID, AuthorizationResponse.Type.TOKEN, REDIRECT_URI);
        builder.setScopes(new String[]{"user-read-private", "streaming"});
        AuthorizationRequest request = builder.build();
        AuthorizationClient.openLoginActivity(context, requestCode, request);
    }

    public static void setUpConfig(Context context, String access_token, boolean openSpotifyActivity) {
        spotifyApi = new SpotifyApi();
        spotifyApi.setAccessToken(access_token);
        AUTH = access_token;
        Config config = new Config(context, access_token, CLIENT_ID);
        // The cast requires context to be a MainActivity whenever openSpotifyActivity is true.
        if (openSpotifyActivity) {
            ((MainActivity)context).openSpotify();
        }
        SpotifyManager spotifyManager = new SpotifyManager();
        // The player is delivered asynchronously. The manager registered here for callbacks is the
        // same instance later passed to the music service.
        Spotify.getPlayer(config, spotifyManager, new SpotifyPlayer.InitializationObserver() {
            @Override
            public void onInitialized(SpotifyPlayer spotifyPlayer) {
                // If the music service is not running, the new player is not handed anywhere.
                if (MainActivity.musicSrv != null)
                    MainActivity.musicSrv.initSpotify(spotifyPlayer, spotifyManager);
            }

            @Override
            public void onError(Throwable throwable) {
                // Initialisation errors go to ErrorHandler with code 3 and the throwable's
                // message.
                ErrorHandler.handleErrors(context, 3, throwable.getLocalizedMessage());
            }
        });
    }


    @Override
    public void onLoggedIn() {

    }

    @Override
    public void onLoggedOut() {
        // Only the token field is cleared; spotifyApi keeps the token it was given.
        AUTH = null;
    }

    @Override
    public void onLoginFailed(Error error) {
    }

    @Override
    public void onTemporaryError() {

    }

    @Override
    public void onConnectionMessage(String s) {

    }

    @Override
    public void onPlaybackEvent(PlayerEvent playerEvent) {

    }

    @Override
    public void onPlaybackError(Error error) {
    }
}
