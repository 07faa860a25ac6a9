/*
 * Shows the about screen: it fills in the installed app version and wires the privacy, website,
 * mail and back controls. The two links open through Utilities.openBrowser, the mail label starts
 * a mail chooser addressed to its own text, and back pops the fragment back stack.
 */
package com.solrivik.multiplicationtables.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solrivik.multiplicationtables.R;
import com.solrivik.multiplicationtables.utils.Utilities;

/**
 * About us view
 */
public class AboutFragment extends Fragment {

    TextView mailTextView, privacyTextView, websiteTextView, versionTextView;
    RelativeLayout backRlayout;


    /**
     * The public no-argument constructor lets the framework re-create the fragment after a
     * configuration change or process restart.
     */
    public AboutFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_about, container, false);

        // Must run before the listeners below, which use the fields it assigns.
        findViewById(view);

        privacyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.openBrowser(getActivity(), "http://www.tables-publisher.example/apppolicy/learn_maths_tables_privacy.html");
            }
        });

        websiteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://www.tables-publisher.example";
                Utilities.openBrowser(getActivity(), url);
            }
        });

        mailTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mailIntent = new Intent(Intent.ACTION_SENDTO);
                // The recipient is whatever text the mail label shows, so changing that label's
                // text in the layout changes the address.
                mailIntent.setData(Uri.parse("mailto:" + mailTextView.getText().toString()));
                startActivity(Intent.createChooser(mailIntent, "Send Email"));
            }
        });

        backRlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    // popBackStackImmediate performs the pop synchronously, returning to the
                    // previous screen before the click handler ends.
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                }
            }
        });

        // The version is read from the package manager at runtime; if the lookup fails, the stack
        // trace is printed and the label keeps its layout text.
        try {
            if (getActivity() != null) {
                PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
                String version = pInfo.versionName;
                versionTextView.setText("Version " + version);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return view;
    }

    private void findViewById(View view) {
        versionTextView = view.findViewById(R.id.version_txt);
        mailTextView = view.findViewById(R.id.mail_txt);
        privacyTextView = view.findViewById(R.id.privacy_txt);
        websiteTextView = view.findViewById(R.id.website_txt);
        backRlayout = view.findViewById(R.id.back_rlayout);
    }

}
