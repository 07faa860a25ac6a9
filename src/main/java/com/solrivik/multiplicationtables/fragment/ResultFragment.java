/*
 * Shows the right and wrong counts of a finished quiz and offers a way back or a replay.
 * QuizFragment's generateResult passes the counts as strings, with the quiz type, through
 * MainActivity. They are read from the arguments in onCreate and put into the two text views in
 * onCreateView, which runs afterwards.
 */
package com.solrivik.multiplicationtables.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solrivik.multiplicationtables.MainActivity;
import com.solrivik.multiplicationtables.R;

public class ResultFragment  extends Fragment implements View.OnClickListener {

	/**
	 * Argument keys, and every value stored under them is a string, counts included.
	 */
	public static final String BUNDLE_RIGHT_COUNT="bundle_right_count";
	public static final String BUNDLE_WRONG_COUNT="bundle_wrong_count";
	public static final String BUNDLE_QUIZ_TYPE="BUNDLE_QUIZ_TYPE";

	TextView rightTxt;
	TextView wrongTxt;

	RelativeLayout backRlayout;
	Button playAgainBtn;

	/**
	 * These stay null when the fragment is created without arguments.
	 */
	String rightCount;
	String wrongCount;
	String quizType;

	public ResultFragment() {
		// Required empty public constructor
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();

		if (bundle != null) {
			rightCount = bundle.getString(BUNDLE_RIGHT_COUNT, "");
			wrongCount = bundle.getString(BUNDLE_WRONG_COUNT, "");
			quizType = bundle.getString(BUNDLE_QUIZ_TYPE, "");
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_result, container, false);

		findViewById(view);

		rightTxt.setText(rightCount);
		wrongTxt.setText(wrongCount);

		return view;
	}

	private void findViewById(View view){
		rightTxt = view.findViewById(R.id.right_txt);
		wrongTxt = view.findViewById(R.id.wrong_txt);
		backRlayout = view.findViewById(R.id.back_rlayout);
		playAgainBtn = view.findViewById(R.id.play_again_btn);

		backRlayout.setOnClickListener(this);
		playAgainBtn.setOnClickListener(this);
	}

	/**
	 * Back only clears the stack. Play again clears it first, then loads a new quiz of the same
	 * type with quizType.
	 */
	@Override
	public void onClick(View view) {
		if(view==backRlayout){
			((MainActivity)getActivity()).clearStack();
		} else if(view==playAgainBtn){
			((MainActivity)getActivity()).clearStack();
			((MainActivity)getActivity()).loadQuizFragment(quizType);
		}
	}
}
