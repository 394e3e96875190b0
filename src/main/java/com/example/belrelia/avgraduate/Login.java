package com.example.belrelia.avgraduate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.belrelia.kavm.R;

/**
 * Hosts the intro pager, then the login and sign-up screens, in frame_container.
 */
public class Login extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, new ViewPagerFragment()).commit();
    }

    /**
     * Results of requests started on this activity (Google sign-in) are handed to the fragments.
     * A request a fragment started carries its index in the upper 16 bits and has reached it already.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode >> 16) == 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
