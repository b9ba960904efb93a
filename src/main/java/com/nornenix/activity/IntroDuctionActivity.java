/*
 * Shows a title's introduction page by copying the name, author, cast and description from the
 * intent extras into text views when the activity is created.
 */
package com.nornenix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.bx.soltv.R;
import com.calvemex.android.iptv.arb.film.MyApplication;

import me.jessyan.autosize.internal.CustomAdapt;

public class IntroDuctionActivity extends Activity implements CustomAdapt {

    public TextView nameText;
    public TextView yearText;
    public TextView scoreText;
    public TextView authorText;
    public TextView castText;
    public TextView introText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ftv_introduction_activity);
        MyApplication.getInstance().addActivity(this);
        nameText = findViewById(R.id.tv_name);
        yearText = findViewById(R.id.tv_year);
        scoreText = findViewById(R.id.tv_score);
        authorText = findViewById(R.id.autor);
        castText = findViewById(R.id.cast);
        introText = findViewById(R.id.introduce);

        Intent intent = getIntent();
        // Without an intent the views keep their layout text. The year and score views are looked
        // up but never filled in this class.
        if (intent == null) {
            return;
        }
        nameText.setText(intent.getStringExtra("name"));
        authorText.setText(intent.getStringExtra("autor"));
        castText.setText(intent.getStringExtra("actors"));
        introText.setText(intent.getStringExtra("detail"));
    }

    @Override
    public float getSizeInDp() {
        // AutoSize uses screen height as the base here, with the height counting as 667 dp, the
        // same as the second-level screen.
        return 667;
    }

    /**
     * 高和宽谁作为基准
     *
     * @return true:宽；false：高
     */
    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
}
