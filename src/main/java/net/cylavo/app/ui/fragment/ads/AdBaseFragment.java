/*
 * Base for ad fragments that inflates the subclass's getLayoutId layout through an inflater
 * re-themed with StyledIndicators, so that layout resolves theme attributes from that style.
 */
package net.cylavo.app.ui.fragment.ads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;

import io.obnolia.mobile.R;

import net.cylavo.app.home.fragment.BaseFragment;

public abstract class AdBaseFragment extends BaseFragment {
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LayoutInflater localInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.StyledIndicators));
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return localInflater.inflate(getLayoutId(), container, false);
    }
}
