/*
 * Shows a bottom dialog that lists either device playlists (type 1) or audio tracks (type 2) from
 * MediaStore, and passes the picked entry to MusicManager. newInstance puts the type in the
 * arguments, and onCreate copies it into a static field. onCreateView then binds the views, asks
 * PermissionHelper about storage, and fills the list through initLocalPlaylists or
 * initLocalTracks, which also set adapter. choose casts adapter by that same type, so the two must
 * agree. The finishing flag stops close and choose from dismissing after state has been saved, and
 * each dismissal restarts the host activity's marquee.
 */
package com.welrivex.brushdj.musicplayer;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.welrivex.brushdj.BrushDJApplication;
import com.welrivex.brushdj.ErrorHandler;
import com.welrivex.brushdj.MainActivity;
import com.welrivex.brushdj.PermissionHelper;
import com.welrivex.brushdj.R;
import com.welrivex.brushdj.models.Playlist;
import com.welrivex.brushdj.models.Track;

import java.util.ArrayList;

public class PickerFragment extends DialogFragment {

  @BindView(R.id.playlist_list) ListView lView;
  @BindView(R.id.picker_title) TextView title;

  /**
   * Static, so every instance shares it, and the most recent onCreate that had arguments decides
   * both the list contents and how choose reads a click.
   */
  private static int type;

  private static final String TYPE = "type";

  private ArrayAdapter adapter;
  private Unbinder unbinder;

  /**
   * True from onSaveInstanceState until the next onStart or onResume; dismissing in that window
   * would commit a fragment transaction after state save, which throws.
   */
  private boolean finishing = false;

  @OnClick(R.id.playlist_close) public void close() {
    if (!finishing) {
      dismiss();
    }
  }

  public PickerFragment() {
  }

  /**
   * position indexes adapter: a PlaylistAdapter when type is 1 and a TrackAdapter when type is 2.
   * Any other type does nothing.
   */
  @OnItemClick(R.id.playlist_list) public void choose(View view, int position) {
    switch (type) {
      case 1:
        // The playlist id is stored before the mode is switched, so the mode change sees the new
        // playlist.
        MusicManager.setCurrentPlaylist(((PlaylistAdapter) adapter).getItem(position).getId(), requireContext());
        MusicManager.setMusicMode(MusicManager.SELECT_PLAYLIST, requireContext(), true);
        if (!finishing) {
          dismiss();
        }
        break;
      case 2:
        MusicManager.setSelectedTrack(((TrackAdapter) adapter).getItem(position).getData(), requireContext());
        MusicManager.setMusicMode(MusicManager.SELECT_SONG, requireContext(), true);

        // Reads the title from MainActivity.musicSrv after the track has been set, so that service
        // must exist at this point; the title is logged under the key track_selected.
        String title = MainActivity.musicSrv.getTitle();
        Bundle bundle = new Bundle();
        bundle.putString("track_selected", title);
        BrushDJApplication.mFirebaseAnalytics.logEvent("music_selected", bundle);

        if (!finishing) {
          dismiss();
        }
        break;
    }
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    // getContext is null once the fragment is detached, and the marquee restart is skipped then;
    // otherwise the context is cast to MainActivity.
    if (getContext() != null) {
      ((MainActivity) getContext()).startMarquee();
    }
  }

  /**
   * Pass 1 for the playlist picker or 2 for the track picker; this is the value choose and
   * onCreateView switch on.
   */
  public static PickerFragment newInstance(int eventId) {
    Bundle args = new Bundle();
    PickerFragment fragment = new PickerFragment();
    args.putInt(TYPE, eventId);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MainTheme);
    if (getArguments() != null) {
      // A missing key gives 2, the track picker; with no arguments at all, type keeps whatever
      // static value it held before.
      type = getArguments().getInt(TYPE, 2);
    }
  }

  @Override public void onStart() {
    super.onStart();
    finishing = false;
    // getDialog is null when the fragment is not shown as a dialog, and the window setup is
    // skipped then.
    if (getDialog() == null) return;
    Window window = getDialog().getWindow();
    window.setWindowAnimations(R.style.DialogAnimation);
    WindowManager.LayoutParams params = window.getAttributes();
    // Dims what lies behind the dialog to half; FLAG_DIM_BEHIND must be set for dimAmount to take
    // effect.
    params.dimAmount = 0.5f;
    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    window.setAttributes(params);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_picker, container, false);
    unbinder = ButterKnife.bind(this, view);

    Window window = getDialog().getWindow();
    // Full width, wrapped height, pinned to the bottom; onResume later overrides the size.
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    window.setGravity(Gravity.BOTTOM);
    switch (type) {
      case 1:
        // The list is filled and titled only when requestStorage returns true; otherwise adapter
        // stays unset and the title keeps its layout text.
        if (PermissionHelper.Companion.requestStorage(getActivity(), 1)) {
          initLocalPlaylists();
          title.setText(getString(R.string.picker_playlist_title));
        }
        break;
      case 2:
        if (PermissionHelper.Companion.requestStorage(getActivity(), 2)) {
          initLocalTracks();
          title.setText(getString(R.string.picker_track_title));
        }
        break;
    }
    getDialog().setCanceledOnTouchOutside(true);

    return view;
  }

  public void initLocalPlaylists() {
    String[] playlistColumns = {
        MediaStore.Audio.Playlists.NAME,
        MediaStore.Audio.Playlists.DATA,
        MediaStore.Audio.Playlists._ID
    };
    // Sorted by name. A null cursor means the query could not run; the error is reported and the
    // list stays empty.
    Cursor playlistCursor = requireContext().getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, playlistColumns, null, null, MediaStore.Audio.Playlists.NAME);
    ArrayList<Playlist> playlists = new ArrayList<>();

    if (playlistCursor == null) {
      ErrorHandler.handleErrors(requireContext(), 12);
      return;
    }

    // Column indexes are looked up once, outside the row loop.
    int nameColumn = playlistCursor.getColumnIndex
        (MediaStore.Audio.Playlists.NAME);
    int pathColumn = playlistCursor.getColumnIndex
        (MediaStore.Audio.Playlists.DATA);
    int idColumn = playlistCursor.getColumnIndex
        (MediaStore.Audio.Playlists._ID);

    while (playlistCursor.moveToNext()) {
      playlists.add(new Playlist(playlistCursor.getString(pathColumn),
          playlistCursor.getString(nameColumn),
          playlistCursor.getInt(idColumn)));
    }
    // Closed only after every row has been copied into plain Playlist objects, so the adapter
    // never holds the cursor.
    playlistCursor.close();

    adapter = new PlaylistAdapter(getContext(), R.layout.item_picker, playlists);
    lView.setAdapter(adapter);
  }

  public void initLocalTracks() {
    String[] trackColumns = {
        MediaStore.Audio.Media.TITLE,
        MediaStore.Audio.Media.ARTIST,
        MediaStore.Audio.Media._ID,
        MediaStore.Audio.Media.ALBUM_ID
    };
    // No selection and no sort order, so every external track is returned in the provider's order.
    Cursor trackCursor = requireContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, trackColumns, null, null, null);
    ArrayList<Track> tracks = new ArrayList<>();

    if (trackCursor == null) {
      ErrorHandler.handleErrors(requireContext(), 0);
      return;
    }

    int titleColumn = trackCursor.getColumnIndex
        (MediaStore.Audio.Media.TITLE);
    int idColumn = trackCursor.getColumnIndex
        (MediaStore.Audio.Media._ID);
    int artistColumn = trackCursor.getColumnIndex
        (MediaStore.Audio.Media.ARTIST);
    int albumColumn = trackCursor.getColumnIndex
        (MediaStore.Audio.Media.ALBUM_ID);

    while (trackCursor.moveToNext()) {
      // Builds the track's content URI from its row id; for example, id 42 gives
      // EXTERNAL_CONTENT_URI followed by /42. The string form is stored as the Track's second
      // argument.
      Uri trackUri = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "" +
          trackCursor.getString(idColumn));
      tracks.add(new Track(trackCursor.getString(artistColumn),
          trackUri.toString(), trackCursor.getString(titleColumn), trackCursor.getLong(albumColumn)));
    }

    trackCursor.close();
    adapter = new TrackAdapter(requireContext(), R.layout.item_picker, tracks);
    lView.setAdapter(adapter);
  }

  @Override public void onResume() {
    super.onResume();
    finishing = false;
    Rect rectangle = new Rect();
    // Uses the activity's visible frame, which leaves out system bars. For example, a 1080x1920
    // frame gives a dialog of 1080 by 1152.
    Window window = getActivity().getWindow();
    window.getDecorView().getWindowVisibleDisplayFrame(rectangle);

    int width = rectangle.width();
    int height = (int) (rectangle.height() * 0.6f);

    getDialog().getWindow().setLayout(width, height);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releases the ButterKnife bindings made in onCreateView; each bind result can be released
    // only once.
    unbinder.unbind();
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    // Marks the dialog as finishing so that close and choose stop calling dismiss until the
    // fragment starts or resumes again.
    finishing = true;
  }

  class TrackAdapter extends ArrayAdapter<Track> {

    final Context context;
    final ArrayList<Track> tracks;
    final int layoutResourceId;

    public TrackAdapter(Context context, int layoutResourceId, ArrayList<Track> objects) {
      super(context, layoutResourceId, objects);
      this.layoutResourceId = layoutResourceId;
      this.context = context;
      this.tracks = objects;
    }

    /**
     * Reuses convertView when it is given. The root of item_picker is cast straight to TextView,
     * so the layout must be a single TextView.
     */
    @Override public View getView(int position, View convertView, ViewGroup parent) {
      if (convertView == null) {
        convertView = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
      }
      ((TextView) convertView).setText(tracks.get(position).getTitle());

      return convertView;
    }
  }

  class PlaylistAdapter extends ArrayAdapter<Playlist> {

    final Context context;
    final ArrayList<Playlist> playlists;
    final int layoutResourceId;

    public PlaylistAdapter(Context context, int layoutResourceId, ArrayList<Playlist> objects) {
      super(context, layoutResourceId, objects);
      this.layoutResourceId = layoutResourceId;
      this.context = context;
      this.playlists = objects;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
      if (convertView == null) {
        convertView = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
      }

      // Same reuse and cast rule as TrackAdapter, but each row shows the playlist name.
      TextView textView = (TextView) convertView;
      textView.setText(playlists.get(position).getName());

      return convertView;
    }
  }
}
