package com.dorledor.dorledor.Fragments;

import androidx.fragment.app.Fragment;

public class SecurityPassword extends Fragment {
}
