package com.welrivex.brushdj;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.welrivex.brushdj.databinding.DialogFirstrunBinding;

/**
 * A one-off message with a single button. What follows its dismissal depends on the flags it was
 * made with: the host's tutorial, a second request for storage access, or the main screen's marquee.
 */
public class FirstRunDialog extends DialogFragment {

    private static final String ARG_TEXT = "text";
    private static final String ARG_SHOW_TUTORIAL = "showTutorial";
    private static final String ARG_REQUEST_STORAGE = "requestStorage";
    private static final String ARG_FIRST_RUN = "firstRun";

    /**
     * The request code of the all-music mode, which MainActivity applies once access is granted.
     */
    private static final int REQUEST_ALL_MUSIC = 0;

    /**
     * @param showTutorial   on dismissal, start the host's tutorial (MainActivity or InfoActivity)
     * @param requestStorage on dismissal, ask for access to the device's music
     * @param firstRun       the app's first run: MainActivity follows with its first-run message
     */
    public static FirstRunDialog newInstance(String text, boolean showTutorial,
                                             boolean requestStorage, boolean firstRun) {
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, text);
        args.putBoolean(ARG_SHOW_TUTORIAL, showTutorial);
        args.putBoolean(ARG_REQUEST_STORAGE, requestStorage);
        args.putBoolean(ARG_FIRST_RUN, firstRun);
        FirstRunDialog dialog = new FirstRunDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        DialogFirstrunBinding binding = DialogFirstrunBinding.inflate(inflater, container, false);
        binding.dialogText.setText(requireArguments().getString(ARG_TEXT));
        binding.dialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // Closed along with its screen rather than by the user: nothing follows
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || isStateSaved()) return;
        Bundle args = requireArguments();

        if (args.getBoolean(ARG_REQUEST_STORAGE)) {
            PermissionHelper.Companion.requestStorage(activity, REQUEST_ALL_MUSIC);
        }

        if (args.getBoolean(ARG_SHOW_TUTORIAL)) {
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).showTutorial(args.getBoolean(ARG_FIRST_RUN));
            } else if (activity instanceof InfoActivity) {
                ((InfoActivity) activity).showTutorial();
            }
        } else if (activity instanceof MainActivity) {
            // Shown from the music settings, which leave the marquee to this dialog
            ((MainActivity) activity).startMarquee();
        }
    }
}
