package com.dorledor.dorledor.Fragments;

import androidx.fragment.app.Fragment;

/**
 * One first-aid tip.
 * Nothing in the app reaches it, so it has no view or members of its own.
 */
public class FirstAidDescription_Fragment extends Fragment {
}
