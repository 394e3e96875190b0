/*
 * Shows the registration form, checks the five inputs locally and sends them to a remote
 * registration script with a Volley GET request. The reply's result array is copied into this
 * fragment's string fields and then stored through SessionManager.createUserLoginSession. After
 * that the hosting activity is replaced by MainActivity when every checked profile field came back
 * non-empty, or by Basic_edit_info otherwise. Known failure messages from the server and any
 * Volley error are shown in alert dialogs. The same string fields are first filled from the saved
 * session in onCreateView and later overwritten by the server reply.
 */
package com.example.belrelia.avgraduate;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.belrelia.kavm.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignUpScreenFragment extends Fragment {
    /**
     * Created lazily in RegisterUrl on the first submit and reused for later submits.
     */
    RequestQueue requestQueue;
    Button reg_button;
    MaterialEditText med_name, med_email_address, med_pass, med_confirm_pass, med_mob_no;

    /**
     * Shared by onCreateView and the response callback, which reads them after parsing. Any field
     * the reply does not overwrite keeps its earlier value, whether that is the initial one, the
     * saved-session one or one from a previous reply.
     */
    String message="", user_id="", name="", email="", phone_no="", goverment_private="", father_name="", gothra="", family_name="", address="",
            profession="", qualification="", profile_image="", degree_certificate="", graduate="", post_graduate="",
            graduate_university, post_graduate_university, technical_qualification="", working="",
            work_experience="", company="", any_other_info="";

    SessionManager sessionManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.registration_screen,container, false);
        reg_button=(Button)view.findViewById(R.id.id_reg);
        med_name=(MaterialEditText)view.findViewById(R.id.id_name);
        med_email_address=(MaterialEditText)view.findViewById(R.id.id_email);
        med_pass=(MaterialEditText)view.findViewById(R.id.id_pass);
        med_confirm_pass=(MaterialEditText)view.findViewById(R.id.id_confrm_pass);
        med_mob_no=(MaterialEditText)view.findViewById(R.id.id_mob);


        // Built from the hosting activity so it opens the same preferences file that other
        // SessionManager instances use.
        sessionManager = new SessionManager(getActivity());

        HashMap<String, String> user = sessionManager.getUserDetails();
        // Values come from the saved session, so any key never stored gives null here.
        user_id= user.get(SessionManager.KEY_USER_ID);
        name = user.get(SessionManager.KEY_NAME);
        email = user.get(SessionManager.KEY_EMAIL);
        phone_no = user.get(SessionManager.KEY_PHONE_NO);
        father_name = user.get(SessionManager.KEY_FATHER_NAME);
        gothra = user.get(SessionManager.KEY_GOTHRA);
        family_name = user.get(SessionManager.KEY_FAMILY_NAME);
        address = user.get(SessionManager.KEY_ADDRESS);
        profile_image = user.get(SessionManager.KEY_PROFILE_IMAGE);
        profession = user.get(SessionManager.KEY_PROFESSION);
        qualification = user.get(SessionManager.KEY_QUALIFICATION);
        graduate = user.get(SessionManager.KEY_GRADUATE);
        post_graduate = user.get(SessionManager.KEY_POST_GRADUATE);
        graduate_university = user.get(SessionManager.KEY_GRADUATE_UNIVERSITY);
        post_graduate_university = user.get(SessionManager.KEY_POST_GRADUATE_UNIVERSITY);
        goverment_private = user.get(SessionManager.KEY_GOVT_PVT);
        technical_qualification = user.get(SessionManager.KEY_TECNICAL_QAULIFICATION);
        working = user.get(SessionManager.KEY_WORKING);
        work_experience = user.get(SessionManager.KEY_WORK_EXPERIENCE);
        company = user.get(SessionManager.KEY_COMPANY);
        any_other_info = user.get(SessionManager.KEY_ANY_OTHER_INFO);
        degree_certificate = user.get(SessionManager.KEY_DEGREE_CERTIFICATE);



        Log.e("name", "" + name);

        // Keeps the soft keyboard hidden when the screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        med_email_address.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        reg_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All five errors are set at once only when all five inputs are empty; otherwise
                // the chain stops at the first empty field, in the order name, email, password.
                if(med_name.length() ==0 && med_email_address.length() ==0 && med_pass.length() ==0 && med_confirm_pass.length() ==0 && med_mob_no.length() ==0 ){
                    med_name.setError("Enter Name");
                    med_email_address.setError("Enter Email Address");
                    med_pass.setError("Enter Password");
                    med_confirm_pass.setError("Enter confirm password");
                    med_mob_no.setError("Enter Mobile NO.");

                }else if(med_name.length()==0){
                    med_name.setError("Enter  Name");

                }else if(med_email_address.length() ==0){
                    med_email_address.setError("Enter Email Address");

                }else if(med_pass.length() ==0){
                    med_pass.setError("Enter Password");

                }else if(med_pass.length() >=6 && med_pass.length() <=6 ){
                    if(med_confirm_pass.length() ==0){
                        med_confirm_pass.setError("Enter confirm Password");

                    }else{
                        // Passwords are compared exactly, case included; after this, the mobile
                        // number is the last field checked.
                        if(med_pass.getText().toString().equals(med_confirm_pass.getText().toString())){
                            if(med_mob_no.length() ==0){
                                med_mob_no.setError("Enter Mobile NO.");
                            }else{
                                // Every tap that passes all checks calls RegisterUrl again, which
                                // queues another request.
                                if(!med_name.getText().toString().equalsIgnoreCase("") && !med_email_address.getText().toString().equalsIgnoreCase("") && !med_pass.getText().toString().equalsIgnoreCase("") && !med_mob_no.getText().toString().equalsIgnoreCase("")){
                                    RegisterUrl();

                                }

                            }
                        }else{
                            med_confirm_pass.setError("password did not match");

                        }
                    }
                }else{
                    med_pass.setError("password must be  6 characters");

                }

            }
        });

        return view;
    }

    public void RegisterUrl(){
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        // The queue is built once from the activity and kept in the field, so later submits reuse
        // it.
        if (requestQueue == null) requestQueue= Volley.newRequestQueue(getActivity());


        // Spaces become underscores before encoding; for example, a name typed as "Ab Cd" is sent
        // as Ab_Cd. The same change applies to the password, so a password containing a space is
        // registered with underscores in its place.
        String Name=med_name.getText().toString().replace(" ", "_");
        String Email=med_email_address.getText().toString().replace(" ", "_");
        String mob_no=med_mob_no.getText().toString().replace(" ", "_");
        String pass=med_pass.getText().toString().replace(" ", "_");

        // Uri.encode percent-escapes characters such as & and =, so a value cannot split the query
        // into extra parameters.
        String regUrl="http://www.registration-host.example/kavm/json/registration.php?name="+ Uri.encode(Name)+"&email="+Uri.encode(Email)+"&phone_no="+Uri.encode(mob_no)+"&password="+Uri.encode(pass);
        // The password is left out of the log
        Log.e("regUrl",""+regUrl.substring(0, regUrl.indexOf("&password=")));
        // Volley runs the request off the main thread and calls both listeners back on the main
        // thread, so the callbacks can touch views and start activities.
        JsonObjectRequest jor= new JsonObjectRequest(Request.Method.GET, regUrl, null, new Response.Listener<JSONObject>() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A reply without a "result" array throws here and skips the whole loop,
                    // leaving every field as it was before the reply.
                    JSONArray ja= response.getJSONArray("result");

                    // Each element overwrites the same fields, so when there are several elements
                    // only the last one's values survive.
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jsonObject = ja.getJSONObject(i);
                        Log.e("jsonObject", "" + jsonObject);


                        // getString throws for any missing key, so fields before the missing one
                        // take the new values while the rest keep older ones. The catch below then
                        // lets the message check run on that mixed state.
                        message = jsonObject.getString("message");
                        user_id= jsonObject.getString("user_id");
                        name = jsonObject.getString("name");
                        email = jsonObject.getString("email");
                        phone_no = jsonObject.getString("phone_no");
                        father_name = jsonObject.getString("father_name");
                        gothra = jsonObject.getString("gothra");
                        family_name = jsonObject.getString("family_name");
                        address = jsonObject.getString("address");
                        qualification = jsonObject.getString("qualification");
                        graduate = jsonObject.getString("graduate");
                        post_graduate = jsonObject.getString("post_graduate");
                        graduate_university = jsonObject.getString("graduate_university");
                        post_graduate_university = jsonObject.getString("post_graduate_university");
                        goverment_private = jsonObject.getString("goverment_private");
                        technical_qualification = jsonObject.getString("technical_qualification");
                        working = jsonObject.getString("working");
                        work_experience = jsonObject.getString("work_experience");
                        company = jsonObject.getString("company");
                        profession = jsonObject.getString("profession");
                        any_other_info = jsonObject.getString("any_other_info");
                        profile_image = jsonObject.getString("profile_image");
                        degree_certificate = jsonObject.getString("degree_certificate");

                        Log.e("name", ""+name);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This is a case-insensitive match on the server's message; messages other than
                // the three handled here only reach the log line below.
                if(message.equalsIgnoreCase("success")){
                    // All twenty fields listed must be non-empty for the profile to count as
                    // complete; email and user_id are not checked.
                    if(!name.equalsIgnoreCase("") && !phone_no.equalsIgnoreCase("") && !father_name.equalsIgnoreCase("")
                            && !gothra.equalsIgnoreCase("") && !family_name.equalsIgnoreCase("") && !address.equalsIgnoreCase("")
                            && !qualification.equalsIgnoreCase("") && !graduate.equalsIgnoreCase("") && !post_graduate.equalsIgnoreCase("") &&
                            !graduate_university.equalsIgnoreCase("") && !post_graduate_university.equalsIgnoreCase("") && !goverment_private.equalsIgnoreCase("") &&
                            !technical_qualification.equalsIgnoreCase("") && ! working.equalsIgnoreCase("") && !work_experience.equalsIgnoreCase("") &&
                            !company.equalsIgnoreCase("") && !profession.equalsIgnoreCase("") && !any_other_info.equalsIgnoreCase("") &&
                            !profile_image.equalsIgnoreCase("") && !degree_certificate.equalsIgnoreCase("")){

                        // Both branches save the same session and differ only in which screen
                        // opens next.
                        sessionManager.createUserLoginSession(user_id,name,email,phone_no,father_name,gothra,family_name,address,qualification,graduate,
                                post_graduate, graduate_university,post_graduate_university,goverment_private, technical_qualification,
                                working,work_experience,company,profession,any_other_info, profile_image,degree_certificate);

                        loginSuccess();
                    }else{

                        sessionManager.createUserLoginSession(user_id,name,email,phone_no,father_name,gothra,family_name,address,qualification,graduate,
                                post_graduate, graduate_university,post_graduate_university,goverment_private, technical_qualification,
                                working,work_experience,company,profession,any_other_info, profile_image,degree_certificate);

                        // An incomplete profile sends the user to the editing screen instead of
                        // the main screen.
                        Move_to_profile();


                    }

                }else if(message.equalsIgnoreCase("Values Empty")){
                    AlertDialog.Builder	alert	=	new	AlertDialog.Builder(getActivity());
                    alert.setMessage("Enter all the values");
                    alert.setPositiveButton("OK", null);
                    alert.show();

                }else if(message.equalsIgnoreCase("Email already exists")){
                    AlertDialog.Builder	alert	=	new	AlertDialog.Builder(getActivity());
                    alert.setMessage("Email already exists");
                    alert.setPositiveButton("OK", null);
                    alert.show();

                }
                Log.e("message",""+message);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Volley", "Error");
                pDialog.dismiss();
                // Any VolleyError, such as no connection, a timeout or an error status, lands here
                // and gets the same connection message.
                AlertDialog.Builder	alert	=	new	AlertDialog.Builder(getActivity());
                alert.setMessage("check your internet connection");
                alert.setPositiveButton("OK", null);
                alert.show();
            }
        });
        // Adding to the queue starts the request asynchronously, so RegisterUrl returns before any
        // reply arrives.
        requestQueue.add(jor);

    }

    public void loginSuccess(){
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // CLEAR_TOP drops activities above an existing MainActivity in the task, and finish()
        // removes the sign-up host so Back does not return to the form.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getActivity().finish();
    }

    public void  Move_to_profile() {
        // This is the same exit as loginSuccess, but it goes to the profile-editing screen.
        Intent intent = new Intent(getActivity(), Basic_edit_info.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getActivity().finish();
    }
}
