/*
 * Displays lifetime totals for each difficulty: quizzes played, right answers, wrong answers and
 * the accuracy percentage that QuizFragment's generateResult stores. The values are read from
 * SharedPreference once, when the view is created, so a quiz finished while this screen exists
 * appears only the next time it is created. The back area asks MainActivity to clear its fragment
 * stack.
 */
package com.solrivik.multiplicationtables.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solrivik.multiplicationtables.MainActivity;
import com.solrivik.multiplicationtables.R;
import com.solrivik.multiplicationtables.utils.SharedPreference;

public class StatsFragment  extends Fragment implements View.OnClickListener {

	TextView easyTotalQuizTxt;
	TextView easyRightTxt;
	TextView easyWrongTxt;
	TextView easyAvgTxt;

	TextView mediumTotalQuizTxt;
	TextView mediumRightTxt;
	TextView mediumWrongTxt;
	TextView mediumAvgTxt;

	TextView hardTotalQuizTxt;
	TextView hardRightTxt;
	TextView hardWrongTxt;
	TextView hardAvgTxt;

	RelativeLayout backRlayout;

	public StatsFragment() {
		// Required empty public constructor
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_stats, container, false);

		findViewById(view);

		// Each value gets a " : " prefix to follow its label. Accuracy is already stored as a
		// whole percentage and only gets a "%" suffix.
		SharedPreference sharedPreference = new SharedPreference(getActivity());

		//Easy
		easyTotalQuizTxt.setText(" : "+sharedPreference.getTotalEasy());
		easyRightTxt.setText(" : "+sharedPreference.getTotalRightEasy());
		easyWrongTxt.setText(" : "+sharedPreference.getTotalWrongEasy());
		easyAvgTxt.setText(" : "+sharedPreference.getTotalAccuracyEasy()+"%");

		//Medium
		mediumTotalQuizTxt.setText(" : "+sharedPreference.getTotalMedium());
		mediumRightTxt.setText(" : "+sharedPreference.getTotalRightMedium());
		mediumWrongTxt.setText(" : "+sharedPreference.getTotalWrongMedium());
		mediumAvgTxt.setText(" : "+sharedPreference.getTotalAccuracyMedium()+"%");

		//Hard
		hardTotalQuizTxt.setText(" : "+sharedPreference.getTotalHard());
		hardRightTxt.setText(" : "+sharedPreference.getTotalRightHard());
		hardWrongTxt.setText(" : "+sharedPreference.getTotalWrongHard());
		hardAvgTxt.setText(" : "+sharedPreference.getTotalAccuracyHard()+"%");

		return view;
	}

	/**
	 * Binds twelve value views, four per difficulty, plus the back area, the only view with a
	 * click listener.
	 */
	private void findViewById(View view){
		easyTotalQuizTxt = view.findViewById(R.id.easy_total_quiz_value_txt);
		easyRightTxt = view.findViewById(R.id.easy_right_value_txt);
		easyWrongTxt = view.findViewById(R.id.easy_wrong_value_txt);
		easyAvgTxt = view.findViewById(R.id.easy_avg_value_txt);

		mediumTotalQuizTxt = view.findViewById(R.id.medium_total_quiz_value_txt);
		mediumRightTxt = view.findViewById(R.id.medium_right_value_txt);
		mediumWrongTxt = view.findViewById(R.id.medium_wrong_value_txt);
		mediumAvgTxt = view.findViewById(R.id.medium_avg_value_txt);

		hardTotalQuizTxt = view.findViewById(R.id.hard_total_quiz_value_txt);
		hardRightTxt = view.findViewById(R.id.hard_right_value_txt);
		hardWrongTxt = view.findViewById(R.id.hard_wrong_value_txt);
		hardAvgTxt = view.findViewById(R.id.hard_avg_value_txt);

		backRlayout = view.findViewById(R.id.back_rlayout);
		backRlayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// The back area is the only view wired to this listener, so it is the only case handled.
		if(view==backRlayout){
			((MainActivity)getActivity()).clearStack();
		}
	}
}
