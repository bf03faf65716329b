package com.dorledor.dorledor.payment;

import androidx.fragment.app.Fragment;

/**
 * Billing stand-in: the app has no payment provider, so nothing is ever paid here.
 * Nothing in the app reaches it, so it has no view or members of its own.
 */
public class SubOffer_Payment_Fragment extends Fragment {
}
