package com.dorledor.dorledor.Fragments;

import androidx.fragment.app.Fragment;

/**
 * Map screen.
 * Nothing in the app reaches it, so it has no view or members of its own.
 */
public class MapsFragment2 extends Fragment {
}
