package com.evlavan.motion.ui;

import androidx.fragment.app.Fragment;

/**
 * A tab that may take the back press first.
 */
public abstract class BackHandledFragment extends Fragment {

    /**
     * @return true when the fragment handled the back press
     */
    public abstract boolean onBackPressed();
}
