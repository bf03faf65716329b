package com.dorledor.dorledor.Fragments;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class BranchMasterFragment extends Fragment {
    static TextView add, view;
}
