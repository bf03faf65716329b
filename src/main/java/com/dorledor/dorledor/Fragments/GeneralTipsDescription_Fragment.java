package com.dorledor.dorledor.Fragments;

import androidx.fragment.app.Fragment;

/**
 * One general health tip.
 * Nothing in the app reaches it, so it has no view or members of its own.
 */
public class GeneralTipsDescription_Fragment extends Fragment {
}
