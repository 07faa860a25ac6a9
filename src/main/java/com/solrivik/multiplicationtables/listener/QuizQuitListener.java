/*
 * Callback that hands a single yes-or-no answer back to its caller.
 */
package com.solrivik.multiplicationtables.listener;

public interface QuizQuitListener {
    void onDialogListener(boolean isYes);
}
