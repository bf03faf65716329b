package com.dorledor.dorledor.Fragments;

import androidx.fragment.app.Fragment;

/**
 * Sub-offers list.
 * Nothing in the app reaches it, so it has no view or members of its own.
 */
public class SubOffersMain_Fragment extends Fragment {
}
