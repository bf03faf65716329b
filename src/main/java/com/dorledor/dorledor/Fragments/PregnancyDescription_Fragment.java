package com.dorledor.dorledor.Fragments;

import androidx.fragment.app.Fragment;

/**
 * One pregnancy tip.
 * Nothing in the app reaches it, so it has no view or members of its own.
 */
public class PregnancyDescription_Fragment extends Fragment {
}
