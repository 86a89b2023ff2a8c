/*
 * Drives the FAQ and Legal screens through AppHost, starting from the main screen and a row of the
 * info drawer list. Each test compares row texts with the resource arrays, taps questions and
 * reads answer visibility and indicator rotation after each rebind. checkLink clicks an entry's
 * single link span and reads the view intent that AppHost records under outside.
 */
package com.welrivex.brushdj;

import static com.welrivex.brushdj.SettingsTest.assertTitleOnce;
import static com.welrivex.brushdj.AppHost.mainScreen;
import static com.welrivex.brushdj.AppHost.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** FAQ (right drawer row 2) and Legal (row 7): expandable lists whose texts hold working links. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FaqLegalTest {

    private static View item(AppHost host, int list, int position) {
        RecyclerView rows = host.find(list);
        // Works only for rows laid out on screen, since findViewHolderForAdapterPosition gives
        // null for others; the screen size in Config decides which rows those are.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static TextView answer(AppHost host, int list, int position) {
        return item(host, list, position).findViewById(R.id.faq_answer);
    }

    private static AppHost tapQuestion(AppHost host, int list, int position) {
        item(host, list, position).findViewById(R.id.faq_question).performClick();
        // Advancing lets the adapter's rebind and the list's change animation run before the
        // caller reads the row.
        return host.advance(500);
    }

    /** Opens an entry, follows its link as a tap on it does, and closes the entry again. */
    private static void checkLink(AppHost host, int list, int position, String url) {
        tapQuestion(host, list, position);
        TextView text = answer(host, list, position);
        assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
        URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
        // Exactly one link is expected, so links[0] is the one a tap on the text would follow.
        assertEquals(1, links.length);
        // Clicking the span starts a view intent for its URL; pump then hands it to AppHost, which
        // files it under outside because it names no component of this app.
        links[0].onClick(text);
        host.pump();
        Intent opened = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(url, opened.getDataString());
        tapQuestion(host, list, position);
        // Checking after the second tap proves the rebind closed the entry, leaving it as the
        // caller found it.
        assertEquals(View.GONE, answer(host, list, position).getVisibility());
    }

    @Test
    public void faqQuestionsOpenAndCloseTheirAnswers() throws Exception {
        AppHost host = row(mainScreen(), R.id.info_menu_list, 2);
        host.current(FaqActivity.class);
        assertTitleOnce(host, "FAQs");
        String[] questions = host.app.getResources().getStringArray(R.array.faq_question_array);
        CharSequence[] answers = host.app.getResources().getTextArray(R.array.faq_answer_array);
        // The adapter shows one row per question, however many answers there are.
        assertEquals(questions.length, ((RecyclerView) host.find(R.id.faq_list)).getAdapter().getItemCount());
        TextView first = item(host, R.id.faq_list, 0).findViewById(R.id.faq_question_text);
        assertEquals(questions[0], first.getText().toString());
        assertEquals(View.GONE, answer(host, R.id.faq_list, 0).getVisibility());

        tapQuestion(host, R.id.faq_list, 0);
        assertEquals(View.VISIBLE, answer(host, R.id.faq_list, 0).getVisibility());
        assertEquals(answers[0].toString(), answer(host, R.id.faq_list, 0).getText().toString());
        tapQuestion(host, R.id.faq_list, 0);
        assertEquals(View.GONE, answer(host, R.id.faq_list, 0).getVisibility());
        // The link check uses the last question, which must be laid out in the list at this screen
        // size.
        checkLink(host, R.id.faq_list, questions.length - 1, "https://www.example.com");
    }

    @Test
    public void legalHeadingsOpenTheirTextsWithLinksAndKeepEachOnesState() throws Exception {
        AppHost host = row(mainScreen(), R.id.info_menu_list, 7);
        host.current(LegalActivity.class);
        assertTitleOnce(host, "Legal");
        String[] headings = host.app.getResources().getStringArray(R.array.legal_title_array);
        // Every heading is checked, which relies on all Legal rows fitting on the configured
        // screen.
        for (int i = 0; i < headings.length; i++) {
            TextView heading = item(host, R.id.legal_list, i).findViewById(R.id.faq_question_text);
            assertEquals(headings[i], heading.getText().toString());
        }
        checkLink(host, R.id.legal_list, 0, "https://www.example.com/privacy");

        // Each entry keeps its own state: opening one leaves the others as they were.
        tapQuestion(host, R.id.legal_list, 0);
        // checkLink left entry 0 closed, so after these taps 0 and 2 are open and 1, never tapped,
        // stays closed.
        tapQuestion(host, R.id.legal_list, 2);
        assertEquals(View.VISIBLE, answer(host, R.id.legal_list, 0).getVisibility());
        assertEquals(View.GONE, answer(host, R.id.legal_list, 1).getVisibility());
        assertEquals(View.VISIBLE, answer(host, R.id.legal_list, 2).getVisibility());
        // Open rows turn their indicator to 180 degrees, closed ones keep 0.
        assertEquals(180f, item(host, R.id.legal_list, 2).findViewById(R.id.faq_image).getRotation(), 0f);
        assertEquals(0f, item(host, R.id.legal_list, 1).findViewById(R.id.faq_image).getRotation(), 0f);
        // Closing entry 0 must leave entry 2 open, since each position has its own flag.
        tapQuestion(host, R.id.legal_list, 0);
        assertEquals(View.GONE, answer(host, R.id.legal_list, 0).getVisibility());
        assertEquals(View.VISIBLE, answer(host, R.id.legal_list, 2).getVisibility());
    }
}
