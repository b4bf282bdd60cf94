package com.raldator.zh.bafenyilib.base;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the maker's SDK base fragment (com.raldator.zh.bafenyilib, not served): a plain
 * androidx Fragment.
 */
public class BFYBaseFragment extends Fragment {
}
