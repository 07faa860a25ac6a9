/*
 * Runs one timed multiplication quiz of 25 questions at the difficulty passed in its arguments,
 * then records the outcome and opens the result screen. onCreate sets the time limit, and
 * onCreateView builds every question, answer and option up front and shows the first one. Each
 * option click moves currentQuestionPosition forward until the last answer sets checkWin. A
 * background thread posts one tick per second to the main thread, where count drops, and
 * generateResult runs once, on the last answer or when the clock reaches zero.
 */
package com.solrivik.multiplicationtables.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.solrivik.multiplicationtables.MainActivity;
import com.solrivik.multiplicationtables.R;
import com.solrivik.multiplicationtables.listener.QuizQuitListener;
import com.solrivik.multiplicationtables.utils.SharedPreference;
import com.solrivik.multiplicationtables.utils.Utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class QuizFragment extends Fragment implements View.OnClickListener, QuizQuitListener {

    /**
     * Argument key under which the caller passes one of the three type constants below.
     */
    public static final String BUNDLE_TYPE = "bundle_type";

    public static final String TYPE_MEDIUM = "medium";
    public static final String TYPE_EASY = "easy";
    public static final String TYPE_HARD = "hard";

    TextView qstnCountTxt;
    TextView timerCountTxt;
    TextView questionTxt;
    Button optionOneBtn;
    Button optionTwoBtn;
    Button optionThreeBtn;
    Button optionFourBtn;

    RelativeLayout adsLayout;

    /**
     * Number of this quiz among all quizzes taken: the stored count plus one, read in onCreateView
     * and saved back in generateResult. Even values get an interstitial ad.
     */
    int overAllTestcount = 0;

    /**
     * Cleared to pause the clock, and ticks do nothing while it is false. It is set on the main
     * thread and read by the timer thread's loop condition, which exits after its current sleep.
     */
    boolean isThreadRun = false;

    // The one timer thread that may post ticks; a thread that has been replaced ends.
    volatile Thread timer;

    /**
     * Seconds left on the clock. It is set by quiz type in onCreate and lowered once per tick on
     * the main thread.
     */
    int count = 0;
    Handler handler;
    /**
     * Largest operand: each factor is drawn with nextInt(13), so it ranges from 0 to 12.
     */
    int MINTABLESIZE = 12;
    /**
     * Number of questions generated, and also the per-quiz divisor in the stored accuracy.
     */
    int QUESTIONSLENGTH = 25;

    /**
     * Added to the answer to set the range that wrong options are drawn from.
     */
    int RANDOMOPTIONVALUE = 20;

    /**
     * Makes generateResult write stats and open the result screen once, even though a click and
     * later ticks can both reach it.
     */
    boolean resultCalled = false;

    /**
     * Set when the last question is answered. It ends the timer loop and tells generateResult that
     * every question was answered.
     */
    boolean checkWin = false;

    /**
     * Index shared by questions, answers, answerOptions and wrongPosition, parallel lists in which
     * entry i belongs to question i.
     */
    int currentQuestionPosition = 0;

    String quizType = "";

    List<String> questions = new ArrayList<>();
    List<String> answers = new ArrayList<>();
    List<List<String>> answerOptions = new ArrayList<>();
    /**
     * True until a question is answered correctly, so questions left unanswered stay true.
     */
    List<Boolean> wrongPosition = new ArrayList<>();

    private AdView adView;

    /**
     * True while MainActivity's quit dialog is open, so onResume does not restart the clock behind
     * it.
     */
    boolean isDialogOpen = false;

    /**
     * The interstitial is loaded and shown when overAllTestcount is a multiple of this value.
     */
    public static final int INTERSTITIAL_ADS_DELAY = 2;

    /**
     * Set by the load callback and cleared once the ad is shown, dismissed or fails to show, so
     * each loaded ad is shown at most once.
     */
    private InterstitialAd mInterstitialAd;


    public QuizFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        if (bundle != null) {
            quizType = bundle.getString(BUNDLE_TYPE, "");
        }

        // Time limit in seconds: easy 120, medium 180, hard 300.
        switch (quizType) {
            case TYPE_EASY:
                count = 2 * 60;
                break;

            case TYPE_MEDIUM:
                count = 3 * 60;
                break;

            case TYPE_HARD:
                count = 5 * 60;
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_quiz, container, false);

        // Created on the main thread, so the ticks the timer thread posts through it run there.
        handler = new Handler();

        findViewById(view);

        // Shows the starting time, since the first tick comes only after one second.
        setTimerText();

        // Must run before setViewDetails, which reads the lists at the current index, 0.
        generateQuiz();

        setViewDetails();

        adView = Utilities.loadBannerAd(adsLayout, getActivity());

        if (getActivity() != null) {
            SharedPreference sharedPreference = new SharedPreference(getActivity());
            // Example: a stored count of 3 gives 4, and 4 % 2 == 0, so an ad is requested now so
            // it can be ready when the quiz ends.
            overAllTestcount = sharedPreference.getOverAllTestCount() + 1;

            if (overAllTestcount % INTERSTITIAL_ADS_DELAY == 0) {
                loadInterAds();
            }

        }

        return view;
    }

    private void findViewById(View view) {

        qstnCountTxt = view.findViewById(R.id.question_count_txt);
        timerCountTxt = view.findViewById(R.id.timer_txt);
        questionTxt = view.findViewById(R.id.question_txt);
        optionOneBtn = view.findViewById(R.id.option_one_btn);
        optionTwoBtn = view.findViewById(R.id.option_two_btn);
        optionThreeBtn = view.findViewById(R.id.option_three_btn);
        optionFourBtn = view.findViewById(R.id.option_four_btn);
        adsLayout = view.findViewById(R.id.admob_ads);

        optionOneBtn.setOnClickListener(this);
        optionTwoBtn.setOnClickListener(this);
        optionThreeBtn.setOnClickListener(this);
        optionFourBtn.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }

        // Registers this fragment for the activity's quit-dialog open and close calls to
        // onDialogListener.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setQuizDialogListener(this);
        }

        // A fresh thread is started here unless the quit dialog is still open. The old loop ends
        // after its next sleep, without a tick, as it is no longer the timer.
        if (!isDialogOpen) {
            isThreadRun = true;
            timer = new Thread(timerThread);
            timer.start();
        }


        // Sets the activity's quiz flag to true, and onPause sets it back to false.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setQuizFragmentValue(true);
        }

    }

    @Override
    public void onPause() {

        super.onPause();

        if (adView != null) {
            adView.pause();
        }

        // Stops the clock while the fragment is paused: pending ticks see false and do nothing.
        isThreadRun = false;

        if (getActivity() != null) {
            ((MainActivity) getActivity()).setQuizFragmentValue(false);
        }

    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();

    }

    /**
     * Appends one entry per question to each of the four parallel lists, keeping them the same
     * length.
     */
    private void generateQuiz() {

        for (int i = 0; i < QUESTIONSLENGTH; i++) {
            Random r = new Random();
            int randomFirstValue = r.nextInt(MINTABLESIZE + 1);
            int randomSecondValue = r.nextInt(MINTABLESIZE + 1);
            int randomThirdValue;
            int answerValue = 0;

            switch (quizType) {
                case TYPE_HARD:
                    randomThirdValue = r.nextInt(MINTABLESIZE + 1);

                    // Hard lifts small factors: a factor of 0 to 2 gets 0 to 4 added, so 1 becomes
                    // 1 to 5. Every factor still stays within 0 to 12.
                    if (randomFirstValue <= 2) {
                        randomFirstValue = randomFirstValue + r.nextInt(5);
                    }

                    if (randomSecondValue <= 2) {
                        randomSecondValue = randomSecondValue + r.nextInt(5);
                    }

                    if (randomThirdValue <= 2) {
                        randomThirdValue = randomThirdValue + r.nextInt(5);
                    }

                    questions.add(randomFirstValue + " x " + randomSecondValue + " x " + randomThirdValue);
                    answerValue = randomFirstValue * randomSecondValue * randomThirdValue;
                    break;

                case TYPE_MEDIUM:
                    // Medium is a coin flip: 0 gives three raw factors, and 1 gives two factors
                    // lifted the same way as in hard.
                    int randomMedium = r.nextInt(2);

                    Log.e("switch", "" + randomMedium);

                    if (randomMedium == 0) {
                        randomThirdValue = r.nextInt(MINTABLESIZE + 1);
                        questions.add(randomFirstValue + " x " + randomSecondValue + " x " + randomThirdValue);

                        answerValue = randomFirstValue * randomSecondValue * randomThirdValue;
                    } else {
                        if (randomFirstValue <= 2) {
                            randomFirstValue = randomFirstValue + r.nextInt(5);
                        }

                        if (randomSecondValue <= 2) {
                            randomSecondValue = randomSecondValue + r.nextInt(5);
                        }

                        answerValue = randomFirstValue * randomSecondValue;
                        questions.add(randomFirstValue + " x " + randomSecondValue);
                    }
                    break;

                case TYPE_EASY:
                    // Easy uses the two raw factors, so products such as 0 x 7 can appear.
                    answerValue = randomFirstValue * randomSecondValue;
                    questions.add(randomFirstValue + " x " + randomSecondValue);
                    break;

                default:
                    break;
            }

            // Kept as a string because validateQuiz compares it with the button text.
            answers.add(answerValue + "");

            List<String> optionsList = new ArrayList<>();

            optionsList.add(answerValue + "");

            // Local count of wrong options added, separate from the timer field of the same name.
            int count = 0;
            do {
                // Wrong options come from 0 to answer + 19, so answer 6 draws from 0 to 25. A draw
                // equal to the answer is skipped, so exactly three others are added.
                int otherAnswerRandomValue = r.nextInt(RANDOMOPTIONVALUE + answerValue);
                if (otherAnswerRandomValue != answerValue) {
                    optionsList.add(otherAnswerRandomValue + "");
                    count++;
                }

            } while (count != 3);

            // Puts the correct answer in a random one of the four slots.
            Collections.shuffle(optionsList);

            answerOptions.add(optionsList);

            // Every question starts counted as wrong until it is answered right.
            wrongPosition.add(true);

        }

        Log.e("List1", "" + questions.toString());
        Log.e("List2", "" + answers.toString());
        Log.e("List3", "" + answerOptions.toString());

    }

    /**
     * Sleeps one second, then posts a tick to the main thread. The loop stops once checkWin is set
     * or isThreadRun is cleared, and ends without a tick once another thread has become the timer.
     */
    final Runnable timerThread = new Runnable() {
        @Override
        public void run() {

            do {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // After each sleep, a thread that is no longer the timer returns without posting,
                // so a restart never leaves two clocks ticking.
                if (Thread.currentThread() != timer) {
                    return;
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        // Ticks posted before a pause run later on the main thread and are ignored
                        // here.
                        if (isThreadRun) {
                            count--;

                            // When count reaches 0, the tick shows 00:00 and calls generateResult.
                            // The next tick takes count below 0, which only clears isThreadRun and
                            // ends the loop.
                            if (count < 0) {
                                isThreadRun = false;
                            } else {
                                setTimerText();
                                Log.e("count", "=" + count);
                            }

                            // Checking isThreadRun again keeps the tick that pushed count below 0
                            // from reaching generateResult.
                            if (checkWin || count <= 0) {
                                if (isThreadRun) {
                                    //Generate Result
                                    generateResult();
                                }
                            }

                        }

                    }
                });
            } while (!(checkWin || !isThreadRun));
        }
    };

    /**
     * The colour warns as time runs low: red at 10 seconds or less, yellow at 25 or less, green
     * otherwise.
     */
    private void setTimerText() {

        timerCountTxt.setText(getTime(count));

        if (count <= 10) {
            timerCountTxt.setTextColor(getResources().getColor(R.color.hard_red));
        } else if (count <= 25) {
            timerCountTxt.setTextColor(getResources().getColor(R.color.medium_yellow));
        } else {
            timerCountTxt.setTextColor(getResources().getColor(R.color.easy_green));
        }

    }

    /**
     * Counts right and wrong answers and adds them to the stored totals for this type. It then
     * shows an interstitial if one is due and loaded, and replaces all fragments with the result
     * screen.
     */
    private void generateResult() {

        if (resultCalled) {
            return;
        }

        resultCalled = true;

        int rightCount = 0;
        int wrongCount = 0;

        // With no question answered, both counts stay 0, yet the quiz still counts as played.
        if (currentQuestionPosition == 0) {
            //Nothing has been calculated
        } else {
            // On timeout the question on screen is unanswered, so counting stops one before it: at
            // position 3, questions 0 to 2 count. When checkWin is set, the position is the last
            // index and all 25 count.
            if (!checkWin) {
                currentQuestionPosition = currentQuestionPosition - 1;
            }

            for (int i = 0; i <= currentQuestionPosition; i++) {
                if (wrongPosition.get(i)) {
                    wrongCount++;
                } else {
                    rightCount++;
                }
            }
        }

        SharedPreference sharedPreference = new SharedPreference(getActivity());
        // Total across all types; each case below also updates its own type's quiz, right and
        // wrong totals.
        sharedPreference.setTotalQuiz(sharedPreference.getTotalQuiz() + 1);

        switch (quizType) {
            case TYPE_HARD:
                sharedPreference.setTotalHard(sharedPreference.getTotalHard() + 1);
                sharedPreference.setTotalRightHard(sharedPreference.getTotalRightHard() + rightCount);
                sharedPreference.setTotalWrongHard(sharedPreference.getTotalWrongHard() + wrongCount);
                // Accuracy is all right answers for the type over 25 per quiz played, truncated.
                // Example: 40 right over 2 hard quizzes gives 40 / 50 = 0.8, stored as 80.
                sharedPreference.setTotalAccuracyHard((int) (((float) sharedPreference.getTotalRightHard() / (QUESTIONSLENGTH * sharedPreference.getTotalHard())) * 100));
                break;

            case TYPE_MEDIUM:
                sharedPreference.setTotalMedium(sharedPreference.getTotalMedium() + 1);
                sharedPreference.setTotalRightMedium(sharedPreference.getTotalRightMedium() + rightCount);
                sharedPreference.setTotalWrongMedium(sharedPreference.getTotalWrongMedium() + wrongCount);
                sharedPreference.setTotalAccuracyMedium((int) (((float) sharedPreference.getTotalRightMedium() / (QUESTIONSLENGTH * sharedPreference.getTotalMedium())) * 100));

                break;

            case TYPE_EASY:
                sharedPreference.setTotalEasy(sharedPreference.getTotalEasy() + 1);
                sharedPreference.setTotalRightEasy(sharedPreference.getTotalRightEasy() + rightCount);
                sharedPreference.setTotalWrongEasy(sharedPreference.getTotalWrongEasy() + wrongCount);
                sharedPreference.setTotalAccuracyEasy((int) (((float) sharedPreference.getTotalRightEasy() / (QUESTIONSLENGTH * sharedPreference.getTotalEasy())) * 100));
                break;

            default:
                break;
        }

        // Saves this quiz's number so the next quiz continues the count.
        sharedPreference.setOverAllTestCount(overAllTestcount);

        checkCountAndLoadAds();

        if (getActivity() != null) {
            ((MainActivity) getActivity()).clearAllFragment();
            ((MainActivity) getActivity()).loadResultFragment(rightCount + "", wrongCount + "", quizType);
        }
    }

    /**
     * Formats seconds as two-digit minutes and seconds, so 125 gives 02:05.
     */
    private String getTime(int remainingTime) {
        int mins = remainingTime / 60;
        int secs = remainingTime % 60;
        return String.format("%02d", mins) + ":" + String.format("%02d", secs);
    }

    /**
     * Each option button passes its own text as the chosen answer.
     */
    @Override
    public void onClick(View view) {
        if (view == optionOneBtn) {
            validateQuiz(optionOneBtn.getText().toString());
        } else if (view == optionTwoBtn) {
            validateQuiz(optionTwoBtn.getText().toString());
        } else if (view == optionThreeBtn) {
            validateQuiz(optionThreeBtn.getText().toString());
        } else if (view == optionFourBtn) {
            validateQuiz(optionFourBtn.getText().toString());
        }
    }

    /**
     * Marks the current question right or wrong, then shows the next one or, after the last, sets
     * checkWin and ends the quiz. The position moves on, so a question is never scored twice.
     */
    private void validateQuiz(String answer) {

        if (answer.equals(answers.get(currentQuestionPosition))) {
            wrongPosition.set(currentQuestionPosition, false);
        } else {
            wrongPosition.set(currentQuestionPosition, true);
        }

        if ((currentQuestionPosition + 1) < questions.size()) {
            currentQuestionPosition++;
            setViewDetails();
        } else {
            checkWin = true;
            //Generate Result
            generateResult();

            Log.e("Result", "" + wrongPosition.toString());
        }

    }

    private void setViewDetails() {

        // Progress label such as 3/25.
        qstnCountTxt.setText((currentQuestionPosition + 1) + "/" + questions.size());

        questionTxt.setText(questions.get(currentQuestionPosition));

        optionOneBtn.setText(answerOptions.get(currentQuestionPosition).get(0));
        optionTwoBtn.setText(answerOptions.get(currentQuestionPosition).get(1));
        optionThreeBtn.setText(answerOptions.get(currentQuestionPosition).get(2));
        optionFourBtn.setText(answerOptions.get(currentQuestionPosition).get(3));

    }

    /**
     * MainActivity calls this with true as its quit dialog opens and false as it closes. Opening
     * pauses the clock, and closing starts a new thread that takes over from any older one.
     */
    @Override
    public void onDialogListener(boolean value) {

        if (value) {
            isDialogOpen = true;
            isThreadRun = false;
        } else {
            isDialogOpen = false;
            isThreadRun = true;
            timer = new Thread(timerThread);
            timer.start();
        }

    }

    /**
     * Requests an ad only when there is an activity and a connection. A load that fails leaves
     * mInterstitialAd null, so no ad is shown later.
     */
    public void loadInterAds() {
        if (getActivity() == null || !Utilities.isConnectingToInternet(getActivity())) {
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(getActivity(), getString(R.string.interstitial_admob_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                mInterstitialAd = null;
            }
        });

    }

    /**
     * Shows the ad requested in onCreateView if this quiz's number is due one. If loading failed
     * or has not finished, nothing is shown and the quiz still ends.
     */
    public void checkCountAndLoadAds() {

        if (overAllTestcount % INTERSTITIAL_ADS_DELAY == 0) {
            if (mInterstitialAd != null) {
                // Each outcome clears the reference, so this ad is never shown a second time.
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        mInterstitialAd = null;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        mInterstitialAd = null;
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        mInterstitialAd = null;
                    }
                });

                if (getActivity() != null) {
                    mInterstitialAd.show(getActivity());
                }
            }
        }

    }
}
