/*
 * Stores quiz statistics as integers in one private SharedPreferences file that is opened through
 * the given Activity. Each getter reads its own key and returns 0 when nothing has been stored
 * yet, so a fresh install reports zero everywhere. Each setter overwrites the stored value
 * outright, so the caller handles read-modify-write, e.g. setTotalEasy(getTotalEasy() + 1) turns a
 * stored 4 into 5. The easy, medium and hard groups each keep total, right, wrong and accuracy
 * counters under separate keys, next to a quiz total and an overall test count.
 */
package com.solrivik.multiplicationtables.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreference {

    /**
     * Key names inside the preferences file; renaming any of them orphans values already saved
     * under the old name, and the getter then falls back to 0.
     */
    String preference_total_quiz = "preference_total_quiz";
    String preference_total_easy = "preference_total_easy";
    String preference_total_right_easy = "preference_total_right_easy";
    String preference_total_wrong_easy = "preference_total_wrong_easy";
    String preference_total_accuracy_easy = "preference_total_accuracy_easy";
    String preference_total_hard = "preference_total_hard";
    String preference_total_right_hard = "preference_total_right_hard";
    String preference_total_wrong_hard = "preference_total_wrong_hard";
    String preference_total_accuracy_hard = "preference_total_accuracy_hard";
    /**
     * Medium keys are declared after the hard ones but are used the same way; order here has no
     * effect on storage.
     */
    String preference_total_medium = "preference_total_medium";
    String preference_total_right_medium = "preference_total_right_medium";
    String preference_total_wrong_medium = "preference_total_wrong_medium";
    String preference_total_accuracy_medium = "preference_total_accuracy_medium";

    /**
     * Name of the preferences file used by every getter and setter; changing it starts from an
     * empty file, so every counter reads 0 again.
     */
    String preference_key = "alexMultiplicationTablesApp";
    /**
     * Used only as the Context for getSharedPreferences, so it must be non-null before any getter
     * or setter runs.
     */
    Activity activity;

    /**
     * Only keeps the activity; no storage is touched until a getter or setter is called.
     */
    public SharedPreference(Activity activity) {
        this.activity = activity;
    }

    public int getTotalQuiz() {
        // The file is looked up on each call instead of being cached; within one process the
        // platform hands back the same SharedPreferences instance for the same name and mode.
        SharedPreferences prefs = activity.getSharedPreferences(preference_key, Context.MODE_PRIVATE);
        // The default 0 covers a key that was never written, as on first launch.
        return prefs.getInt(preference_total_quiz, 0);
    }

    public void setTotalQuiz(int value) {
        SharedPreferences prefs = activity.getSharedPreferences(preference_key, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(preference_total_quiz, value);
        // commit writes synchronously on the calling thread; its boolean success result is
        // discarded here.
        edit.commit();
    }

    /**
     * Same pattern as the quiz total: default 0, one key per counter.
     */
    public int getTotalEasy() {
        SharedPreferences prefs = activity.getSharedPreferences(preference_key, Context.MODE_PRIVATE);
        return prefs.getInt(preference_total_easy, 0);
    }

    /**
     * Overwrites the easy total; it does not keep it in step with the right and wrong counts,
     * which are written separately.
     */
    public void setTotalEasy(int value) {
        SharedPreferences prefs = activity.getSharedPreferences(preference_key, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(preference_total_easy, value);
        edit.commit();
    }

    public int getTotalRightEasy() {
        SharedPreferences prefs = activity.getSharedPreferences(preference_key, Context.MODE_PRIVATE);
        return prefs.getInt(preference_total_right_easy, 0);
    }

    public void setTotalRightEasy(int value) {
        SharedPreferences prefs = activity.getSharedPreferences(preference_key, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(preference_total_right_easy, value);
        edit.commit();
    }

    public int getTotalWrongEasy() {
        SharedPreferences prefs = activity.getSharedPreferences(preference_key, Context.MODE_PRIVATE);
        return prefs.getInt(preference_total_wrong_easy, 0);
    }

    public void setTotalWrongEasy(int value) {
        SharedPreferences prefs = activity.getSharedPreferences(preference_key, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(preference_total_wrong_easy, value);
        edit.commit();
    }

    /**
     * Accuracy is kept as a whole int exactly as supplied; nothing in this class derives it from
     * the right and wrong counts.
     */
    public int getTotalAccuracyEasy() {
        SharedPreferences prefs = activity.getSharedPreferences(preference_key, Context.MODE_PRIVATE);
        return prefs.getInt(preference_total_accuracy_easy, 0);
    }

    /**
     * Stores whatever int the caller computed; fractional accuracy would already be truncated or
     * rounded before reaching here.
     */
    public void setTotalAccuracyEasy(int value) {
        SharedPreferences prefs = activity.getSharedPreferences(preference_key, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(preference_total_accuracy_easy, value);
        edit.commit();
    }

    /**
     * Hard counters mirror the easy ones, each under its own key.
     */
    public int getTotalHard() {
        SharedPreferences prefs = activity.getSharedPreferences(preference_key, Context.MODE_PRIVATE);
        return prefs.getInt(preference_total_hard, 0);
    }

    public void setTotalHard(int value) {
        SharedPreferences prefs = activity.getSharedPreferences(preference_key, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(preference_total_hard, value);
        edit.commit();
    }

    public int getTotalRightHard() {
        SharedPreferences prefs = activity.getSharedPreferences(preference_key, Context.MODE_PRIVATE);
        return prefs.getInt(preference_total_right_hard, 0);
    }

    public void setTotalRightHard(int value) {
        SharedPreferences prefs = activity.getSharedPreferences(preference_key, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(preference_total_right_hard, value);
        edit.commit();
    }

    public int getTotalWrongHard() {
        SharedPreferences prefs = activity.getSharedPreferences(preference_key, Context.MODE_PRIVATE);
        return prefs.getInt(preference_total_wrong_hard, 0);
    }

    public void setTotalWrongHard(int value) {
        SharedPreferences prefs = activity.getSharedPreferences(preference_key, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(preference_total_wrong_hard, value);
        edit.commit();
    }

    public int getTotalAccuracyHard() {
        SharedPreferences prefs = activity.getSharedPreferences(preference_key, Context.MODE_PRIVATE);
        return prefs.getInt(preference_total_accuracy_hard, 0);
    }

    public void setTotalAccuracyHard(int value) {
        SharedPreferences prefs = activity.getSharedPreferences(preference_key, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(preference_total_accuracy_hard, value);
        edit.commit();
    }

    /**
     * Medium counters mirror the easy and hard ones.
     */
    public int getTotalMedium() {
        SharedPreferences prefs = activity.getSharedPreferences(preference_key, Context.MODE_PRIVATE);
        return prefs.getInt(preference_total_medium, 0);
    }

    public void setTotalMedium(int value) {
        SharedPreferences prefs = activity.getSharedPreferences(preference_key, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(preference_total_medium, value);
        edit.commit();
    }

    public int getTotalRightMedium() {
        SharedPreferences prefs = activity.getSharedPreferences(preference_key, Context.MODE_PRIVATE);
        return prefs.getInt(preference_total_right_medium, 0);
    }

    public void setTotalRightMedium(int value) {
        SharedPreferences prefs = activity.getSharedPreferences(preference_key, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(preference_total_right_medium, value);
        edit.commit();
    }

    /**
     * Returns 0 until setTotalWrongMedium has been called at least once.
     */
    public int getTotalWrongMedium() {
        SharedPreferences prefs = activity.getSharedPreferences(preference_key, Context.MODE_PRIVATE);
        return prefs.getInt(preference_total_wrong_medium, 0);
    }

    public void setTotalWrongMedium(int value) {
        SharedPreferences prefs = activity.getSharedPreferences(preference_key, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(preference_total_wrong_medium, value);
        edit.commit();
    }

    /**
     * Read back as an int, like the other accuracy values.
     */
    public int getTotalAccuracyMedium() {
        SharedPreferences prefs = activity.getSharedPreferences(preference_key, Context.MODE_PRIVATE);
        return prefs.getInt(preference_total_accuracy_medium, 0);
    }

    /**
     * Uses commit like the other per-difficulty setters, so the value is on disk when the call
     * returns.
     */
    public void setTotalAccuracyMedium(int value) {
        SharedPreferences prefs = activity.getSharedPreferences(preference_key, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(preference_total_accuracy_medium, value);
        edit.commit();
    }

    /**
     * Key for a counter kept apart from the per-difficulty totals and from the quiz total.
     */
    private final String preference_over_all_test_count = "overall_test_count";

    /**
     * Defaults to 0 like every other getter.
     */
    public int getOverAllTestCount() {
        SharedPreferences prefs = activity.getSharedPreferences(preference_key, Context.MODE_PRIVATE);
        return prefs.getInt(preference_over_all_test_count, 0);
    }

    public void setOverAllTestCount(int value) {
        SharedPreferences prefs = activity.getSharedPreferences(preference_key, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(preference_over_all_test_count, value);
        // apply updates the in-memory copy at once and writes to disk in the background, unlike
        // the commit calls above; a getter called right after still sees the new value.
        edit.apply();
    }

}
