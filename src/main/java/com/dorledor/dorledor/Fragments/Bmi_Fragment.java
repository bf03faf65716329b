package com.dorledor.dorledor.Fragments;

import androidx.fragment.app.Fragment;

/**
 * BMI calculator of the health menu.
 * Nothing in the app reaches it, so it has no view or members of its own.
 */
public class Bmi_Fragment extends Fragment {
}
