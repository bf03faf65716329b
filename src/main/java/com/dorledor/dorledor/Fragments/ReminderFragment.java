package com.dorledor.dorledor.Fragments;

/**
 * The reminder screen as opened from the dashboard.
 */
public class ReminderFragment extends TaskRemainderFragment {
}
