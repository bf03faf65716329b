package com.dorledor.dorledor.Fragments;

import androidx.fragment.app.Fragment;

/**
 * Health tips menu.
 * Nothing in the app reaches it, so it has no view or members of its own.
 */
public class Health_Fragment extends Fragment {
}
