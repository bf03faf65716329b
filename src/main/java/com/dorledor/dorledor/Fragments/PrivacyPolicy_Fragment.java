/*
 * Inflates privacy_policy_fragment without attaching it and returns it unchanged; the fragment
 * keeps no state and sets no listeners.
 */
package com.dorledor.dorledor.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.R;

/**
 * Shows the privacy policy layout as is.
 */
public class PrivacyPolicy_Fragment extends Fragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
    {
        // attachToRoot is false because the fragment manager adds the view itself.
        View view = inflater.inflate(R.layout.privacy_policy_fragment, container, false);

        return view;
    }
}
