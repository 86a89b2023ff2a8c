/*
 * Fetches playlists from the Spotify Web API one page at a time. getFirstPage stores the query and
 * page size and requests offset 0. Each getNextPage then advances the stored offset by one page
 * and requests again. Results and errors arrive through PlaylistCompleteListener. getFirstPage
 * must run first, and SpotifyManager.setUpConfig must already have created the shared API client.
 */
package com.welrivex.brushdj.musicplayer;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kaaes.spotify.webapi.android.SpotifyCallback;
import kaaes.spotify.webapi.android.SpotifyError;
import kaaes.spotify.webapi.android.models.Pager;
import kaaes.spotify.webapi.android.models.PlaylistSimple;

import retrofit.client.Response;

class SpotifyPlaylist {
    private String mCurrentQuery;
    private int mCurrentOffset;
    private int mPageSize;

    public SpotifyPlaylist() {

    }

    public interface PlaylistCompleteListener {
        void onPlaylistComplete(List<PlaylistSimple> list);

        void onPlaylistError(SpotifyError error);
    }

    public void getFirstPage(String query, int limit, @NonNull final PlaylistCompleteListener listener) {
        mCurrentOffset = 0;
        mPageSize = limit;
        mCurrentQuery = query;
        getData(mCurrentQuery, mCurrentOffset, mPageSize, listener);
    }

    public void getNextPage(@NonNull final PlaylistCompleteListener listener) {
        // The offset advances before the request, so with limit 20 successive calls ask for
        // offsets 20, 40, 60. It advances even if the previous request failed.
        getData(mCurrentQuery, mCurrentOffset += mPageSize, mPageSize, listener);
    }

    private void getData(String query, int offset, int limit, @NonNull final PlaylistCompleteListener listener) {
        Map<String, Object> payload = new HashMap<>();
        payload.put("offset", offset);
        payload.put("limit", limit);

        // query is passed as the first argument of getPlaylists, along with offset and limit
        // options. Only the page's items reach the listener, so a short or empty list is the only
        // sign that the last page was reached.
        SpotifyManager.spotifyApi.getService().getPlaylists(query, payload, new SpotifyCallback<Pager<PlaylistSimple>>() {
            @Override
            public void success(Pager<PlaylistSimple> pager, Response response) {
                listener.onPlaylistComplete(pager.items);
            }

            @Override
            public void failure(SpotifyError spotifyError) {
                listener.onPlaylistError(spotifyError);
            }
        });
    }
}
