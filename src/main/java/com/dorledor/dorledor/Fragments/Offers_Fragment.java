package com.dorledor.dorledor.Fragments;

import androidx.fragment.app.Fragment;

/**
 * Offers list.
 * Nothing in the app reaches it, so it has no view or members of its own.
 */
public class Offers_Fragment extends Fragment {
}
