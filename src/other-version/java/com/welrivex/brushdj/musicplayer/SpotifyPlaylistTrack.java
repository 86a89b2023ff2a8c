package com.welrivex.brushdj.musicplayer;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kaaes.spotify.webapi.android.SpotifyCallback;
import kaaes.spotify.webapi.android.SpotifyError;
import kaaes.spotify.webapi.android.models.Pager;
import kaaes.spotify.webapi.android.models.PlaylistTrack;

import retrofit.client.Response;

/**
 * Fetches the tracks of one Spotify playlist from the Web API one page at a time. getFirstPage
 * stores the two IDs and the page size and requests offset 0. Each getNextPage advances the stored
 * offset by one page and requests again with the same IDs. Results and errors come back through
 * TracksCompleteListener. getFirstPage must run first, and SpotifyManager.setUpConfig must already
 * have created the shared API client.
 */
class SpotifyPlaylistTrack {
    private String mId;
    private String mPlaylistId;
    private int mCurrentOffset;
    private int mPageSize;

    public SpotifyPlaylistTrack() {

    }

    public interface TracksCompleteListener {
        void onTracksComplete(List<PlaylistTrack> list);

        void onTracksError(SpotifyError error);
    }

    public void getFirstPage(String id, String playlist_id, int limit, @NonNull final TracksCompleteListener listener) {
        mCurrentOffset = 0;
        mPageSize = limit;
        mId = id;
        mPlaylistId = playlist_id;
        getData(mId, mPlaylistId, mCurrentOffset, mPageSize, listener);
    }

    public void getNextPage(@NonNull final TracksCompleteListener listener) {
        // The offset advances before the request, so with limit 50 successive calls ask for
        // offsets 50, 100, 150. It advances even if the previous page failed.
        getData(mId, mPlaylistId, mCurrentOffset += mPageSize, mPageSize, listener);
    }

    private void getData(String id, String playlist_id, int offset, int limit, @NonNull final TracksCompleteListener listener) {
        Map<String, Object> payload = new HashMap<>();
        payload.put("offset", offset);
        payload.put("limit", limit);

        // Both IDs go to getPlaylistTracks in the order given, with offset and limit as options.
        // The listener gets only the page items, without the total, so an empty or short list
        // marks the end.
        SpotifyManager.spotifyApi.getService().getPlaylistTracks(id, playlist_id, payload, new SpotifyCallback<Pager<PlaylistTrack>>() {
            @Override
            public void success(Pager<PlaylistTrack> pager, Response response) {
                listener.onTracksComplete(pager.items);
            }

            @Override
            public void failure(SpotifyError spotifyError) {
                listener.onTracksError(spotifyError);
            }
        });
    }
}
