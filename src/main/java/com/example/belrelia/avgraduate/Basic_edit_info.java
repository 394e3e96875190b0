/*
 * First screen of profile editing: it fills seven text fields from the stored session, checks
 * name, email and mobile number on save, then writes the whole profile back to the session and
 * moves on to Basic_edit_second. Stored values keep underscores where the user typed spaces.
 * onCreate turns underscores into spaces for display, and the save handler turns spaces back into
 * underscores. Fields the screen does not show are loaded only so they can be passed back
 * unchanged when the session is rewritten.
 */
package com.example.belrelia.avgraduate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.belrelia.kavm.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("ALL")
public class Basic_edit_info extends Activity {
    MaterialEditText ed_name, ed_email, ed_father_name, ed_family_name, ed_phone_no, ed_address, ed_gothra,ed_company,
            ed_Tech_qauli,ed_university,ed_work_experience,ed_prof_business;
    ImageView img_back_button;
    SessionManager sessionManager;
    RequestQueue requestQueue;
    PopupList popupList;
    ArrayList<PopupList> popupListArrayList = new ArrayList<>();
    TextView tv_next;
    /**
     * onCreate copies every session value into these strings, and the save handler overwrites only
     * the seven edited ones before saving.
     */
    String message = "", user_id = "", name = "", email = "", phone_no = "",goverment_private = "", father_name = "",
            gothra = "", family_name = "", address = "",profession = "",qualification = "",  profile_image = "",
            degree_certificate = "",university="",technical_qualification="",working="", work_experience = "",
            company = "",any_other_info = "",graduate = "",post_graduate = "",graduate_university = "", post_graduate_university = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basic_info_edit_layout);
        ed_name = (MaterialEditText) findViewById(R.id.id_name);
        ed_email = (MaterialEditText) findViewById(R.id.id_email);
        ed_phone_no = (MaterialEditText) findViewById(R.id.id_mob);
        ed_father_name = (MaterialEditText) findViewById(R.id.id_father_name);
        ed_gothra = (MaterialEditText) findViewById(R.id.id_gothra);
        ed_family_name = (MaterialEditText) findViewById(R.id.id_family_name);
        ed_address = (MaterialEditText) findViewById(R.id.id_Address);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        tv_next = (TextView) findViewById(R.id.id_next_button);
        LinearLayout linear_save_button = (LinearLayout) findViewById(R.id.save_linear_layout);
        sessionManager = new SessionManager(this);
        //Get Stored session data
        HashMap<String, String> user = sessionManager.getUserDetails();
        user_id = user.get("user_id");
        name = user.get("name");
        email = user.get("email");
        phone_no = user.get("phone_no");
        father_name = user.get("father_name");
        gothra = user.get("gothra");
        family_name = user.get("family_name");
        address = user.get("address");
        graduate = user.get("graduate");
        post_graduate = user.get("post_graduate");
        graduate_university = user.get("graduate_university");
        post_graduate_university = user.get("post_graduate_university");
        goverment_private = user.get("goverment_private");
        profession = user.get("profession");
        qualification = user.get("qualification");
        technical_qualification = user.get("technical_qualification");
        working = user.get("working");
        work_experience = user.get("work_experience");
        company = user.get("company");
        any_other_info = user.get("any_other_info");
        profile_image = user.get("profile_image");
        degree_certificate = user.get("degree_certificate");
        Log.e("qualification", "--->" + qualification);
        Log.e("profile_image","==>" + profile_image);
        Log.e("deg_cert","==>" + degree_certificate);
        // Shows underscores as spaces, so "Ravi_Kumar" appears as "Ravi Kumar"; each replace call
        // needs the loaded value to be non-null.
        ed_name.setText(name.replace("_", " "));
        ed_email.setText(email.replace("_", " "));
        ed_phone_no.setText(phone_no.replace("_", " "));
        ed_father_name.setText(father_name.replace("_", " "));
        ed_gothra.setText(gothra.replace("_", " "));
        ed_family_name.setText(family_name.replace("_", " "));
        ed_address.setText(address.replace("_", " "));
        // An existing email is locked against editing; only an empty stored email lets the user
        // type one.
        if(email.equalsIgnoreCase("")) {
            ed_email.setFocusable(true);
        }else {
            ed_email.setFocusable(false);
        }

        linear_save_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Saved values keep the untrimmed text with spaces turned into underscores, so "
                // Ravi Kumar" is stored as "_Ravi_Kumar"; trimming is used only by the checks
                // below.
                name = ed_name.getText().toString().replace(" ", "_");
                email = ed_email.getText().toString().replace(" ", "_");
                phone_no = ed_phone_no.getText().toString().replace(" ", "_");
                family_name = ed_family_name.getText().toString().replace(" ", "_");
                father_name = ed_father_name.getText().toString().replace(" ", "_");
                gothra = ed_gothra.getText().toString().replace(" ", "_");
                address = ed_address.getText().toString().replace(" ", "_");

                // Checks run in order and stop at the first failure. When all three fields are
                // blank, all three errors show at once; otherwise only the first blank field gets
                // an error.
                if (ed_name.getText().toString().trim().isEmpty() && (ed_email.getText().toString().trim().isEmpty()) && (ed_phone_no.getText().toString().trim().isEmpty())) {
                    ed_name.setError("Enter Name");
                    ed_email.setError("Enter Email");
                    ed_phone_no.setError("Enter Mobile Number");
                }else if(ed_name.getText().toString().trim().isEmpty())
                {
                    ed_name.setError("Enter Name");
                }else if(ed_email.getText().toString().trim().isEmpty())
                {
                    ed_email.setError("Enter Email");
                }else if(ed_phone_no.getText().toString().trim().isEmpty())
                {
                    ed_phone_no.setError("Enter Mobile Number");
                }else if(ed_phone_no.length()>=10 &&  ed_phone_no.length()<= 10)
                {

                    Intent intent = new Intent(Basic_edit_info.this, Basic_edit_second.class);
                    // CLEAR_TOP removes any activities above an existing Basic_edit_second
                    // instance in the task before that instance receives this intent.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The session is rewritten before the next screen starts, so the stored
                    // profile already holds the edits when that screen opens; fields not shown
                    // here go back exactly as loaded.
                    sessionManager.createUserLoginSession(user_id, name, email, phone_no,
                            father_name, gothra, family_name, address,qualification, graduate, post_graduate,graduate_university, post_graduate_university,goverment_private,technical_qualification,working
                    ,work_experience, company,profession, any_other_info, profile_image,degree_certificate);
                     startActivity(intent);
                     // Finishing removes this screen, so going back from the next screen does not
                     // return here.
                     finish();


                }else {
                    ed_phone_no.setError("Enter Valid Mobile Number");
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Closes without saving, so any unsaved edits are lost.
        finish();
    }
}
