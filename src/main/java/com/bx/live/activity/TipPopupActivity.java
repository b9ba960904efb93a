/*
 * Shows a full-screen popup anchored to the bottom of the window, with cancel and confirm buttons
 * that both simply close it. When it is started with a "name" extra, the tip text is replaced by
 * "name - channel". Through the AutoSize library's CustomAdapt, layouts are scaled against a 667dp
 * design height rather than the screen width.
 */
package com.bx.live.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bx.soltv.R;

import me.jessyan.autosize.internal.CustomAdapt;

public class TipPopupActivity extends AppCompatActivity implements CustomAdapt {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip_popup);


        // Runs after setContentView. It widens the window to fill the screen in both directions
        // and pins its content to the bottom edge.
        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.BOTTOM);
        }

        Button btnCancel = findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(v -> finish());

        TextView btnConfirm = findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(v -> finish());

        // A programme reminder shows the programme and its channel in place of the renewal text.
        if (getIntent().hasExtra("name")) {
            ((TextView) findViewById(R.id.tv_tip)).setText(getIntent().getStringExtra("name") + " - " + getIntent().getStringExtra("channel"));
        }
    }

    /**
     * Because isBaseOnWidth returns false, AutoSize treats 667 as the design height when it scales
     * dp values.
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
