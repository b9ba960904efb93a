/*
 * Shows a fixed sequence of full-screen guide images, moving one step on each click or d-pad key
 * press and closing after the last one. Leaving by the back key or by stepping past the final
 * image stores false under the "guide" preference.
 */
package com.bx.live.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bx.soltv.R;

import app.prefs.data.util.PrefUtil;

public class GuideActivity extends AppCompatActivity {

    public ImageView guideImage;
    public int mIndex = 0;

    public int[] guideImages = new int[]{R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initGuide();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        PrefUtil.put(this, "guide", false);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key-down events of the five d-pad keys move the guide forward. Other keys fall
        // through, and the event is always passed to super, so it is not reported as consumed
        // here.
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        mIndex++;
                        // With three images, the third press makes mIndex 3, which equals the
                        // length, so the activity finishes instead of indexing past the array.
                        if (mIndex >= guideImages.length) {
                            PrefUtil.put(GuideActivity.this, "guide", false);
                            finish();
                        } else {
                            guideImage.setBackgroundResource(guideImages[mIndex]);
                        }
                        break;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initGuide() {
        guideImage = findViewById(R.id.iv_img);
        guideImage.setBackgroundResource(guideImages[mIndex]);
        // Clicks use the same advance-or-finish steps as the d-pad keys.
        guideImage.setOnClickListener(v -> {
            mIndex++;
            if (mIndex >= guideImages.length) {
                PrefUtil.put(GuideActivity.this, "guide", false);
                finish();
            } else {
                guideImage.setBackgroundResource(guideImages[mIndex]);
            }
        });
    }
}
