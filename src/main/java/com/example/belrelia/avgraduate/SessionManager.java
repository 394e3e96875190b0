/*
 * Keeps the signed-in user's profile in Android SharedPreferences so other screens can read it
 * without a network call. A caller builds an instance from a Context and calls
 * createUserLoginSession after a successful server response. It reads the values back as a map
 * with getUserDetails, and tests or enforces the login flag with isLoggedIn and checkLogin.
 * Profile values and the login flag share one private preferences file, while logoutUser also
 * empties a second file. Each instance opens its editors once in the constructor and reuses them
 * for every write.
 */
package com.example.belrelia.avgraduate;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;

public class SessionManager {
    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    /**
     * Opens the same preferences file as pref, so writes through prof_editor and editor land in
     * one store.
     */
    SharedPreferences pref1;

    // Editor for Shared preferences
    SharedPreferences.Editor prof_editor;

    /**
     * A second, separate preferences file; here only logoutUser touches it, emptying it on logout.
     */
    SharedPreferences Image_cert_pref;
    SharedPreferences.Editor Image_cert_editor;


    // Context
    Context context;

    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    int PRIVATE_MODE1 = Context.MODE_PRIVATE;

    int GCM_MODE=0;

    // Sharedpref file name
    private static final String PREF_NAME = "AndroidHivePref";

    /**
     * Name of the file behind Image_cert_pref; it is kept apart from PREF_NAME, and logoutUser
     * clears both.
     */
    private static final String IMG_PREF_NAME = "bridgePref";

    // All Shared Preferences Keys
    private static final String IS_LOGIN = "IsLoggedIn";

    // User detail keys (public to access from outside)
    public static final String KEY_MESSAGE = "message";
    /**
     * These key strings are also the map keys returned by getUserDetails, so callers look values
     * up with the same constants, as SignUpScreenFragment does.
     */
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_NAME = "name";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_PHONE_NO = "phone_no";
    public static final String KEY_FATHER_NAME = "father_name";
    public static final String KEY_GOTHRA = "gothra";
    public static final String KEY_FAMILY_NAME = "family_name";
    public static final String KEY_ADDRESS = "address";
    public static final String KEY_QUALIFICATION = "qualification";
    public static final String KEY_GRADUATE = "graduate";
    public static final String KEY_POST_GRADUATE = "post_graduate";
    public static final String KEY_GRADUATE_UNIVERSITY = "graduate_university";
    public static final String KEY_POST_GRADUATE_UNIVERSITY = "post_graduate_university";
    public static final String KEY_GOVT_PVT = "goverment_private";
    public static final String KEY_TECNICAL_QAULIFICATION = "technical_qualification";
    public static final String KEY_WORKING = "working";
    public static final String KEY_WORK_EXPERIENCE = "work_experience";
    public static final String KEY_COMPANY = "company";
    public static final String KEY_PROFESSION = "profession";
    public static final String KEY_ANY_OTHER_INFO = "any_other_info";
    public static final String KEY_PROFILE_IMAGE = "profile_image";
    public static final String KEY_DEGREE_CERTIFICATE = "degree_certificate";




    // Constructor
    public SessionManager(Context context){
        // The context is kept because checkLogin starts the login activity from it.
        this.context = context;
        pref = this.context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // Editors are created once here and reused; each put stays pending until a commit on the
        // same editor writes it.
        editor = pref.edit();

        pref1 = this.context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        prof_editor = pref1.edit();

        Image_cert_pref = this.context.getSharedPreferences(IMG_PREF_NAME, PRIVATE_MODE1);
        Image_cert_editor = Image_cert_pref.edit();


    }

    /**
     * Create login session
     * */

    public void createUserLoginSession(String user_id,String name,String email,String phone_no, String father_name, String gothra,
                                       String family_name,String address,String qualification, String graduate, String post_graduate,
                                       String graduate_university, String post_graduate_university,String goverment_private,
                                       String technical_qualification, String working,String work_experience,String company,
                                       String profession,String any_other_info,String profile_image,String degree_certificate){
        // Storing login value as TRUE
        editor.putBoolean(IS_LOGIN, true);

        // Storing user details in pref

        editor.putString(KEY_USER_ID, user_id);
        // Every profile field goes into the same batch as the login flag, so the single commit
        // below writes this call's values together rather than one by one.
        editor.putString(KEY_NAME, name);
        editor.putString(KEY_EMAIL, email);
        editor.putString(KEY_PHONE_NO, phone_no);
        editor.putString(KEY_FATHER_NAME, father_name);
        editor.putString(KEY_GOTHRA, gothra);
        editor.putString(KEY_FAMILY_NAME, family_name);
        editor.putString(KEY_ADDRESS, address);
        editor.putString(KEY_QUALIFICATION, qualification);
        editor.putString(KEY_GRADUATE, graduate);
        editor.putString(KEY_POST_GRADUATE, post_graduate);
        editor.putString(KEY_GRADUATE_UNIVERSITY, graduate_university);
        editor.putString(KEY_POST_GRADUATE_UNIVERSITY, post_graduate_university);
        editor.putString(KEY_GOVT_PVT, goverment_private);
        editor.putString(KEY_TECNICAL_QAULIFICATION, technical_qualification);
        editor.putString(KEY_WORKING, working);
        editor.putString(KEY_WORK_EXPERIENCE, work_experience);
        editor.putString(KEY_COMPANY, company);
        editor.putString(KEY_PROFESSION, profession);
        editor.putString(KEY_ANY_OTHER_INFO, any_other_info);
        editor.putString(KEY_PROFILE_IMAGE, profile_image);
        editor.putString(KEY_DEGREE_CERTIFICATE, degree_certificate);



        // commit changes
        editor.commit();
    }


    /**
     * Get stored session data
     * */
    public HashMap<String, String> getUserDetails(){
        // Builds a fresh map on each call. Any key never stored maps to null because every lookup
        // uses null as its default, and createUserLoginSession writes no KEY_MESSAGE value.
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(KEY_MESSAGE, pref.getString(KEY_MESSAGE, null));
        user.put(KEY_MESSAGE, pref.getString(KEY_MESSAGE, null));
        user.put(KEY_USER_ID, pref.getString(KEY_USER_ID, null));
        user.put(KEY_NAME, pref.getString(KEY_NAME, null));
        user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));
        user.put(KEY_PHONE_NO, pref.getString(KEY_PHONE_NO, null));
        user.put(KEY_FATHER_NAME, pref.getString(KEY_FATHER_NAME, null));
        user.put(KEY_GOTHRA, pref.getString(KEY_GOTHRA, null));
        user.put(KEY_FAMILY_NAME, pref.getString(KEY_FAMILY_NAME, null));
        user.put(KEY_ADDRESS, pref.getString(KEY_ADDRESS, null));
        user.put(KEY_QUALIFICATION, pref.getString(KEY_QUALIFICATION, null));
        user.put(KEY_GRADUATE, pref.getString(KEY_GRADUATE, null));
        user.put(KEY_POST_GRADUATE, pref.getString(KEY_POST_GRADUATE, null));
        user.put(KEY_GRADUATE_UNIVERSITY, pref.getString(KEY_GRADUATE_UNIVERSITY, null));
        user.put(KEY_POST_GRADUATE_UNIVERSITY, pref.getString(KEY_POST_GRADUATE_UNIVERSITY, null));
        user.put(KEY_GOVT_PVT, pref.getString(KEY_GOVT_PVT, null));
        user.put(KEY_TECNICAL_QAULIFICATION, pref.getString(KEY_TECNICAL_QAULIFICATION, null));
        user.put(KEY_WORKING, pref.getString(KEY_WORKING, null));
        user.put(KEY_WORK_EXPERIENCE, pref.getString(KEY_WORK_EXPERIENCE, null));
        user.put(KEY_COMPANY, pref.getString(KEY_COMPANY, null));
        user.put(KEY_PROFESSION, pref.getString(KEY_PROFESSION, null));
        user.put(KEY_ANY_OTHER_INFO, pref.getString(KEY_ANY_OTHER_INFO, null));
        user.put(KEY_PROFILE_IMAGE, pref.getString(KEY_PROFILE_IMAGE, null));
        user.put(KEY_DEGREE_CERTIFICATE, pref.getString(KEY_DEGREE_CERTIFICATE, null));
        Log.e("value", "" + user);


        // return user
        return user;
    }

    /**
     * Redirect to the login screen when not logged in
     * */
    public boolean checkLogin(){
        // Check login status
        boolean executed=false;
        // Returns true only when the login flag is absent or false and the login screen was
        // started, so a caller can use the result to stop its own setup.
        if(!this.isLoggedIn()){
            Intent i = new Intent(context, Login.class);
            // CLEAR_TOP drops any activities sitting above an existing Login instance in the task.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Add new Flag to start new Activity
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // NEW_TASK lets startActivity work when context is not an Activity, such as an
            // application context.
            context.startActivity(i);
            executed=true;
        }
        return executed;
    }


    /**
     * Clear session details
     * */
    public void logoutUser(){
        // Clearing all data from Shared Preferences
        editor.clear();
        // clear() empties the whole PREF_NAME file, login flag included, so isLoggedIn returns
        // false afterwards; commit writes synchronously before returning.
        editor.commit();


        // The second file is cleared through its own editor because an editor only affects the
        // file it came from.
        Image_cert_editor.clear();
        Image_cert_editor.commit();

    }



    /**
     * Quick check for login
     * */
    // Get Login State
    public boolean isLoggedIn(){
        // A missing flag counts as logged out, for example on first launch or right after
        // logoutUser.
        return pref.getBoolean(IS_LOGIN, false);
    }

}
