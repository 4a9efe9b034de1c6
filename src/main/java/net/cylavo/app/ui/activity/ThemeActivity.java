/*
 * Reads the style choice once in onCreate and uses it to pick the bottom menu, the navigation
 * graph and which destination id is the account tab, so the choice stays fixed for this instance.
 * The login LiveData drives showAccountTab. It swaps the class of the account tab's fragment
 * destination between the logged-in page and the login page. When that tab is on screen, it
 * navigates to the tab again so the new class is used.
 */
package net.cylavo.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import io.obnolia.mobile.R;

import net.cylavo.app.base.BaseActivity;
import net.cylavo.app.home.fragment.MeFragment;
import net.cylavo.app.home.fragment.PleaseLoginFragment;
import net.cylavo.app.ui.fragment.ads.AdsViewModel;
import net.cylavo.app.ui.simplestyle.ThemeStyleNav;
import net.cylavo.app.user.LoginManager;

/**
 * The main host: the tabs of the chosen style ("simple_style", the default, or "older_style" in
 * prefs theme_style_table/theme_style) under a bottom navigation, and the drawer where the style is
 * chosen. A new choice restarts this activity. The account tab shows the account's "me" page once
 * logged in and the way to log in before.
 */
public class ThemeActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ThemeActivity.class));
    }

    /**
     * Set in onCreate before the login observer is registered, which showAccountTab relies on.
     */
    private NavController navController;
    /**
     * The account tab's id in whichever graph was loaded: navigation_me for the older style,
     * navigation_mine for the simple one.
     */
    private int accountTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        DrawerLayout drawerLayout = findViewById(R.id.drawerLayout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // The main content slides along with the drawer.
        new ThemeStyleNav(this, drawerLayout, navigationView, findViewById(R.id.main_content_container))
                .setupDrawerListener();

        // Anything other than exactly "older_style", including a missing key, picks the simple
        // style.
        boolean olderStyle = "older_style".equals(getSharedPreferences("theme_style_table", Context.MODE_PRIVATE)
                .getString("theme_style", "simple_style"));
        BottomNavigationView bottomNavigation = findViewById(R.id.bottomNavigation);
        bottomNavigation.inflateMenu(olderStyle ? R.menu.menu_main_older : R.menu.menu_main_simplestyle);
        navController = ((NavHostFragment) getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_container)).getNavController();
        // The graph is set after the menu is inflated, and setupWithNavController links menu items
        // to destinations by matching ids, so the menu and the graph must come from the same
        // style.
        navController.setGraph(olderStyle ? R.navigation.main_navigation_xml : R.navigation.main_navigation_simplestyle);
        NavigationUI.setupWithNavController(bottomNavigation, navController);
        accountTab = olderStyle ? R.id.navigation_me : R.id.navigation_mine;
        LoginManager.getInstance().getLoginLiveData().observe(this, this::showAccountTab);

        // The home pop-up ad after each login.
        new ViewModelProvider(this).get(AdsViewModel.class).observeAds(this);
    }

    private void showAccountTab(Boolean loggedIn) {
        // findNode gives null when the id is not in the graph; that, or a destination that is not
        // a fragment, makes the method return without change.
        NavDestination destination = navController.getGraph().findNode(accountTab);
        String screen = (Boolean.TRUE.equals(loggedIn) ? MeFragment.class : PleaseLoginFragment.class)
                .getName();
        // When the class already matches, the method returns, so a repeated login value, for
        // example true twice, neither rewrites the class nor navigates again.
        if (!(destination instanceof FragmentNavigator.Destination)
                || screen.equals(((FragmentNavigator.Destination) destination).getClassName())) {
            return;
        }
        ((FragmentNavigator.Destination) destination).setClassName(screen);
        // Changing the class does not replace a fragment already shown, so a current account tab
        // is navigated to again. Popping its own entry (inclusive) keeps one copy on the back
        // stack, built with the new class.
        if (navController.getCurrentDestination() == destination) {
            navController.navigate(accountTab, null, new NavOptions.Builder().setPopUpTo(accountTab, true).build());
        }
    }
}
