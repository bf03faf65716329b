package com.dorledor.dorledor.Fragments;

import androidx.fragment.app.Fragment;

public class SendMessageFragment extends Fragment {
}
