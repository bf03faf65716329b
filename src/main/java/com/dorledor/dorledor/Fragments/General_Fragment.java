package com.dorledor.dorledor.Fragments;

import androidx.fragment.app.Fragment;

/**
 * General tab of the vitals history.
 * Nothing in the app reaches it, so it has no view or members of its own.
 */
public class General_Fragment extends Fragment {
}
