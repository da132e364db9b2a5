package com.evlavan.motion.ui.fragment;

import androidx.fragment.app.Fragment;

/**
 * The "订阅" page of MineFragment's unused tabs; nothing shows it.
 */
public class MySubscribeFragment extends Fragment {
}
