/*
 * A framework DialogFragment that shows the scan_tip_dialog layout centred, at full width, with
 * content height and a transparent window background so only the layout's own shapes are visible.
 * Both buttons dismiss the dialog by default. They are public fields, so callers can swap their
 * listeners once onViewCreated has run. It uses the same 667dp height basis for AutoSize as the
 * tip activity.
 */
package com.bx.live.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.bx.soltv.R;

import me.jessyan.autosize.internal.CustomAdapt;

public class TipDialogFragment extends DialogFragment implements CustomAdapt {

    /**
     * These stay null until onViewCreated assigns them, so external code must not touch them
     * before the view exists.
     */
    public Button btnCancel;
    public TextView btnConfirm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.scan_tip_dialog, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog and its window exist by onStart, so the size, background and gravity are
        // applied here, after the theme has set up the window.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(v -> getDialog().dismiss());

        btnConfirm = view.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(v -> getDialog().dismiss());

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

    }


    /**
     * Because isBaseOnWidth returns false, 667 is read as the design height in dp.
     */
    @Override
    public float getSizeInDp() {
        return 667;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
}
