package com.dorledor.dorledor.Fragments;

import androidx.fragment.app.Fragment;

/**
 * Remove-advertisement offer screen.
 * Nothing in the app reaches it, so it has no view or members of its own.
 */
public class RemoveAdvertisement_Fragment extends Fragment {
}
