package com.dorledor.dorledor.Fragments;

import androidx.fragment.app.Fragment;

/**
 * General health tips list.
 * Nothing in the app reaches it, so it has no view or members of its own.
 */
public class GeneralTips_Fragment extends Fragment {
}
