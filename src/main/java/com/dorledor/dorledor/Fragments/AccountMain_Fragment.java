package com.dorledor.dorledor.Fragments;

import androidx.fragment.app.Fragment;

/**
 * Accounts menu.
 * Nothing in the app reaches it, so it has no view or members of its own.
 */
public class AccountMain_Fragment extends Fragment {
}
