/*
 * Shows the multiplication table for one number passed in through the arguments, listing that
 * number times 0 through 12 in a ListView, with a banner ad below. The number is read in onCreate,
 * the list is rebuilt on each onResume, and the ad view is resumed, paused and destroyed with the
 * fragment. Back and home taps are handed to the hosting MainActivity.
 */
package com.solrivik.multiplicationtables.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;
import com.solrivik.multiplicationtables.MainActivity;
import com.solrivik.multiplicationtables.R;
import com.solrivik.multiplicationtables.adapter.ContentAdapter;
import com.solrivik.multiplicationtables.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Contents fragment based on passed position
 */

public class ContenttFragment extends Fragment implements View.OnClickListener {

    public static final String POSITION_KEY = "positionBundle";
    RelativeLayout adsLayout, backRlayout, homeRlayout;
    ListView listView;
    private AdView adView;

    /**
     * Stays -1 when no arguments were passed, which createContentList treats as nothing to show.
     */
    private int positionFromBundle = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is missing, so arguments without this key show
            // the table of 0.
            positionFromBundle = bundle.getInt(ContenttFragment.POSITION_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tables_content, container, false);
        findViewById(view);
        // Kept so the lifecycle hooks can resume, pause and destroy it; each hook checks it for
        // null first.
        adView = Utilities.loadBannerAd(adsLayout, getActivity());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        createContentList();
    }

    private void createContentList() {
        List<String> contentsList = new ArrayList<>();
        String contentItem;
        if (positionFromBundle >= 0) {
            // Builds 13 rows; for position 7 they run from "7 x 0 = 0" to "7 x 12 = 84".
            for (int i = 0; i <= 12; i++) {
                contentItem = positionFromBundle + " x " + i + " = " + (positionFromBundle * i);
                contentsList.add(contentItem);
            }
            // A new adapter is set on each resume, so the list is rebuilt from positionFromBundle
            // every time the fragment returns to the foreground.
            if(getActivity()!=null){
                ContentAdapter adapter = new ContentAdapter(getActivity(), contentsList);
                listView.setAdapter(adapter);
            }
        }
    }

    private void findViewById(View view) {
        listView = view.findViewById(R.id.content_list);
        backRlayout = view.findViewById(R.id.back_rlayout);
        homeRlayout = view.findViewById(R.id.home_rlayout);
        adsLayout = view.findViewById(R.id.admob_ads);

        backRlayout.setOnClickListener(this);
        homeRlayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        MainActivity activity;
        if (view == backRlayout) {
            if (getActivity() != null) {
                // The cast requires the host to be MainActivity; any other host throws
                // ClassCastException here and in the home branch.
                activity = (MainActivity) getActivity();
                activity.clearStack();
            }
        } else if (view == homeRlayout) {
            if (getActivity() != null) {
                activity = (MainActivity) getActivity();
                activity.clearAllFragment();
            }
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
