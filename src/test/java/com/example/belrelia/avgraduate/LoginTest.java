/*
 * Exercises sign-in and sign-up through the Login activity. It covers email login, Facebook and
 * Google results fed back with receiveResult, sign-up, and the form checks made before any
 * request. Each test starts from a new Login. Successful flows must finish Login, start the next
 * activity and leave a stored session. Failure flows must show an alert, error or toast instead.
 * Tests that reroute the proxy restore it in finally so later tests reach the ApiServer.
 */
package com.example.belrelia.avgraduate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.belrelia.kavm.R;
import com.sun.net.httpserver.HttpServer;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {
    /**
     * JUnit makes a new test object per test, so each test gets a fresh Login.
     */
    Login login = Robolectric.buildActivity(Login.class).setup().get();

    View loginScreen() {
        return loginScreen(login).getView();
    }

    View signUpScreen() {
        // The new-user link on the login screen swaps in the sign-up fragment, which shown then
        // returns.
        tap(loginScreen(), R.id.lin_layout_new_user);
        return shown(login).getView();
    }

    static void fillSignUp(View screen, String name, String email, String password, String confirm, String mobile) {
        type(screen, R.id.id_name, name);
        type(screen, R.id.id_email, email);
        type(screen, R.id.id_pass, password);
        type(screen, R.id.id_confrm_pass, confirm);
        type(screen, R.id.id_mob, mobile);
    }

    @Test
    public void emailLoginRefusesWrongPasswordThenStoresSessionAndOpensMain() throws Exception {
        get("http://www.registration-host.example/kavm/json/registration.php?name=Ravi_Rao&email=ravi@example.com&phone_no=9876543210&password=secret1");
        View screen = loginScreen();
        type(screen, R.id.mated1, "ravi@example.com");
        type(screen, R.id.mated2, "secret2");
        tap(screen, R.id.id_login_btn);
        assertEquals("Invalid username or password", alert());
        // A refused login must store nothing.
        assertFalse(session().isLoggedIn());

        type(screen, R.id.mated2, "secret1");
        tap(screen, R.id.id_login_btn);
        // Login finishing is the sign the request round trip is over.
        waitFor(login::isFinishing);
        started(MainActivity.class);
        assertTrue(session().isLoggedIn());
        assertEquals("Ravi_Rao", session().getUserDetails().get("name"));
    }

    @Test
    public void facebookLoginRegistersNewAccountAndOpensProfile() throws Exception {
        tap(loginScreen(), R.id.loginWithFbButton);
        // The Facebook button starts an activity for a result; the test plays that screen by
        // sending back an account.
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        Intent account = new Intent().putExtra("id", "fb-42").putExtra("name", "Lata Shah").putExtra("email", "lata@example.com");
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, account);
        waitFor(login::isFinishing);
        Basic_edit_info profile = started(Basic_edit_info.class);
        // The profile screen shows the name with its space, though the session keeps underscores.
        assertEquals("Lata Shah", text(profile.getWindow().getDecorView(), R.id.id_name));
        assertEquals("lata@example.com", session().getUserDetails().get("email"));
        // Asking the server directly for the same id confirms the app registered it there.
        assertTrue(get("http://www.graduate-api.example/kavm/json/login.php?socialmedia_id=fb-42&type=facebook").contains("already exists"));
    }

    @Test
    public void googleSignInResultOnLoginRegistersAccountAndOpensProfile() throws Exception {
        tap(loginScreen(), R.id.googlePlusButton);
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        // 878 >> 16 is 0, so Login's onActivityResult hands this result to every fragment.
        assertEquals(878, request.requestCode);
        Intent account = new Intent().putExtra("id", "g-77").putExtra("email", "meera@example.com").putExtra("display_name", "Meera Nair");
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, account);
        waitFor(login::isFinishing);
        started(Basic_edit_info.class);
        // The display name Meera Nair is stored as Meera_Nair.
        assertEquals("Meera_Nair", session().getUserDetails().get("name"));
        assertTrue(get("http://www.graduate-api.example/kavm/json/login.php?socialmedia_id=g-77&type=googleplus").contains("already exists"));
    }

    @Test
    public void failedGoogleRegistrationClosesItsLoadingDialog() throws Exception {
        // This server answers only login.php, so any other path the app asks next gets 404 and the
        // registration fails.
        HttpServer loginOnly = answering("/kavm/json/login.php", "{\"result\":[{\"message\":\"success\"}]}");
        try {
            tap(loginScreen(), R.id.googlePlusButton);
            ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
            shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("id", "g-78").putExtra("email", "anil@example.com"));
            // The toast is the sign that the failure has been handled.
            waitFor(() -> ShadowToast.getLatestToast() != null);
            // The loading dialog must have been dismissed on the failure path.
            assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        } finally {
            loginOnly.stop(0);
            // Restores the shared server for the tests that follow.
            route(server.getPort());
        }
    }

    @Test
    public void signUpStoresSessionAndOpensProfileOnceAndRefusesTakenEmail() throws Exception {
        fillSignUp(signUpScreen(), "Kiran Rao", "kiran@example.com", "abc123", "abc123", "9876500000");
        tap(shown(login).getView(), R.id.id_reg);
        waitFor(login::isFinishing);
        started(Basic_edit_info.class);
        assertEquals("Kiran_Rao", session().getUserDetails().get("name"));

        // The first Login finished, so a new one is built to try the same email again.
        login = Robolectric.buildActivity(Login.class).setup().get();
        View screen = signUpScreen();
        fillSignUp(screen, "Kiran R", "kiran@example.com", "xyz789", "xyz789", "9876500001");
        tap(screen, R.id.id_reg);
        assertEquals("Email already exists", alert());
    }

    @Test
    public void loginFieldsAreCheckedBeforeAsking() {
        View screen = loginScreen();
        tap(screen, R.id.id_login_btn);
        // The expected texts must match the app's strings exactly, including the trailing space.
        assertEquals("Enter email ", error(screen, R.id.mated1));
        assertEquals("Enter your Password.", error(screen, R.id.mated2));
        type(screen, R.id.mated1, "ravi@example");
        type(screen, R.id.mated2, "secret1");
        tap(screen, R.id.id_login_btn);
        assertEquals("Enter Valid Email", error(screen, R.id.mated1));
        type(screen, R.id.mated1, "ravi@example.com");
        // 12345 is five characters, one short of the six required.
        type(screen, R.id.mated2, "12345");
        tap(screen, R.id.id_login_btn);
        assertEquals("Password must be at least 6 character", error(screen, R.id.mated2));
        // Since every attempt failed a form check, nothing was started.
        assertNull(nextStarted());
    }

    @Test
    public void signUpFieldsAreCheckedBeforeAsking() {
        View screen = signUpScreen();
        tap(screen, R.id.id_reg);
        assertEquals("Enter Name", error(screen, R.id.id_name));
        assertEquals("Enter Mobile NO.", error(screen, R.id.id_mob));
        // abc12 is five characters; the second fill below matches in length but not in text.
        fillSignUp(screen, "Kiran", "k@example.com", "abc12", "abc12", "9876500000");
        tap(screen, R.id.id_reg);
        assertEquals("password must be  6 characters", error(screen, R.id.id_pass));
        fillSignUp(screen, "Kiran", "k@example.com", "abc123", "abc124", "9876500000");
        tap(screen, R.id.id_reg);
        assertEquals("password did not match", error(screen, R.id.id_confrm_pass));
    }

    @Test
    public void signUpWithAnEmptyValueIsAnsweredValuesEmpty() throws Exception {
        signUpScreen();
        SignUpScreenFragment signUp = (SignUpScreenFragment) shown(login);
        fillSignUp(signUp.getView(), "", "e@example.com", "abc123", "abc123", "9876500000");
        // Calling RegisterUrl directly skips the form checks, so the empty name reaches the
        // server, which answers with this message.
        signUp.RegisterUrl();
        assertEquals("Enter all the values", alert());
    }

    @Test
    public void loginWithServerDownShowsNetworkError() throws Exception {
        // Opening and closing a socket yields a port nothing listens on, so the connection is
        // refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        route(closed.getLocalPort());
        try {
            View screen = loginScreen();
            type(screen, R.id.mated1, "ravi@example.com");
            type(screen, R.id.mated2, "secret1");
            tap(screen, R.id.id_login_btn);
            assertEquals("check your internet connection", alert());
        } finally {
            route(server.getPort());
        }
    }

    @Test
    public void facebookButtonWithoutNetworkShowsSnackbar() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app's connection check fails before any request is made.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tap(loginScreen(), R.id.loginWithFbButton);
        // Idling lets the Snackbar's view be added before its text is read.
        shown(login);
        assertEquals("No internet connection!", text(login.getWindow().getDecorView(), android.support.design.R.id.snackbar_text));
        // No sign-in screen may be started without a network.
        assertNull(shadowOf(login).getNextStartedActivityForResult());
    }
}
