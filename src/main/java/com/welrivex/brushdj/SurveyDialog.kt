/*
 * Decides when to show a survey prompt and records how the user answered it, all in the private
 * "prefs" SharedPreferences. The static showIfNeeded is meant to run once per launch: it raises a
 * stored launch counter and shows the dialog based on that counter and three stored answer flags.
 * Each of the three buttons writes those flags back, so the next showIfNeeded call sees the new
 * answer. Yes and No stop all further prompts. Remind me later schedules one more prompt five
 * launches ahead.
 */
package com.welrivex.brushdj

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.fragment.app.DialogFragment
import com.welrivex.brushdj.databinding.DialogSurveyBinding

/**
 * Dialog to be presented after some usage with survey link.
 */
class SurveyDialog : DialogFragment() {
    companion object {
        /**
         * Shared preferences keys
         */
        private const val WAS_ANSWERED_KEY = "SURVEY_DIALOG_WAS_ANSWERED_KEY"
        private const val NEED_TO_REMIND_KEY = "SURVEY_DIALOG_NEED_TO_REMIND_KEY"
        private const val LAUNCH_COUNT_KEY = "SURVEY_DIALOG_LAUNCH_COUNT_KEY"
        private const val SHOW_AFTER_KEY = "SURVEY_DIALOG_SHOW_AFTER_KEY"

        /**
         * Tag for the dialog
         */
        var TAG = "SurveyDialog"

        /**
         * Get an instance of SurveyDialog, check if conditions to display it are met and display if needed.
         * @param activity AppCompatActivity to obtain the FragmentManager.
         */
        @JvmStatic
        fun showIfNeeded(activity: AppCompatActivity) {
            // The file name "prefs" must match the one the dialog's preferences property opens,
            // because both sides read and write the same keys.
            val sp = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE)
            val wasAnswered = sp.getBoolean(WAS_ANSWERED_KEY, false)
            // The counter is stored on every call, even when nothing is shown. apply() updates the
            // in-memory values at once, so a later Remind me later click reads this incremented
            // count.
            val launchCount = sp.getInt(LAUNCH_COUNT_KEY, 0) + 1
            val needToRemind = sp.getBoolean(NEED_TO_REMIND_KEY, false)
            val showAfter = sp.getInt(SHOW_AFTER_KEY, 1)
            val ed = sp.edit()
            ed.putInt(LAUNCH_COUNT_KEY, launchCount)
            ed.apply()
            // Before any answer, the dialog appears on the third call and on every call after it,
            // until a button sets the answered flag.
            if (!wasAnswered) {
                if (launchCount >= 3) {
                    showDialog(activity)
                }
            } else if (needToRemind && launchCount >= showAfter) {
                showDialog(activity)
            }
        }

        /**
         * Skips all launch and answer checks, so callers can force the dialog to show.
         */
        fun showDialog(activity: AppCompatActivity) {
            SurveyDialog().show(activity.supportFragmentManager, Companion.TAG)
        }
    }

    /**
     * Lazy because requireActivity() throws until the fragment is attached; it is first read from
     * a button handler.
     */
    private val preferences: SharedPreferences by lazy {
        requireActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE)
    }

    private val surveyUri: Uri by lazy {
        Uri.parse(getString(R.string.survey_url))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DialogSurveyBinding.inflate(layoutInflater, container, false)
        binding.noBtn.setOnClickListener {
            onNoButtonClick()
        }
        binding.yesBtn.setOnClickListener {
            onYesButtonClick()
        }
        binding.remindMeLaterBtn.setOnClickListener {
            onRemindMeLaterButtonClick()
        }
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window?.let { window ->
            window.setBackgroundDrawableResource(android.R.color.transparent)
            // For a screen 1080 pixels wide, the window becomes 972 pixels wide and only as tall
            // as its content.
            val width = (resources.displayMetrics.widthPixels * 0.90f).toInt()
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return dialog
    }

    private fun onYesButtonClick() {
        preferences.edit {
            // Marking the survey answered with no reminder makes both branches of showIfNeeded
            // false from now on.
            putBoolean(SurveyDialog.WAS_ANSWERED_KEY, true)
            putBoolean(SurveyDialog.NEED_TO_REMIND_KEY, false)
        }
        startActivity(Intent(Intent.ACTION_VIEW, surveyUri))
        dismiss()
    }

    private fun onNoButtonClick() {
        preferences.edit {
            putBoolean(SurveyDialog.WAS_ANSWERED_KEY, true)
            putBoolean(SurveyDialog.NEED_TO_REMIND_KEY, false)
        }
        dismiss()
    }

    private fun onRemindMeLaterButtonClick() {
        // The default of 1 applies only if showIfNeeded never stored a count.
        val launchCount = preferences.getInt(SurveyDialog.LAUNCH_COUNT_KEY, 1)
        val ed = preferences.edit()
        // Stored at launch 4, this gives 9, which showIfNeeded compares against the incremented
        // launch count.
        ed.putInt(SurveyDialog.SHOW_AFTER_KEY, launchCount + 5)
        // Setting the answered flag here moves later checks into the reminder branch, so the
        // launch >= 3 rule does not bring the dialog back on the next launch.
        ed.putBoolean(SurveyDialog.WAS_ANSWERED_KEY, true)
        ed.putBoolean(SurveyDialog.NEED_TO_REMIND_KEY, true)
        ed.apply()
        dismiss()
    }
}
