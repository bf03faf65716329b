package com.dorledor.dorledor.Fragments;

import androidx.fragment.app.Fragment;

/**
 * Account balance screen, the Back target of BalanceSheetHistory_Fragment.
 * Nothing in the app reaches it, so it has no view or members of its own.
 */
public class Balance_Fragment extends Fragment {
}
