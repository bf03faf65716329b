package com.dorledor.dorledor.Fragments;

import androidx.fragment.app.Fragment;

/**
 * Pregnancy tips list.
 * Nothing in the app reaches it, so it has no view or members of its own.
 */
public class PregnancyTips_Fragment extends Fragment {
}
