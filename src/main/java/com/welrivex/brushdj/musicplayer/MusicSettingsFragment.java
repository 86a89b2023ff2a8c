package com.welrivex.brushdj.musicplayer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.welrivex.brushdj.FirstRunDialog;
import com.welrivex.brushdj.MainActivity;
import com.welrivex.brushdj.PermissionHelper;
import com.welrivex.brushdj.R;

/**
 * A dialog fragment for the user to select a music mode
 */
public class MusicSettingsFragment extends DialogFragment {

    /**
     * finishing is set in onSaveInstanceState so that no dismiss() is attempted after the state is
     * saved. It is cleared again in onStart and onResume.
     */
    private boolean finishing = false;

    // Locate all views and sort clicks
    @BindView(R.id.music_settings_list) ListView lView;

    @OnClick(R.id.music_settings_close) public void close() {
        // Just close this
        if(!finishing) dismiss();
    }

    @OnItemClick(R.id.music_settings_list) public void itemClick(int position) {
        // The positions follow the order of R.array.music_settings_options and are stored directly
        // as "musicmode". Position 3 selects resource playback in MusicService.setPlayMode.
        switch (position) {
            case 0:
                // Disable marquee and show the first run dialog
                startMarquee = false;
                showFirstRun(true);

                // Update the preference
                if (PermissionHelper.Companion.requestStorage(getActivity(), position)) {
                    prefs.edit().putInt("musicmode", position).apply();
                    MusicManager.setMusicMode(position, getContext(), true);
                }

                // Close if we're not already finishing
                if(!finishing) dismiss();
                break;
            case 1:
            case 2:
                // Disable marquee, show first run and send the player
                // to resources or external based on mode
                startMarquee = false;
                ((MainActivity) getContext()).setupPickerFragment(position, this);
                showFirstRun(false);
                break;
            case 3:
                // Update the preference and music mode
                prefs.edit().putInt("musicmode", position).apply();
                MusicManager.setMusicMode(position, getContext(), true);

                // Close if we're not already finishing
                if(!finishing) dismiss();
                break;
        }
    }

    /*
     * Show an informative view as to why you might need to choose a different
     * audio mode if only one option is available
     */
    private void showFirstRun(boolean requestStorage) {
        // Only show if we haven't before
        // The same string serves as the preference key and the fragment tag. It defaults to true,
        // so the dialog shows once, and the flag is written after showing.
        if (prefs.getBoolean(MUSIC_SETTINGS_DIALOG, true)) {

            // Show the dialog fragment
            FirstRunDialog firstRunDialog = FirstRunDialog.newInstance(getString(
                            R.string.music_settings_firstrun), false, requestStorage,
                    false);
            firstRunDialog.show(getActivity().getSupportFragmentManager(), MUSIC_SETTINGS_DIALOG);

            // Prevent it from shown again
            prefs.edit().putBoolean(MUSIC_SETTINGS_DIALOG, false).apply();
        }
    }


    /*
     * Variables and constants
     */
    public static final String MUSIC_SETTINGS_DIALOG = "musicSettingsDialog";
    private SharedPreferences prefs;
    private Unbinder unbinder;
    private boolean startMarquee = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the dialog style
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MainTheme);
    }

    @Override
    public void onStart() {
        super.onStart();

        finishing = false;

        // Handle null dialogs
        if (getDialog() == null) return;

        // Give the fragment an animation style and dim the background
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.DialogAnimation);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.dimAmount = 0.5f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(windowParams);
    }

    @Override
    public void onResume() {
        super.onResume();
        finishing = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Make the marquee scroll if it isn't closed at this point
        if (getContext() != null && startMarquee) ((MainActivity) getContext()).startMarquee();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_music_settings, container, false);

        // Bind the views
        unbinder = ButterKnife.bind(this, view);

        // Setup the dialog size and position
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);


        // Setup the ListView
        // Get the options from the resources
        String[] options = getContext().getResources().getStringArray(R.array.music_settings_options);

        // Fill the list view with the options
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(),
                        R.layout.item_activatable, options);
        lView.setAdapter(arrayAdapter);

        // prefs is set only here, so itemClick and showFirstRun depend on the view having been
        // created.
        prefs = getContext().getSharedPreferences("prefs", Context.MODE_PRIVATE);
        int mode = prefs.getInt("musicmode", 3);
        // The stored mode is used as the list position. It defaults to 3 when no mode has been
        // saved.
        lView.setItemChecked(mode, true);

        getDialog().setCanceledOnTouchOutside(true);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        finishing = true;
    }
}
