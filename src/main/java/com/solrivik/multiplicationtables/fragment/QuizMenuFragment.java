/*
 * Shows the quiz difficulty menu. Each of the three level buttons asks MainActivity to open a quiz
 * with the matching type constant from QuizFragment, which sets the time limit and the question
 * style. The back area instead asks the activity to clear its fragment stack.
 */
package com.solrivik.multiplicationtables.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.solrivik.multiplicationtables.MainActivity;
import com.solrivik.multiplicationtables.R;

public class QuizMenuFragment  extends Fragment implements View.OnClickListener{

    Button easyLevelBtn;
    Button mediumLevelBtn;
    Button hardLevelBtn;
    RelativeLayout backRlayout;

    public QuizMenuFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_quiz_menu, container, false);

        findViewById(view);

        return view;
    }

    /**
     * Binds the four tappable views and routes all their clicks to onClick.
     */
    private void findViewById(View view){
        easyLevelBtn = view.findViewById(R.id.easy_btn);
        mediumLevelBtn = view.findViewById(R.id.medium_btn);
        hardLevelBtn = view.findViewById(R.id.hard_btn);
        backRlayout = view.findViewById(R.id.back_rlayout);

        easyLevelBtn.setOnClickListener(this);
        mediumLevelBtn.setOnClickListener(this);
        hardLevelBtn.setOnClickListener(this);
        backRlayout.setOnClickListener(this);
    }

    /**
     * Views are told apart by identity. Each branch first checks getActivity, which returns null
     * while the fragment is not attached.
     */
    @Override
    public void onClick(View view) {

        // The constant passed here is one of the three values QuizFragment switches on to choose
        // time and question style.
        if(view==easyLevelBtn){
            if(getActivity()!=null) {
                ((MainActivity) getActivity()).loadQuizFragment(QuizFragment.TYPE_EASY);
            }
        } else if(view==mediumLevelBtn){
            if(getActivity()!=null) {
                ((MainActivity) getActivity()).loadQuizFragment(QuizFragment.TYPE_MEDIUM);
            }
        } else if(view==hardLevelBtn){
            if(getActivity()!=null) {
                ((MainActivity) getActivity()).loadQuizFragment(QuizFragment.TYPE_HARD);
            }
        } else if(view==backRlayout){
            if(getActivity()!=null) {
                ((MainActivity) getActivity()).clearStack();
            }
        }

    }
}
