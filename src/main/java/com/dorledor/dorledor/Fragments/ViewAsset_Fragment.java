package com.dorledor.dorledor.Fragments;

import androidx.fragment.app.Fragment;

/**
 * List of locally tracked assets.
 * Nothing in the app reaches it, so it has no view or members of its own.
 */
public class ViewAsset_Fragment extends Fragment {
}
