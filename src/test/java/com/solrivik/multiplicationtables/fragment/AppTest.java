/*
 * Drives MainActivity under Robolectric, with a new activity for each test, and checks the
 * screens, the stored statistics and the intents that get started. Fragment commits and pops are
 * queued on the main looper, so the helpers idle it after a click and before looking up the
 * current screen. Quiz tests read QuizFragment's fields to pick right or wrong options and to set
 * the remaining seconds. The timer ticks in real time off the main thread, so waitFor sleeps and
 * idles until a condition holds. SharedPreference is read back to check what a finished quiz
 * recorded.
 */
package com.solrivik.multiplicationtables.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.solrivik.multiplicationtables.MainActivity;
import com.solrivik.multiplicationtables.R;
import com.solrivik.multiplicationtables.utils.SharedPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * Starts the real MainActivity and goes through the screens as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * answer scans the buttons in this order and clicks the first one that fits.
     */
    private static final int[] OPTIONS = {R.id.option_one_btn, R.id.option_two_btn, R.id.option_three_btn, R.id.option_four_btn};
    private static final int[] LEVELS = {R.id.easy_btn, R.id.medium_btn, R.id.hard_btn};
    /**
     * Equals MainActivity's store prefix followed by this app's package name.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.solrivik.multiplicationtables";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        // setup runs create, start and resume, so the home commit is already queued when each test
        // begins.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stop() {
        // Ends the quiz timer threads.
        controller.pause().stop().destroy();
    }

    /**
     * Idling first applies any queued commit or pop, so the fragment found is the one the user
     * would see.
     */
    private Fragment screen() {
        shadowOf(getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private View view(int id) {
        return screen().getView().findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private QuizFragment startQuiz(int levelButton) {
        click(R.id.menu_quiz_btn);
        click(levelButton);
        return (QuizFragment) screen();
    }

    /**
     * Compares each option with the stored answer against right: true clicks the option equal to
     * the answer, and false clicks the first option that differs. With exactly one matching option
     * out of four, both choices exist; if none fits, nothing is clicked.
     */
    private void answer(QuizFragment quiz, boolean right) {
        String answer = quiz.answers.get(quiz.currentQuestionPosition);
        for (int id : OPTIONS) {
            TextView option = quiz.getView().findViewById(id);
            if (option.getText().toString().equals(answer) == right) {
                option.performClick();
                shadowOf(getMainLooper()).idle();
                return;
            }
        }
    }

    /**
     * Each quiz has 25 questions, and the first wrong of them are answered wrongly. For example, 5
     * gives 5 wrong and 20 right.
     */
    private void answerAll(QuizFragment quiz, int wrong) {
        for (int i = 0; i < 25; i++) {
            answer(quiz, i >= wrong);
        }
    }

    /**
     * Back opens the quit dialog and Yes pops the quiz; idling applies the pop before the caller
     * looks at the screen.
     */
    private void quitQuiz() {
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Lets the quiz timer's real one-second ticks reach the main looper until done holds. */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        // Allows five seconds of real time; each pass sleeps 50 ms and then runs whatever the
        // timer thread posted.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
    }

    /**
     * Sets the remaining seconds, then waits until the display changes, meaning one tick has been
     * handled. For example, 126 shows 02:05 because the tick takes a second off before displaying.
     */
    private void tick(QuizFragment quiz, int count) throws InterruptedException {
        final String before = quiz.timerCountTxt.getText().toString();
        quiz.count = count;
        waitFor(() -> !quiz.timerCountTxt.getText().toString().equals(before));
    }

    @Test
    public void startsOnHome() {
        assertTrue(screen() instanceof HomeFragment);
        Toolbar toolbar = (Toolbar) view(R.id.toolbar);
        assertEquals("Multiplication Tables", toolbar.getTitle().toString());
        assertEquals("Learn tables", text(R.id.menu_learn_btn));
    }

    @Test
    public void learnsATable() {
        click(R.id.menu_learn_btn);
        assertTrue(screen() instanceof MenuFragment);
        click(R.id.mnu_seven_txt);
        ListView list = (ListView) view(R.id.content_list);
        ListAdapter adapter = list.getAdapter();
        // One row for each multiplier from 0 to 12.
        assertEquals(13, adapter.getCount());
        int gray = activity.getResources().getColor(R.color.tbl_gray_light);
        for (int i = 0; i <= 12; i++) {
            TextView row = (TextView) adapter.getView(i, null, list);
            assertEquals("7 x " + i + " = " + (7 * i), row.getText().toString());
            // Rows alternate gray and white.
            assertEquals(i % 2 == 0 ? gray : Color.WHITE, ((ColorDrawable) row.getBackground()).getColor());
        }
        // Back returns one screen, home returns straight to home, and Back from the table menu
        // reaches home.
        click(R.id.back_rlayout);
        assertTrue(screen() instanceof MenuFragment);
        click(R.id.mnu_seven_txt);
        click(R.id.home_rlayout);
        assertTrue(screen() instanceof HomeFragment);
        click(R.id.menu_learn_btn);
        click(R.id.back_rlayout);
        assertTrue(screen() instanceof HomeFragment);
    }

    @Test
    public void quizAtEachLevelReachesTheResult() {
        for (int level : LEVELS) {
            QuizFragment quiz = startQuiz(level);
            assertEquals("1/25", text(R.id.question_count_txt));
            // One wrong answer gives 24 right and 1 wrong on the result screen.
            answerAll(quiz, 1);
            assertTrue(screen() instanceof ResultFragment);
            assertEquals("24", text(R.id.right_txt));
            assertEquals("1", text(R.id.wrong_txt));
            click(R.id.back_rlayout);
            assertTrue(screen() instanceof HomeFragment);
        }
        // Each of the three levels was finished once, so the overall total is 3.
        assertEquals(3, new SharedPreference(activity).getTotalQuiz());
    }

    @Test
    public void quizEndsOnItsTimerCountingOnlyAnsweredQuestions() throws InterruptedException {
        QuizFragment quiz = startQuiz(R.id.easy_btn);
        answer(quiz, true);
        answer(quiz, true);
        answer(quiz, false);
        // With one second left, the next tick ends the quiz; the 22 questions left unanswered
        // count as neither right nor wrong.
        quiz.count = 1;
        waitFor(() -> screen() instanceof ResultFragment);
        assertEquals("2", text(R.id.right_txt));
        assertEquals("1", text(R.id.wrong_txt));
        click(R.id.back_rlayout);

        // Nothing answered: nothing counted, but the quiz is.
        quiz = startQuiz(R.id.easy_btn);
        quiz.count = 1;
        waitFor(() -> screen() instanceof ResultFragment);
        assertEquals("0", text(R.id.right_txt));
        assertEquals("0", text(R.id.wrong_txt));
        SharedPreference preference = new SharedPreference(activity);
        // Across both easy quizzes there are 2 played, 2 right and 1 wrong.
        assertEquals(2, preference.getTotalEasy());
        assertEquals(2, preference.getTotalRightEasy());
        assertEquals(1, preference.getTotalWrongEasy());
    }

    @Test
    public void backDuringAQuizAsksFirst() {
        QuizFragment quiz = startQuiz(R.id.medium_btn);
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The timer thread is stopped while the dialog is open.
        assertFalse(quiz.isThreadRun);

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // No restarts the timer and leaves the same quiz on screen.
        assertTrue(quiz.isThreadRun);
        assertTrue(screen() == quiz);

        quitQuiz();
        assertTrue(screen() instanceof QuizMenuFragment);
        // Quitting records no quiz.
        assertEquals(0, new SharedPreference(activity).getTotalQuiz());

        // Elsewhere Back does what it always does.
        activity.onBackPressed();
        assertTrue(screen() instanceof HomeFragment);
    }

    @Test
    public void resultPlaysAgainAtTheSameLevel() {
        answerAll(startQuiz(R.id.hard_btn), 0);
        click(R.id.play_again_btn);
        QuizFragment quiz = (QuizFragment) screen();
        // Play again keeps the hard level, whose timer starts at five minutes.
        assertEquals(QuizFragment.TYPE_HARD, quiz.quizType);
        assertEquals("05:00", text(R.id.timer_txt));
    }

    @Test
    public void statsShowTheQuizzesPlayedAndSurviveRecreation() {
        answerAll(startQuiz(R.id.medium_btn), 5);
        click(R.id.back_rlayout);
        click(R.id.menu_stats_btn);
        for (int pass = 0; pass < 2; pass++) {
            assertEquals(" : 1", text(R.id.medium_total_quiz_value_txt));
            assertEquals(" : 20", text(R.id.medium_right_value_txt));
            assertEquals(" : 5", text(R.id.medium_wrong_value_txt));
            // 20 right of 25 questions gives 80%.
            assertEquals(" : 80%", text(R.id.medium_avg_value_txt));
            assertEquals(" : 0", text(R.id.easy_total_quiz_value_txt));
            // A level with no quizzes shows 0%.
            assertEquals(" : 0%", text(R.id.hard_avg_value_txt));
            // Recreation builds a new activity from saved state, so the second pass checks that
            // the restored stats screen shows the same values.
            controller.recreate();
            activity = controller.get();
        }
        click(R.id.back_rlayout);
        assertTrue(screen() instanceof HomeFragment);
    }

    @Test
    public void accuracyIsRightOverAllQuestionsOfTheLevelTruncated() {
        SharedPreference preference = new SharedPreference(activity);
        // Seeds two earlier easy quizzes with 21 right. One more all-right quiz makes 3 quizzes
        // and 75 questions, and 4600 / 75 = 61.33 is cut to 61.
        preference.setTotalEasy(2);
        preference.setTotalRightEasy(21);
        answerAll(startQuiz(R.id.easy_btn), 0);
        // 46 right of 75 questions.
        assertEquals(61, preference.getTotalAccuracyEasy());
        // Medium has no quizzes, so its accuracy stays 0.
        assertEquals(0, preference.getTotalAccuracyMedium());
    }

    @Test
    public void questionsHoldTheirAnswerOnceInTheLevelsShape() {
        for (int level : LEVELS) {
            QuizFragment quiz = startQuiz(level);
            assertEquals(25, quiz.questions.size());
            for (int i = 0; i < 25; i++) {
                // Splits the question into its factors; their product must equal the stored answer
                // string.
                String[] factors = quiz.questions.get(i).split(" x ");
                int product = 1;
                for (String factor : factors) {
                    product *= Integer.parseInt(factor);
                }
                int shape = factors.length;
                // Easy questions have two factors and hard ones three; medium questions may have
                // either.
                assertTrue(level == R.id.easy_btn ? shape == 2 : level == R.id.hard_btn ? shape == 3 : shape == 2 || shape == 3);
                assertEquals(product + "", quiz.answers.get(i));
                assertEquals(4, quiz.answerOptions.get(i).size());
                // The answer appears exactly once among the four options.
                assertEquals(1, Collections.frequency(quiz.answerOptions.get(i), quiz.answers.get(i)));
            }
            // Quitting returns to the quiz menu and Back returns to home, so the next startQuiz
            // begins from home.
            quitQuiz();
            activity.onBackPressed();
        }
    }

    @Test
    public void timerShowsMinutesAndSecondsInColourBands() throws InterruptedException {
        QuizFragment quiz = startQuiz(R.id.easy_btn);
        assertEquals("02:00", text(R.id.timer_txt));
        // 125 seconds shows green, 25 shows yellow and 10 shows red.
        tick(quiz, 126);
        assertEquals("02:05", text(R.id.timer_txt));
        assertEquals(activity.getResources().getColor(R.color.easy_green), quiz.timerCountTxt.getCurrentTextColor());
        tick(quiz, 26);
        assertEquals("00:25", text(R.id.timer_txt));
        assertEquals(activity.getResources().getColor(R.color.medium_yellow), quiz.timerCountTxt.getCurrentTextColor());
        tick(quiz, 11);
        assertEquals("00:10", text(R.id.timer_txt));
        assertEquals(activity.getResources().getColor(R.color.hard_red), quiz.timerCountTxt.getCurrentTextColor());

        // Paused and resumed within a second, it still ticks once a second, not twice.
        quiz.count = 100;
        controller.pause().resume();
        Thread.sleep(2500);
        shadowOf(getMainLooper()).idle();
        // Starting from 100, about 2.5 s at one tick per second takes off at most 3, leaving at
        // least 97; doubled ticking would go lower.
        assertTrue(quiz.count >= 97);
    }

    @Test
    public void aboutPageShowsTheVersionAndOpensItsLinks() {
        click(R.id.about_rlay);
        assertEquals("Version 1.7", text(R.id.version_txt));
        click(R.id.privacy_txt);
        assertEquals(Uri.parse("http://www.tables-publisher.example/apppolicy/learn_maths_tables_privacy.html"), nextStarted().getData());
        click(R.id.website_txt);
        assertEquals(Uri.parse("http://www.tables-publisher.example"), nextStarted().getData());
        click(R.id.mail_txt);
        // The mail intent is wrapped in a chooser, so the SENDTO intent sits under EXTRA_INTENT.
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:info@tables-publisher.example"), mail.getData());
        click(R.id.back_rlayout);
        assertTrue(screen() instanceof HomeFragment);
    }

    @Test
    public void shareMoreAppsAndRateStartTheirIntents() {
        click(R.id.share_rlay);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals(STORE, share.getStringExtra(Intent.EXTRA_TEXT));

        click(R.id.more_app_rlay);
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=Solrivik"), nextStarted().getData());

        click(R.id.rate_rlayout);
        assertEquals(Uri.parse("market://details?id=com.solrivik.multiplicationtables"), nextStarted().getData());

        // Without a store app, rating opens the store's web page.
        shadowOf(activity.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE)), browser);
        click(R.id.rate_rlayout);
        assertEquals(Uri.parse(STORE), nextStarted().getData());
        // Only the fallback was started; the failed market intent was not recorded.
        assertNull(nextStarted());
    }

    @Test
    public void bannerIsPlacedOnlineAndNotOffline() {
        // Online, the banner container holds one child on each screen that is checked.
        assertEquals(1, ((ViewGroup) view(R.id.admob_ads)).getChildCount());
        click(R.id.menu_learn_btn);
        click(R.id.mnu_three_txt);
        assertEquals(1, ((ViewGroup) view(R.id.admob_ads)).getChildCount());
        click(R.id.home_rlayout);
        startQuiz(R.id.hard_btn);
        assertEquals(1, ((ViewGroup) view(R.id.admob_ads)).getChildCount());
        quitQuiz();

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
            // Every network is marked disconnected, so the next content screen places no banner.
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        click(R.id.back_rlayout);
        click(R.id.menu_learn_btn);
        click(R.id.mnu_three_txt);
        assertEquals(0, ((ViewGroup) view(R.id.admob_ads)).getChildCount());
    }
}
