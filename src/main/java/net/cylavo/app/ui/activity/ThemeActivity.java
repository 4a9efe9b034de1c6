package net.cylavo.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import io.obnolia.mobile.R;

import net.cylavo.app.base.BaseActivity;
import net.cylavo.app.ui.simplestyle.ThemeStyleNav;

/**
 * The main host: the tabs of the chosen style under a bottom navigation, and the drawer where the
 * style is chosen. A new choice restarts this activity.
 */
public class ThemeActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ThemeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        DrawerLayout drawerLayout = findViewById(R.id.drawerLayout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // The main content slides along with the drawer.
        new ThemeStyleNav(this, drawerLayout, navigationView, findViewById(R.id.main_content_container))
                .setupDrawerListener();
    }
}
