package com.dorledor.dorledor.Fragments;

import androidx.fragment.app.Fragment;

public class AddTodoList_Fragment extends Fragment {
}
