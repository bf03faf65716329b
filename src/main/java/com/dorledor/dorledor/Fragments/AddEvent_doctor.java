package com.dorledor.dorledor.Fragments;

import androidx.fragment.app.Fragment;

/**
 * Add screen of a doctor's appointment.
 * Nothing in the app reaches it, so it has no view or members of its own.
 */
public class AddEvent_doctor extends Fragment {
}
