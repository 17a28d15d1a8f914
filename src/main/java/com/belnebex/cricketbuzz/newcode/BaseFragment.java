/*
 * A plain Fragment subclass with only the public no-argument constructor that fragment re-creation
 * needs.
 */
package com.belnebex.cricketbuzz.newcode;

import android.support.v4.app.Fragment;

/**
 * Common parent of the live match pages. It adds nothing to Fragment, so each page keeps its own
 * updateToolbar.
 */
public class BaseFragment extends Fragment {

    public BaseFragment() {
    }
}
