package com.dorledor.dorledor.Fragments;

import androidx.fragment.app.Fragment;

/**
 * First-aid tips list of the health menu.
 * Nothing in the app reaches it, so it has no view or members of its own.
 */
public class FirstAid_Fragment extends Fragment {
}
