package com.example.belrelia.avgraduate;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.belrelia.kavm.R;

/**
 * Launcher. A logged-out user is sent to Login by checkLogin; a logged-in one sees the events.
 */
public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (new SessionManager(this).checkLogin()) {
            finish();
        } else {
            setContentView(R.layout.activity_main);
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, new EventsFragment()).commit();
        }
    }
}
