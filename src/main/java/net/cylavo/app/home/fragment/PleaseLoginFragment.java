/*
 * Shows a login prompt page whose single button opens LoginActivity; the fragment keeps no state
 * of its own.
 */
package net.cylavo.app.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import io.obnolia.mobile.R;

import net.cylavo.app.ui.activity.LoginActivity;

public class PleaseLoginFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pls_login;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        Button btnLogin = rootView.findViewById(R.id.pls_login_btn_login);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new LoginActivity from the fragment's current context.
                startActivity(new Intent(getContext(), LoginActivity.class));
            }
        });
    }
}
