package com.dorledor.dorledor.Fragments;

import androidx.fragment.app.Fragment;

/**
 * Add screen of a locally tracked asset.
 * Nothing in the app reaches it, so it has no view or members of its own.
 */
public class AddAsset_Fragment extends Fragment {
}
