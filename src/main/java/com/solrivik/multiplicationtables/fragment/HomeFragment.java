/*
 * Shows the start screen: it installs its own toolbar as the host's action bar, shows a banner ad,
 * and routes each of seven tappable controls to a MainActivity method. The learn, quiz and stats
 * buttons and the about, share, more-apps and rate rows all share this fragment as one click
 * listener, and onClick tells them apart by comparing the clicked view with each field. The ad
 * view is resumed, paused and destroyed along with the fragment's own lifecycle.
 */
package com.solrivik.multiplicationtables.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;
import com.solrivik.multiplicationtables.MainActivity;
import com.solrivik.multiplicationtables.R;
import com.solrivik.multiplicationtables.utils.Utilities;

/**
 * Display home options
 */

public class HomeFragment extends Fragment implements View.OnClickListener {

    Button learnBtn, quizBtn, statsBtn;
    RelativeLayout adsLayout, aboutRlay, shareRlay, moreAppRlay, rateRlay;

    private Toolbar myToolbar;
    private AdView adView;

    public HomeFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the fragment for options menu callbacks from its host.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // Must run before the toolbar and ad setup below, which read the fields it assigns.
        findViewById(view);

        //Load Toolbar
        if (getActivity() != null) {
            // The cast requires an AppCompatActivity host, since that class provides
            // setSupportActionBar.
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            activity.setSupportActionBar(myToolbar);
        }
        // Kept so the lifecycle hooks can forward resume, pause and destroy to the ad; each hook
        // checks it for null first.
        adView = Utilities.loadBannerAd(adsLayout, getActivity());
        return view;
    }

    @Override
    public void onResume() {
        // The ad is resumed before super.onResume and paused before super.onPause, so its active
        // period sits inside the fragment's resumed state.
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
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


    private void findViewById(View view) {
        learnBtn = view.findViewById(R.id.menu_learn_btn);
        quizBtn = view.findViewById(R.id.menu_quiz_btn);
        statsBtn = view.findViewById(R.id.menu_stats_btn);
        adsLayout = view.findViewById(R.id.admob_ads);
        myToolbar = view.findViewById(R.id.toolbar);

        aboutRlay = view.findViewById(R.id.about_rlay);
        shareRlay = view.findViewById(R.id.share_rlay);
        moreAppRlay = view.findViewById(R.id.more_app_rlay);
        rateRlay = view.findViewById(R.id.rate_rlayout);

        // Every control registers this fragment as its listener; a control added to the layout
        // must also be registered here and matched in onClick.
        learnBtn.setOnClickListener(this);
        quizBtn.setOnClickListener(this);
        statsBtn.setOnClickListener(this);

        aboutRlay.setOnClickListener(this);
        shareRlay.setOnClickListener(this);
        moreAppRlay.setOnClickListener(this);
        rateRlay.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        MainActivity activity;
        // Views are compared by reference, so each branch fires only for the exact view stored in
        // its field.
        if (view == learnBtn) {
            if (getActivity() != null) {
                // Each branch casts to MainActivity, so the host must be that class or the cast
                // throws.
                activity = (MainActivity) getActivity();
                activity.loadMenuFragment();
            }
        } else if (view == quizBtn) {
            if (getActivity() != null) {
                activity = (MainActivity) getActivity();
                activity.loadQuizMenuFragment();
            }
        } else if (view == statsBtn) {
            if (getActivity() != null) {
                activity = (MainActivity) getActivity();
                activity.loadStatsFragment();
            }
        } else if (view == aboutRlay) {
            if (getActivity() != null) {
                activity = (MainActivity) getActivity();
                activity.showAboutPage();
            }
        } else if (view == shareRlay) {
            if (getActivity() != null) {
                activity = (MainActivity) getActivity();
                activity.appShare();
            }
        } else if (view == moreAppRlay) {
            if (getActivity() != null) {
                activity = (MainActivity) getActivity();
                activity.moreApps();
            }
        } else if (view == rateRlay) {
            if (getActivity() != null) {
                activity = (MainActivity) getActivity();
                activity.appRating();
            }
        }
    }
}
