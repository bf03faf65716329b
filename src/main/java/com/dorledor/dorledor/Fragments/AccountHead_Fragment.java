package com.dorledor.dorledor.Fragments;

import androidx.fragment.app.Fragment;

/**
 * Account heads screen.
 * Nothing in the app reaches it, so it has no view or members of its own.
 */
public class AccountHead_Fragment extends Fragment {
}
