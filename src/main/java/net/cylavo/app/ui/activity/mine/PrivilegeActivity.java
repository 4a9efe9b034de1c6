/*
 * Hosts PrivilegeListFragment in the fragment container of a layout that has a title bar, whose
 * back arrow calls onBackPressed.
 */
package net.cylavo.app.ui.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import io.obnolia.mobile.R;

import net.cylavo.app.base.BaseActivity;
import net.cylavo.app.home.fragment.PrivilegeListFragment;
import net.cylavo.app.view.TipsBar;

/**
 * The account's privileges (PrivilegeListFragment) under a title bar, as the "me" page opens them.
 */
public class PrivilegeActivity extends BaseActivity {
    /**
     * The tips bar and the top view come from the layout set in onCreate; before that,
     * findViewById finds nothing.
     */
    @Override
    protected TipsBar getTipsBar() {
        return findViewById(R.id.tipsBar);
    }

    @Override
    protected View getTopView() {
        return findViewById(R.id.itb_rl);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message2);
        ((TextView) findViewById(R.id.itb_tv_title)).setText(R.string.privileged_service);
        ImageView back = findViewById(R.id.itb_iv_left);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.icon_return);
        back.setOnClickListener(v -> onBackPressed());
        // On recreation the fragment manager restores the fragment by itself, so adding it only
        // when savedInstanceState is null keeps one copy instead of stacking a second.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, PrivilegeListFragment.newInstance(false)).commit();
        }
    }
}
