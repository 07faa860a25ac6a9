/*
 * Lets the user pick one of the tables 0 through 12 from thirteen labels, plus a back control. All
 * fourteen views share this fragment as their click listener; onClick maps the tapped label to its
 * number and asks the hosting MainActivity to load the content screen for it, while back asks the
 * activity to clear its stack.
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

/**Main Menu screen
 *
 */
public class MenuFragment extends Fragment implements View.OnClickListener {

    TextView zeroTxt,oneTxt, twoTxt, threeTxt, fourTxt, fiveTxt, sixTxt, sevenTxt, eightTxt, nineTxt, tenTxt, elevenTxt, twelveTxt;
    RelativeLayout backRlayout;


    /**
     * The public no-argument constructor lets the framework re-create the fragment from saved
     * state.
     */
    public MenuFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tables_menu, container, false);
        findViewById(view);
        return view;
    }

    /**
     * Binds the fields and registers this fragment as listener on each of them; onClick depends on
     * both, since it matches the clicked view against these fields.
     */
    private void findViewById(View view) {
        zeroTxt = view.findViewById(R.id.mnu_zero_txt);
        oneTxt = view.findViewById(R.id.mnu_one_txt);
        twoTxt = view.findViewById(R.id.mnu_two_txt);
        threeTxt = view.findViewById(R.id.mnu_three_txt);
        fourTxt = view.findViewById(R.id.mnu_four_txt);
        fiveTxt = view.findViewById(R.id.mnu_five_txt);
        sixTxt = view.findViewById(R.id.mnu_six_txt);
        sevenTxt = view.findViewById(R.id.mnu_seven_txt);
        eightTxt = view.findViewById(R.id.mnu_eight_txt);
        nineTxt = view.findViewById(R.id.mnu_nine_txt);
        tenTxt = view.findViewById(R.id.mnu_ten_txt);
        elevenTxt = view.findViewById(R.id.mnu_eleven_txt);
        twelveTxt = view.findViewById(R.id.mnu_twelve_txt);
        backRlayout = view.findViewById(R.id.back_rlayout);

        zeroTxt.setOnClickListener(this);
        oneTxt.setOnClickListener(this);
        twoTxt.setOnClickListener(this);
        threeTxt.setOnClickListener(this);
        fourTxt.setOnClickListener(this);
        fiveTxt.setOnClickListener(this);
        sixTxt.setOnClickListener(this);
        sevenTxt.setOnClickListener(this);
        eightTxt.setOnClickListener(this);
        nineTxt.setOnClickListener(this);
        tenTxt.setOnClickListener(this);
        elevenTxt.setOnClickListener(this);
        twelveTxt.setOnClickListener(this);
        backRlayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        MainActivity activity;
        // -1 marks that no table was chosen, which holds for the back control and for any view not
        // matched below.
        int itemPosition=-1;
        // Each label maps to the number its field names; for example a tap on sevenTxt sets
        // itemPosition to 7, which loadContentFragment then receives.
        if(view==zeroTxt)
            itemPosition=0;
        else if(view==oneTxt)
            itemPosition=1;
        else if(view==twoTxt)
            itemPosition=2;
        else if(view==threeTxt)
            itemPosition=3;
        else if(view==fourTxt)
            itemPosition=4;
        else if(view==fiveTxt)
            itemPosition=5;
        else if(view==sixTxt)
            itemPosition=6;
        else if(view==sevenTxt)
            itemPosition=7;
        else if(view==eightTxt)
            itemPosition=8;
        else if(view==nineTxt)
            itemPosition=9;
        else if(view==tenTxt)
            itemPosition=10;
        else if(view==elevenTxt)
            itemPosition=11;
        else if(view==twelveTxt)
            itemPosition=12;
        else if(view==backRlayout){
            // Back leaves itemPosition at -1, so the content load below is skipped for it.
            if (getActivity() != null) {
                activity =(MainActivity)getActivity();
                activity.clearStack();
            }
        }

        // Only a matched label reaches here with a value from 0 to 12; the cast again requires a
        // MainActivity host.
        if(itemPosition!=-1){
            if(getActivity()!=null){
                activity =(MainActivity)getActivity();
                activity.loadContentFragment(itemPosition);
            }
        }
    }

}
