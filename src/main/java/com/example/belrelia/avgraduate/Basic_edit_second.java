/*
 * Fills five edit fields from the session map read once in onCreate. When the save layout is
 * tapped, it writes a whole record back through createUserLoginSession: the five fields as typed,
 * and the other seventeen values straight from that same map. Spaces and underscores are swapped
 * in both directions, so none of the five values it stores holds a space. After saving it starts
 * MainActivity and finishes itself.
 */
package com.example.belrelia.avgraduate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.belrelia.kavm.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.HashMap;

/**
 * Second profile-edit step. It edits the five work and study fields, saves them with every other
 * stored value as loaded, and opens MainActivity.
 */
public class Basic_edit_second extends Activity {
    MaterialEditText ed_company, ed_Tech_qauli, ed_university, ed_work_experience, ed_prof_business;
    SessionManager sessionManager;
    /**
     * Snapshot of the session taken in onCreate; the save handler copies every value this screen
     * does not edit from it.
     */
    HashMap<String, String> user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basic_second_edit_layout);
        ed_company = (MaterialEditText) findViewById(R.id.id_company);
        ed_Tech_qauli = (MaterialEditText) findViewById(R.id.id_tech_qualification);
        ed_university = (MaterialEditText) findViewById(R.id.id_university);
        ed_work_experience = (MaterialEditText) findViewById(R.id.id_work_experience);
        ed_prof_business = (MaterialEditText) findViewById(R.id.id_profession);
        LinearLayout linear_save_button = (LinearLayout) findViewById(R.id.save_linear_layout);
        sessionManager = new SessionManager(this);
        user = sessionManager.getUserDetails();
        // Session values store spaces as underscores; they are shown with spaces.
        ed_company.setText(user.get("company").replace("_", " "));
        // Each of these five keys must be in the session: get returns null for a missing key, and
        // replace on null throws NullPointerException.
        ed_Tech_qauli.setText(user.get("technical_qualification").replace("_", " "));
        ed_university.setText(user.get("graduate_university").replace("_", " "));
        ed_work_experience.setText(user.get("work_experience").replace("_", " "));
        ed_prof_business.setText(user.get("profession").replace("_", " "));

        linear_save_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reverse of the load step: typing Acme Labs stores Acme_Labs. An underscore
                // the user types is stored as is and comes back as a space on the next load.
                String company = ed_company.getText().toString().replace(" ", "_");
                String technical_qualification = ed_Tech_qauli.getText().toString().replace(" ", "_");
                String graduate_university = ed_university.getText().toString().replace(" ", "_");
                String work_experience = ed_work_experience.getText().toString().replace(" ", "_");
                String profession = ed_prof_business.getText().toString().replace(" ", "_");
                // The arguments are positional, twenty-two strings, so two swapped arguments are
                // saved in each other's place with no error. The edited values sit at places 12
                // (graduate_university), 15 (technical_qualification), 17 (work_experience), 18
                // (company) and 19 (profession).
                sessionManager.createUserLoginSession(user.get("user_id"), user.get("name"), user.get("email"),
                        user.get("phone_no"), user.get("father_name"), user.get("gothra"), user.get("family_name"),
                        user.get("address"), user.get("qualification"), user.get("graduate"), user.get("post_graduate"),
                        graduate_university, user.get("post_graduate_university"), user.get("goverment_private"),
                        technical_qualification, user.get("working"), work_experience, company, profession,
                        user.get("any_other_info"), user.get("profile_image"), user.get("degree_certificate"));
                Intent intent = new Intent(Basic_edit_second.this, MainActivity.class);
                // With CLEAR_TOP, any activities above an existing MainActivity in the task are
                // closed rather than a second copy being stacked on them.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Finishing keeps Back from MainActivity from returning to this form.
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen and drops any unsaved edits.
        finish();
    }
}
