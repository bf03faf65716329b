package com.dorledor.dorledor.Fragments;

import androidx.fragment.app.Fragment;

public class ForgotPassword_Fragment extends Fragment {
}
