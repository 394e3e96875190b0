/*
 * Runs the login screen, which offers an email and password form plus Facebook and Google sign-in.
 * Each path ends in a server lookup that fills the shared profile string fields and then opens
 * MainActivity or Basic_edit_info. onCreateView wires the views and clients. A Facebook login goes
 * through RequestData and then Fb_login_URL, and a Google result goes through handleSignInResult
 * and then Googeplus_login. On those two social paths a "success" status sends the user on to
 * Fb_Registration or Google_Registration. All response handlers write the same instance fields
 * before branching on message. onStart connects the Google client, and onConnected clears its
 * default account once per start.
 */
package com.example.belrelia.avgraduate;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.belrelia.kavm.R;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginScreenFragment extends Fragment implements GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {
    /**
     * Email and password inputs. The login click listener checks them before LoginUrl reads their
     * raw text into the request URL.
     */
    MaterialEditText ed_email,ed_pass;
    Button login_button;
    TextView new_user;
    /**
     * Status and profile values shared by every network callback. message is never reset between
     * requests, so until a handler overwrites it, it holds the last status parsed by any earlier
     * request. The "" starting values let the equalsIgnoreCase checks run before any response
     * arrives.
     */
    String message = "", typeValue = "", user_id = "", id_social = "", name = "", goverment_private = "", phone_no = "", email = "", father_name = "", gothra = "";
    String family_name = "", profession = "",address = "", qualification = "";
    String graduate = "", post_graduate = "", profile_image = "", degree_certificate = "";
    String technical_qualification = "", working = "", work_experience = "", company = "", any_other_info = "";
    SessionManager sessionManager;
    RequestQueue requestQueue;
    Typeface boldTypeface, normalTypeface;

    LinearLayout lin_layout_new_user;
    RelativeLayout parentLayout;
    LoginButton loginButton;
    /**
     * Read permissions given to the hidden LoginButton. The email permission is what lets the
     * Graph request in RequestData return an "email" field at all.
     */
    private static final List<String> PERMISSION = Arrays.asList("public_profile", "email");
    CallbackManager callbackManager;
    ConnectionDetector cd;
    String name_social = "";
    String phone_no_social = "";
    String email_social = "";
    /**
     * Refreshed on each Facebook button click; it decides whether a login is tried or only the
     * no-connection snackbar is shown.
     */
    Boolean isInternetPresent = false;
    TextView loginWithFbTextView, loginWithGplusTextView;
    LinearLayout loginWithFbButton, googlePlusButton;
    GoogleApiClient mGoogleApiClient;
    String personName = "";
    /**
     * fbUserImageValue holds the Base64 of the Facebook picture URI. It keeps its previous value,
     * "" at first, when no Profile is loaded, and is sent as profile_image by Fb_Registration.
     */
    String id = "", person_email = "", google_social_id = "", fbUserImageValue = "";
    /**
     * Request code used by signIn. onActivityResult sends results with this code to Google
     * handling and every other code to the Facebook callbackManager, so it must not clash with the
     * codes the Facebook SDK uses.
     */
    private static final int RC_SIGN_IN = 878;
    /**
     * Google photo URL after Base64 encoding, or "" when the account has no photo;
     * Google_Registration posts it as profile_image.
     */
    String Person_photo = "";
    /**
     * Unlike the other profile strings these start as null, and they are set only when a response
     * carries them.
     */
    String graduate_university;
    String post_graduate_university;
    /**
     * Set in onConnected and reset in onStart, so clearDefaultAccountAndReconnect runs at most
     * once per start even though the reconnect fires onConnected again.
     */
    boolean accountCleared = false;


    /**
     * Inflates the login layout and builds everything the handlers below rely on: the session
     * store, fonts, the Facebook SDK and callback manager, the Google client, and a LoginButton
     * that is never added to the layout. It then wires the click listeners. The order matters,
     * because the SDK is initialised before any Facebook object is created, and the LoginButton
     * gets its permissions and fragment before its callback is registered.
     */
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login, container, false);
        sessionManager = new SessionManager(getActivity());
        boldTypeface = Typeface.createFromAsset(getActivity().getAssets(), "font/bolod_gothici.TTF");
        normalTypeface = Typeface.createFromAsset(getActivity().getAssets(), "font/regular_gothici.TTF");
        // The Facebook SDK must be initialised before LoginButton and CallbackManager are created
        // a few lines below.
        FacebookSdk.sdkInitialize(getActivity());

        // Asks Google for profile, email and id; handleSignInResult reads exactly these three plus
        // the photo URL.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestProfile().requestEmail().requestId().build();
        // Only built here. The connection itself is opened in onStart and closed in onStop and
        // onDestroy, and this fragment receives both the connection and the failure callbacks.
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity()).addApi(Auth.GOOGLE_SIGN_IN_API, gso).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        // This button is created in code and never shown. The visible loginWithFbButton drives it
        // through performClick, so its permissions and callback are what actually control the
        // Facebook login.
        loginButton = new LoginButton(getActivity());
        cd=new ConnectionDetector(getActivity());
        callbackManager = CallbackManager.Factory.create();
        loginButton.setReadPermissions(PERMISSION);

        parentLayout = (RelativeLayout) view.findViewById(R.id.parentLayout);
        ed_email = (MaterialEditText) view.findViewById(R.id.mated1);
        ed_pass = (MaterialEditText) view.findViewById(R.id.mated2);
        login_button = (Button) view.findViewById(R.id.id_login_btn);
        ed_email.setTypeface(normalTypeface);
        ed_pass.setTypeface(normalTypeface);
        login_button.setTypeface(boldTypeface);

        loginWithFbButton = (LinearLayout) view.findViewById(R.id.loginWithFbButton);
        googlePlusButton = (LinearLayout) view.findViewById(R.id.googlePlusButton);
        loginWithFbTextView = (TextView) view.findViewById(R.id.loginWithFbTextView);
        loginWithGplusTextView = (TextView) view.findViewById(R.id.loginWithGplusTextView);
        loginWithFbTextView.setTypeface(boldTypeface);
        loginWithGplusTextView.setTypeface(boldTypeface);
        new_user = (TextView) view.findViewById(R.id.id_newuser);
        new_user.setTypeface(boldTypeface);
        lin_layout_new_user = (LinearLayout) view.findViewById(R.id.lin_layout_new_user);
        // Binds the hidden button to this fragment so the SDK launches its login from here and the
        // result arrives in this fragment's onActivityResult, which forwards it to
        // callbackManager.
        loginButton.setFragment(this);

        login_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ed_email.getText().toString().trim().isEmpty() && ed_pass.getText().toString().trim().isEmpty()) {
                    ed_email.setError("Enter email ");
                    ed_pass.setError("Enter your Password.");
                } else if (ed_email.getText().toString().isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(ed_email.getText().toString()).matches()) {
                    ed_email.setError("Enter Valid Email");
                } else if (TextUtils.isEmpty(ed_pass.getText().toString()) || ed_pass.getText().toString().length() < 6) {
                    ed_pass.setError("Password must be at least 6 character");
                } else {
                    LoginUrl();
                }
            }
        });
        // Opens SignUpScreenFragment in frame_container. Adding the transaction to the back stack
        // lets the back button return to this login screen.
        lin_layout_new_user.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Fragment fragment = new SignUpScreenFragment();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // The four animations are, in order, enter, exit, pop-enter and pop-exit, so going
                // back plays the slide in the reverse direction.
                fragmentTransaction.setCustomAnimations(R.anim.slide_right_in
                        , R.anim.slide_left_out
                        , R.anim.slide_left_in
                        , R.anim.slide_right_out
                );
                if (fragment != null) {
                    fragmentTransaction.replace(R.id.frame_container, fragment).addToBackStack("");
                }
                fragmentTransaction.commit();
            }
        });


        // The SDK calls back here after loginButton's flow ends. A success that leaves a current
        // access token moves on to RequestData. Cancel and error only log, and the screen stays as
        // it is.
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                if (AccessToken.getCurrentAccessToken() != null) {
                    RequestData();
                }
            }

            @Override
            public void onCancel() {
                System.out.println("onCancel");
            }

            @Override
            public void onError(FacebookException error) {
                System.out.println("onError");
                Log.e("Error", "" + error);
            }
        });

        assert loginWithFbButton != null;
        loginWithFbButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Connectivity is checked again on every click rather than once, so a connection
                // that comes back later is noticed.
                isInternetPresent = cd.isConnectingToInternet();

                // With no connection a long snackbar is shown and no Facebook call is made.
                if (!isInternetPresent) {
                    Snackbar snackbar = Snackbar.make(loginWithFbButton, "No internet connection!", Snackbar.LENGTH_LONG)
                            .setAction("RETRY", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {


                                }
                            });

                    snackbar.setActionTextColor(Color.RED);
                    View sbView = snackbar.getView();
                    // The design library's snackbar_text id reaches the snackbar's message view so
                    // its text can be coloured yellow.
                    TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);

                    textView.setTextColor(Color.YELLOW);

                    snackbar.show();

                } else {

                    // With a token already present the login dialog is skipped and the Graph
                    // request runs at once. Because onCreateView logs out of LoginManager, the
                    // first click after the screen opens usually takes the performClick path.
                    if (AccessToken.getCurrentAccessToken() != null) {

                        RequestData();

                    } else {

                        // Starts the SDK login on the hidden button; its outcome arrives in the
                        // FacebookCallback registered above.
                        loginButton.performClick();

                    }
                }

            }
        });
        // The Google path makes no connectivity check before starting sign-in.
        googlePlusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
        // Hooks every non-text view under the root so that a touch outside the input fields hides
        // the keyboard.
        setupUI(parentLayout);
        // Logs out of Facebook each time the view is created, so a cached session is not reused
        // silently on this screen.
        LoginManager.getInstance().logOut();
        return view;
    }

    /**
     * Builds the Google account-picker intent from the client and starts it through the host
     * activity with RC_SIGN_IN. The result is handled in onActivityResult below, which recognises
     * it by that code.
     */
    private void signIn() {

        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        getActivity().startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Sends each activity result to its owner by request code: RC_SIGN_IN to Google parsing,
     * anything else to the Facebook callbackManager, which in turn fires the registered
     * FacebookCallback.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.e("Request1", "Code" + requestCode);

        if (requestCode == RC_SIGN_IN) {
            // getSignInResultFromIntent turns the returned intent into a status and an optional
            // account for handleSignInResult.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);

        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * On success, copies the display name, email, id and photo URL into fields, then runs the
     * server lookup in Googeplus_login, whose registration step reads these same fields. A failed
     * result ends here, with nothing beyond the status log.
     */
    private void handleSignInResult(GoogleSignInResult result) {

        Log.e("SigninSucee", "==>" + result.getStatus());
        if (result.isSuccess()) {

            GoogleSignInAccount acct = result.getSignInAccount();
            // Saved in a field rather than a local because getParams in Google_Registration reads
            // it later, on a different callback.
            personName = acct.getDisplayName();

            Log.e("personName", "" + personName);
            person_email = acct.getEmail();
            Log.e("personName", "" + personName);

            Log.e("person_email", "" + person_email);
            google_social_id = acct.getId();
            Uri personPhoto = acct.getPhotoUrl();

            Log.e("photo", "-->" + personPhoto);
            if (personPhoto != null) {
                Person_photo=personPhoto.toString();

                // The photo URL is sent to the server Base64-encoded.
                try {
                    byte[] data = Person_photo.getBytes("UTF-8");
                    // Base64.DEFAULT wraps its output with line breaks every 76 characters and
                    // adds a trailing newline. For example, a 100-byte URL becomes 136 Base64
                    // characters, split into a 76-character line and a 60-character line.
                    Person_photo = Base64.encodeToString(data, Base64.DEFAULT);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();

                }
             }
            else{
                Person_photo="";

            }
            Log.e("photo", "-->" + Person_photo);
            // A null display name is turned into "" because getParams later calls
            // personName.replace, which would throw on null.
            if (personName == null) {
                personName = "";
            }
            if (personPhoto==null){
                Person_photo="";
            }

            // Looks up the Google id on the server, which decides whether this is a known account
            // or a new registration.
            Googeplus_login();
        }
    }

    /**
     * Fetches the current Facebook user's /me data using the current access token. The callback
     * saves id, name, email and phone, encodes the profile picture URI, and then asks the server
     * about this Facebook id through Fb_login_URL. The request runs asynchronously, so those
     * fields are filled only when the callback fires.
     */
    public void RequestData() {
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {

                        // A failed request brings no object.
                        if (object == null) {
                            return;
                        }
                        id_social = object.optString("id");
                        name_social = object.optString("name");
                        email_social = object.optString("email");
                        // phone_no is not among the requested fields, so optString gives "" unless
                        // the response happens to carry it; Fb_Registration posts that value as
                        // is.
                        phone_no_social = object.optString("phone_no");


                        // getCurrentProfile can be null when the SDK has not loaded the profile
                        // yet. In that case the picture step is skipped and fbUserImageValue keeps
                        // its earlier value.
                        Profile profile = Profile.getCurrentProfile();
                        if (profile != null) {

                            // Asks for a 500 by 500 picture URI, and String.valueOf turns it into
                            // text before encoding.
                            final Uri profilePictureUri = profile.getProfilePictureUri(500, 500);
                            fbUserImageValue = String.valueOf(profilePictureUri);
                            Log.e("fbUserImageValueeeee", "" + fbUserImageValue);
                            try {
                                byte[] data = fbUserImageValue.getBytes("UTF-8");
                                fbUserImageValue = Base64.encodeToString(data, Base64.DEFAULT);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }


                        Log.e("req_name", "" + name_social);
                        Log.e("req_email", "" + email_social);
                        Log.e("req_phone_no", "" + phone_no_social);
                        Log.e("socialid", "" + id_social);
                        Log.e("JSONObject", "--->" + object);
                        Log.e("JSONObjectresponse", "--->" + response);
                        Log.e("fbprofileimage", "-->>" + fbUserImageValue);

                        // The raw Facebook id is concatenated into the query with type=facebook;
                        // Fb_login_URL uses this string as given.
                        String URL_check = "http://www.graduate-api.example/kavm/json/login.php?socialmedia_id=" + id_social + "&type=facebook";
                        Fb_login_URL(URL_check);
                        Log.e("url_check", "" + URL_check);


                    }

                });
        Bundle parameters = new Bundle();
        // Limits the Graph response to these fields. Of them, only id, name and email are read
        // above.
        parameters.putString("fields", "id,name,link,email,picture");
        request.setParameters(parameters);

        request.executeAsync();
    }


    /**
     * Asks the server whether this Google id is already known. The response's "result" array sets
     * message, and on "already exists" it also sets every profile field. The code treats "success"
     * as a cue to call Google_Registration. "already exists" stores a session and opens
     * MainActivity when name, email and phone are all non-empty, and Basic_edit_info otherwise. A
     * progress dialog covers the request and is dismissed on both outcomes.
     */
    public void Googeplus_login() {

        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Loading");
        pDialog.show();
        // A single queue is shared by every request in this fragment and is created only on first
        // use.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());

        String google_login = "http://www.graduate-api.example/kavm/json/login.php?socialmedia_id=" + google_social_id + "&type=googleplus";
        Log.e("google_login", "-->" + google_login);
        JsonObjectRequest jor = new JsonObjectRequest(
                Request.Method.GET, google_login, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray ja = response.getJSONArray("result");

                            // Each entry overwrites message, so the last entry decides the branch
                            // below. For example, with [{"message":"already
                            // exists",...},{"message":"x"}] the profile fields come from the first
                            // entry, message ends as "x", and neither branch runs.
                            for (int i = 0; i < ja.length(); i++) {
                                JSONObject jsonObject = ja.getJSONObject(i);
                                Log.e("jsonObject", "" + jsonObject);

                                message = jsonObject.getString("message");
                                if (message.equalsIgnoreCase("already exists")) {
                                    user_id = jsonObject.getString("user_id");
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
                                }
                            }

                        } catch (JSONException e) {
                            // On a parse error message keeps whatever it held before, possibly
                            // from an earlier request, and the branches below still run on that
                            // value.
                            e.printStackTrace();
                        }

                        // The dialog is dismissed before any navigation, so it is gone before the
                        // activity finishes.
                        pDialog.dismiss();
                        if (message.equalsIgnoreCase("success")) {

                            Google_Registration();
                        } else if (message.equalsIgnoreCase("already exists")) {

                            // Both branches store the same session. They differ only in where the
                            // user goes: all three fields non-empty leads to MainActivity, and any
                            // of them empty, for example phone_no "", leads to Basic_edit_info.
                            if (!name.equalsIgnoreCase("") && !email.equalsIgnoreCase("") && !phone_no.equalsIgnoreCase("")) {
                                sessionManager.createUserLoginSession(user_id, name, email, phone_no, father_name, gothra, family_name, address, qualification, graduate,post_graduate,graduate_university,
                                        post_graduate_university, goverment_private, technical_qualification, working,
                                        work_experience, company, profession, any_other_info, profile_image, degree_certificate);

                                loginSuccess();
                            } else {
                                sessionManager.createUserLoginSession(user_id, name, email, phone_no, father_name, gothra, family_name, address, qualification,
                                        graduate, post_graduate,graduate_university,
                                        post_graduate_university, goverment_private, technical_qualification, working,
                                        work_experience, company, profession, any_other_info, profile_image, degree_certificate);
                                Move_to_profile();
                            }

                        }
                    }
                },
                new Response.ErrorListener() {

                    // Any Volley failure, including an HTTP error status or a timeout, ends the
                    // flow with this dialog; no retry is made here.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Volley", "Error");
                        pDialog.dismiss();
                        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(getActivity());
                        alert.setMessage("check your internet connection");
                        alert.setPositiveButton("OK", null);
                        alert.show();
                    }
                });
        requestQueue.add(jor);
    }

    /**
     * Same flow as Googeplus_login, but for the URL that RequestData builds. A "success" status
     * leads to Fb_Registration, and "already exists" fills the fields, stores the session, and
     * routes by whether name, email and phone are all present.
     */
    public void Fb_login_URL(String URL_check) {

        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Loading");
        pDialog.show();
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
        JsonObjectRequest jor = new JsonObjectRequest(
                Request.Method.GET, URL_check, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray ja = response.getJSONArray("result");

                            for (int i = 0; i < ja.length(); i++) {
                                JSONObject jsonObject = ja.getJSONObject(i);
                                Log.e("jsonObject", "" + jsonObject);

                                // message is set from each entry, and the profile fields only when
                                // that entry says "already exists", so fields from an earlier
                                // request stay in place otherwise.
                                message = jsonObject.getString("message");
                                if (message.equalsIgnoreCase("already exists")) {
                                    user_id = jsonObject.getString("user_id");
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
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        pDialog.dismiss();

                        if (message.equalsIgnoreCase("success")) {
                            Fb_Registration();
                        } else if (message.equalsIgnoreCase("already exists")) {


                            if (!name.equalsIgnoreCase("") && !email.equalsIgnoreCase("") && !phone_no.equalsIgnoreCase("")) {
                                sessionManager.createUserLoginSession(user_id, name, email, phone_no, father_name, gothra, family_name, address, qualification, graduate,post_graduate,graduate_university,
                                        post_graduate_university, goverment_private, technical_qualification, working,
                                        work_experience, company, profession, any_other_info, profile_image, degree_certificate);


                                loginSuccess();

                            } else {
                                sessionManager.createUserLoginSession(user_id, name, email, phone_no, father_name, gothra, family_name, address, qualification,
                                        graduate, post_graduate,graduate_university,
                                        post_graduate_university, goverment_private, technical_qualification, working,
                                        work_experience, company, profession, any_other_info, profile_image, degree_certificate);
                                Move_to_profile();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Volley", "Error");
                        pDialog.dismiss();
                        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(getActivity());
                        alert.setMessage("check your internet connection");
                        alert.setPositiveButton("OK", null);
                        alert.show();
                    }
                });
        requestQueue.add(jor);
    }

    /**
     * Posts the Google account to registration.php as form fields and parses the string reply as
     * JSON. "success" fills the profile fields, stores the session, and routes the same way as the
     * lookups. "Email already exists" shows a dialog only when the reported type is facebook; any
     * other type leaves the screen unchanged apart from the dismissed progress dialog.
     */
    public void Google_Registration() {
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Loading");
        pDialog.show();
        String REGISTER_URL = "http://www.graduate-api.example/kavm/json/registration.php";
        Log.e("reg_url",""+REGISTER_URL);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, REGISTER_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONArray ja = obj.getJSONArray("result");
                            for (int i = 0; i < ja.length(); i++) {
                                JSONObject jsonObject = ja.getJSONObject(i);
                                Log.e("jsonObject", "" + jsonObject);
                                message = jsonObject.getString("message");
                                if (message.equalsIgnoreCase("success")) {
                                    user_id = jsonObject.getString("user_id");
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
                                } else if (message.equalsIgnoreCase("Email already exists")) {
                                    // The conflicting sign-in type is read only for this status;
                                    // otherwise typeValue keeps its value from an earlier reply.
                                    typeValue = jsonObject.getString("type");
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        pDialog.dismiss();
                        Log.e("Message", "-->" + message);

                        if (message.equalsIgnoreCase("success")) {

                            if (!name.equalsIgnoreCase("") && !email.equalsIgnoreCase("") && !phone_no.equalsIgnoreCase("")) {
                                sessionManager.createUserLoginSession(user_id, name, email, phone_no, father_name, gothra, family_name, address, qualification, graduate,post_graduate,graduate_university,
                                        post_graduate_university, goverment_private, technical_qualification, working,
                                        work_experience, company, profession, any_other_info, profile_image, degree_certificate);
                                loginSuccess();
                            } else {

                                sessionManager.createUserLoginSession(user_id, name, email, phone_no, father_name, gothra, family_name, address,
                                        qualification, graduate, post_graduate,graduate_university,
                                        post_graduate_university, goverment_private, technical_qualification, working,
                                        work_experience, company, profession, any_other_info, profile_image, degree_certificate);
                                Move_to_profile();
                            }
                        } else if (message.equalsIgnoreCase("Email already exists")) {
                            Log.e("Message", "-->" + message);

                            // Only a facebook conflict produces a message; the dialog's OK button
                            // just closes it.
                            if (typeValue.equalsIgnoreCase("facebook")) {
                                android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(getActivity());
                                alertDialog.setMessage("This Email ID is already registered with facebook.");
                                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                alertDialog.show();

                            }
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();
                        // Shows the Volley error's toString text in a long toast.
                        Toast.makeText(getActivity(), error.toString(), Toast.LENGTH_LONG).show();
                    }
                }) {
            // Volley form-encodes this map into the POST body. Spaces in the name become
            // underscores, so "Ann Lee" is sent as "Ann_Lee". The phone number is sent empty
            // because the Google sign-in gives none.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("name", personName.replace(" ", "_"));
                params.put("email", person_email);
                params.put("phone_no","");
                params.put("socialmedia_id", google_social_id);
                params.put("profile_image", Person_photo);
                params.put("type", "googleplus");
                return params;
            }
        };
        // The queue is created here only if no earlier request has already created it.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
        // The timeout is 10 * 60 * 1000 = 600000 ms, ten minutes per attempt, with Volley's
        // default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 60 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }

    /**
     * The Facebook version of Google_Registration. It posts the Graph values saved by RequestData
     * with type facebook, and on "Email already exists" it warns only when the account was
     * registered through googleplus. The success routing and session storage match the other
     * handlers.
     */
    public void Fb_Registration() {
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Loading");
        pDialog.show();
        String REGISTER_URL = "http://www.graduate-api.example/kavm/json/registration.php";

        Log.e("reg_url", "" + REGISTER_URL);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, REGISTER_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONArray ja = obj.getJSONArray("result");
                            for (int i = 0; i < ja.length(); i++) {
                                JSONObject jsonObject = ja.getJSONObject(i);
                                Log.e("jsonObject_fb_regi", "" + jsonObject);
                                message = jsonObject.getString("message");
                                if (message.equalsIgnoreCase("success")) {
                                    user_id = jsonObject.getString("user_id");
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
                                } else if (message.equalsIgnoreCase("Email already exists")) {
                                    typeValue = jsonObject.getString("type");
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        pDialog.dismiss();

                        if (message.equalsIgnoreCase("success")) {
                            if (!name.equalsIgnoreCase("") && !email.equalsIgnoreCase("") && !phone_no.equalsIgnoreCase("")) {
                                sessionManager.createUserLoginSession(user_id, name, email, phone_no, father_name, gothra, family_name, address, qualification, graduate,post_graduate,graduate_university,
                                        post_graduate_university, goverment_private, technical_qualification, working,
                                        work_experience, company, profession, any_other_info, profile_image, degree_certificate);
                                loginSuccess();
                            } else {
                                sessionManager.createUserLoginSession(user_id, name, email, phone_no, father_name, gothra, family_name, address, qualification,
                                        graduate, post_graduate,graduate_university,
                                        post_graduate_university, goverment_private, technical_qualification, working,
                                        work_experience, company, profession, any_other_info, profile_image, degree_certificate);
                                Move_to_profile();
                            }
                        } else if (message.equalsIgnoreCase("Email already exists")) {
                            // Only a googleplus conflict is reported; any other type shows
                            // nothing.
                            if (typeValue.equalsIgnoreCase("googleplus")) {
                                android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(getActivity());
                                alertDialog.setMessage("This Email ID is already registered with googleplus.");
                                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                alertDialog.show();

                            }
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();
                        Toast.makeText(getActivity(), error.toString(), Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Spaces in the Facebook name become underscores, the same as in the Google path;
                // phone_no_social is usually "", because the Graph request never asks for a phone.
                params.put("name", name_social.replace(" ", "_"));
                params.put("email", email_social);
                params.put("phone_no", phone_no_social);
                params.put("socialmedia_id", id_social);
                params.put("profile_image", fbUserImageValue);
                params.put("type", "facebook");
                return params;
            }
        };
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 60 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }

    /**
     * Checks the typed email and password with a GET to login.php. Unlike the social lookups,
     * every entry in "result" is copied field by field whatever its message. "success" stores the
     * session and routes to MainActivity or Basic_edit_info, "login failed" shows an error dialog,
     * and any other status only dismisses the progress dialog.
     */
    public void LoginUrl() {

        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Loading");
        pDialog.show();
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
        String logUrl = "http://www.graduate-api.example/kavm/json/login.php?email=" + Uri.encode(ed_email.getText().toString().replace(" ", "_")) + "&password="
                + Uri.encode(ed_pass.getText().toString()) + "&type=" + "&name=" + "&phone_no=";
        JsonObjectRequest jor = new JsonObjectRequest(
                Request.Method.GET, logUrl, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray ja = response.getJSONArray("result");

                            for (int i = 0; i < ja.length(); i++) {
                                JSONObject jsonObject = ja.getJSONObject(i);
                                Log.e("jsonObject", "" + jsonObject);

                                // message is read before the other keys. An entry holding only a
                                // message, such as a failure reply, still sets message, then
                                // throws at the first missing key, and the catch below ends the
                                // loop. The "login failed" branch can therefore still run after
                                // the exception.
                                message = jsonObject.getString("message");
                                user_id = jsonObject.getString("user_id");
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
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        pDialog.dismiss();
                        // Both routes store the same session first. MainActivity is chosen only
                        // when name, email and phone are all non-empty.
                        if (message.equalsIgnoreCase("success")) {
                            if (!name.equalsIgnoreCase("") && !email.equalsIgnoreCase("") && !phone_no.equalsIgnoreCase("")) {
                                sessionManager.createUserLoginSession(user_id, name, email, phone_no, father_name, gothra, family_name, address, qualification, graduate,post_graduate,graduate_university,
                                        post_graduate_university, goverment_private, technical_qualification, working,
                                        work_experience, company, profession, any_other_info, profile_image, degree_certificate);
                                loginSuccess();
                            } else {
                                sessionManager.createUserLoginSession(user_id, name, email, phone_no, father_name, gothra, family_name, address, qualification,
                                        graduate, post_graduate,graduate_university,
                                        post_graduate_university, goverment_private, technical_qualification, working,
                                        work_experience, company, profession, any_other_info, profile_image, degree_certificate);
                                Move_to_profile();
                            }
                        } else if (message.equalsIgnoreCase("login failed")) {
                            android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(getActivity());
                            alert.setMessage("Invalid username or password");
                            alert.setPositiveButton("OK", null);
                            alert.show();
                        }

                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Volley", "Error");
                        pDialog.dismiss();
                        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(getActivity());
                        alert.setMessage("check your internet connection");
                        alert.setPositiveButton("OK", null);
                        alert.show();
                    }
                });
        requestQueue.add(jor);
    }

    /**
     * Opens MainActivity with CLEAR_TOP and finishes the host activity, so pressing back does not
     * return to the login screen.
     */
    public void loginSuccess() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Opens Basic_edit_info when the profile lacks a name, email or phone. It finishes the host
     * activity the same way as loginSuccess.
     */
    public void Move_to_profile() {

        Intent intent = new Intent(getActivity(), Basic_edit_info.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getActivity().finish();

    }
    /**
     * Walks the view tree recursively from the given view. Every view that is not an EditText gets
     * a listener that hides the keyboard. Returning false leaves the touch unconsumed, so buttons
     * and other clickable views still get their clicks. EditTexts are skipped so that tapping a
     * field does not close its own keyboard.
     */
    public void setupUI(View view) {

        // Set up touch listener for non-text box views to hide keyboard.
        if(!(view instanceof EditText)) {

            view.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyboard();
                    return false;
                }

            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }

    /**
     * Does nothing when no view has focus. Otherwise it hides the keyboard attached to the focused
     * view's window token.
     */
    public void hideSoftKeyboard(){
        if(getActivity().getCurrentFocus()!=null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }


    /**
     * Google connection failures are not handled here, so a later sign-in attempt simply gets
     * whatever result the client returns.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // The reconnect calls onConnected again, so the account is cleared once a start.
        if (mGoogleApiClient != null && !accountCleared) {
            accountCleared = true;
            // Clearing the default account makes the next sign-in intent ask which account to use
            // instead of reusing the last one.
            mGoogleApiClient.clearDefaultAccountAndReconnect();

        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Closes the Google client when the fragment is destroyed, in addition to the disconnect in
     * onStop.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mGoogleApiClient.disconnect();
    }

    /**
     * Resets the guard before connecting, so the onConnected that follows clears the default
     * account once for this start.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mGoogleApiClient != null) {
            accountCleared = false;
            mGoogleApiClient.connect();
        }
    }
    /**
     * Disconnects only when a connection exists, and does so before the superclass stop runs.
     */
    @Override
    public void onStop() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }
    /**
     * Clears the Facebook SDK's current token and profile. A later Facebook button click then
     * finds no token and starts the login flow through performClick.
     */
    public void logOut(){
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

}
