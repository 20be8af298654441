package com.landavik.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.landavik.R;

/**
 * The app's menu: a panel that slides in from the left and out again.
 */
public class MenuFragment extends DialogFragment {

    public static final String FRAGMENT_TAG = "MenuFragment";
    public static final String KEY_COMES_FROM_MENU = "com.landavik.menu.KEY_COMES_FROM_MENU";

    public enum AnimationState {
        OPEN,
        CLOSE_FINISH,
    }

    // Set until the animation towards it has ended; it waits for the view when there is none yet.
    private AnimationState queuedAnimationState;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        runQueuedAnimation();
    }

    /**
     * The menu may already be shown, as when back is pressed on a screen opened from it.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        if (!isAdded()) {
            super.show(manager, tag);
        }
    }

    public void setTargetAnimationState(AnimationState animationState) {
        queuedAnimationState = animationState;
        runQueuedAnimation();
    }

    public boolean hasQueuedAnimation() {
        return queuedAnimationState != null;
    }

    private void runQueuedAnimation() {
        View panel = getView();
        if (panel == null || queuedAnimationState == null) {
            return;
        }
        float hidden = -getResources().getDisplayMetrics().widthPixels;
        if (queuedAnimationState == AnimationState.OPEN) {
            panel.setTranslationX(hidden);
            panel.animate().translationX(0).withEndAction(() -> queuedAnimationState = null);
        } else {
            panel.animate().translationX(hidden).withEndAction(() -> {
                queuedAnimationState = null;
                dismiss();
                requireActivity().finish();
            });
        }
    }
}
