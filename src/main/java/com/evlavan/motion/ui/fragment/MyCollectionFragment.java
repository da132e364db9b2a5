package com.evlavan.motion.ui.fragment;

import androidx.fragment.app.Fragment;

/**
 * The "我的收藏" page of MineFragment's unused tabs; nothing shows it.
 */
public class MyCollectionFragment extends Fragment {
}
