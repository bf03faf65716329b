package com.dorledor.dorledor.Fragments;

import androidx.fragment.app.Fragment;

public class Registration_Fragment extends Fragment {
}
