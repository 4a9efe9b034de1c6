/*
 * Plain screen that inflates its layout, sets the shared toolbar's title to a fixed text and turns
 * the left icon into a visible back button.
 */
package net.cylavo.app.ui.activity.feature;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import io.obnolia.mobile.R;

public class DevClientActivity extends AppCompatActivity {

    private ImageView ivBack;
    private TextView titleView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_client);

        RelativeLayout toolbarLayout = findViewById(R.id.itb_rl);
        ivBack = findViewById(R.id.itb_iv_left);
        titleView = findViewById(R.id.itb_tv_title);

        titleView.setText("Test_phone");

        ivBack.setVisibility(View.VISIBLE);
        ivBack.setImageResource(R.drawable.icon_return);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed so the toolbar icon behaves the same as the system
                // back key.
                onBackPressed();
            }
        });
    }
}
