/*
 * Shows the static terms-of-use layout and does no other work.
 */
package com.dorledor.dorledor.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.R;

public class TermsOfuse_Fragment extends Fragment
{

    TextView privacytxt;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
    {
        View view = inflater.inflate(R.layout.termsofuse_fragment, container, false);

        return view;
    }
}
