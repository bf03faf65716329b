package com.dorledor.dorledor.Fragments;

import androidx.fragment.app.Fragment;

/**
 * Medication hub of the health menu.
 * Nothing in the app reaches it, so it has no view or members of its own.
 */
public class MedicationMain_fragment extends Fragment {
}
