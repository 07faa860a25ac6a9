/*
 * Moves the user between screens and starts a few outside actions. Each load method builds a new
 * fragment, attaches its inputs as an argument bundle and swaps it into the container with a
 * back-stack entry. clearStack and clearAllFragment pop one entry or all of them. Back turns into
 * a quit dialog only after a screen has registered a QuizQuitListener and set the quiz flag, and
 * the dialog reports pause and resume through that listener. Share and rating build their intents
 * from the app's package name, while more apps opens a fixed address.
 */
package com.solrivik.multiplicationtables;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.solrivik.multiplicationtables.fragment.AboutFragment;
import com.solrivik.multiplicationtables.fragment.ContenttFragment;
import com.solrivik.multiplicationtables.fragment.HomeFragment;
import com.solrivik.multiplicationtables.fragment.MenuFragment;
import com.solrivik.multiplicationtables.fragment.QuizFragment;
import com.solrivik.multiplicationtables.fragment.QuizMenuFragment;
import com.solrivik.multiplicationtables.fragment.ResultFragment;
import com.solrivik.multiplicationtables.fragment.StatsFragment;
import com.solrivik.multiplicationtables.listener.QuizQuitListener;
import com.solrivik.multiplicationtables.utils.Utilities;

/**
 * Hosts every screen in one container. Home is the base; every other screen goes on the back stack.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The package name is appended to this, so this app gives exactly the address the tests hold
     * as STORE; sharing sends it as text, and rating falls back to it.
     */
    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=";
    private static final String PUBLISHER_URL = "https://play.google.com/store/apps/developer?id=Solrivik";

    /**
     * Stays set until replaced; onBackPressed shows the dialog only when this is non-null and
     * isQuizFragment is true.
     */
    QuizQuitListener quizQuitListener;

    /**
     * True while a quiz is on screen, so Back asks before leaving it.
     */
    boolean isQuizFragment = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // A recreated activity gets its fragments back from the saved state.
        if (savedInstanceState == null) {
            // Committed without addToBackStack, so home is the state that clearAllFragment and
            // repeated Back return to, and Back on home finishes the activity.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new HomeFragment()).commit();
        }
    }

    /**
     * Arguments may be null. The commit is queued on the main thread, so the new screen only
     * becomes findable after the looper runs.
     */
    private void loadFragment(Fragment fragment, Bundle arguments) {
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment)
                .addToBackStack(null).commit();
    }

    public void loadMenuFragment() {
        loadFragment(new MenuFragment(), null);
    }

    public void loadQuizMenuFragment() {
        loadFragment(new QuizMenuFragment(), null);
    }

    public void loadStatsFragment() {
        loadFragment(new StatsFragment(), null);
    }

    public void showAboutPage() {
        loadFragment(new AboutFragment(), null);
    }

    public void loadContentFragment(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt(ContenttFragment.POSITION_KEY, position);
        loadFragment(new ContenttFragment(), bundle);
    }

    public void loadQuizFragment(String type) {
        Bundle bundle = new Bundle();
        bundle.putString(QuizFragment.BUNDLE_TYPE, type);
        loadFragment(new QuizFragment(), bundle);
    }

    /**
     * Counts travel as strings, and each value goes under the key ResultFragment declares for it.
     */
    public void loadResultFragment(String right, String wrong, String type) {
        Bundle bundle = new Bundle();
        bundle.putString(ResultFragment.BUNDLE_RIGHT_COUNT, right);
        bundle.putString(ResultFragment.BUNDLE_WRONG_COUNT, wrong);
        bundle.putString(ResultFragment.BUNDLE_QUIZ_TYPE, type);
        loadFragment(new ResultFragment(), bundle);
    }

    /**
     * Back one screen. The pop is queued, so a caller may still load a screen after it.
     */
    public void clearStack() {
        // Removes only the top entry; after Yes in the quit dialog that entry is the quiz, so the
        // screen below it returns and no result screen is loaded.
        getSupportFragmentManager().popBackStack();
    }

    /**
     * Back to home.
     */
    public void clearAllFragment() {
        // A null name with POP_BACK_STACK_INCLUSIVE removes every entry, leaving home, which was
        // never on the stack.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void setQuizDialogListener(QuizQuitListener quizQuitListener) {
        this.quizQuitListener = quizQuitListener;
    }

    /**
     * Back keeps asking while this stays true, so the quiz screen has to set it to false when it
     * goes.
     */
    public void setQuizFragmentValue(boolean isQuizFragment) {
        this.isQuizFragment = isQuizFragment;
    }

    @Override
    public void onBackPressed() {
        // Otherwise the default pops one entry, or finishes the activity on home, which has no
        // entry.
        if (isQuizFragment && quizQuitListener != null) {
            showQuitDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The quiz timer pauses while the dialog is open. Yes leaves the quiz without a result, No
     * resumes it.
     */
    private void showQuitDialog() {
        // The dialog callbacks use this copy, so No resumes the listener that was paused even if
        // the field changes while the dialog is open.
        final QuizQuitListener listener = quizQuitListener;
        // true is sent before the dialog appears; only No sends false, while Yes just pops the
        // quiz.
        listener.onDialogListener(true);
        new AlertDialog.Builder(this)
                .setMessage(R.string.quit_quiz)
                .setCancelable(false)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearStack();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDialogListener(false);
                    }
                })
                .show();
    }

    public void appShare() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, STORE_URL + getPackageName());
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    public void moreApps() {
        Utilities.openBrowser(this, PUBLISHER_URL);
    }

    /**
     * Opens the store app, or the store's web page when no store app is installed.
     */
    public void appRating() {
        try {
            // The market scheme is handled by an installed store app; when no activity resolves
            // it, startActivity throws ActivityNotFoundException.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            Utilities.openBrowser(this, STORE_URL + getPackageName());
        }
    }
}
