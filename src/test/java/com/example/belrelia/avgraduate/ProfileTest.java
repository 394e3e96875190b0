/*
 * Checks the two profile-edit steps against the session stored by storeSession. Values must show
 * with spaces and be saved with underscores. Step one must hand on to Basic_edit_second and step
 * two to MainActivity. A save must keep every field the screen did not touch. It also checks
 * SessionManager's redirect and logout directly.
 */
package com.example.belrelia.avgraduate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.belrelia.kavm.R;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ProfileTest extends AppTest {

    @Test
    public void stepOneShowsSessionWithSpacesAndSavesIntoStepTwo() {
        storeSession();
        Basic_edit_info step1 = Robolectric.buildActivity(Basic_edit_info.class).setup().get();
        View screen = step1.getWindow().getDecorView();
        assertEquals("New Town", text(screen, R.id.id_Address));
        // Typed as Ravi K Rao, it should be stored as Ravi_K_Rao.
        type(screen, R.id.id_father_name, "Ravi K Rao");
        tap(screen, R.id.save_linear_layout);
        assertTrue(step1.isFinishing());
        assertEquals("Ravi_K_Rao", session().getUserDetails().get("father_name"));
        Basic_edit_second step2 = started(Basic_edit_second.class);
        // Step two reads the same session, so it shows Acme_Labs as Acme Labs.
        assertEquals("Acme Labs", text(step2.getWindow().getDecorView(), R.id.id_company));
    }

    @Test
    public void stepTwoStoresItsEditsAndOpensMain() {
        storeSession();
        Basic_edit_second step2 = Robolectric.buildActivity(Basic_edit_second.class).setup().get();
        View screen = step2.getWindow().getDecorView();
        assertEquals("City University", text(screen, R.id.id_university));
        assertEquals("3 years", text(screen, R.id.id_work_experience));
        type(screen, R.id.id_profession, "Civil Engineer");
        // Only these two fields are changed; the asserts below check both the edits and values
        // from either step that the save copies back.
        type(screen, R.id.id_tech_qualification, "ITI Diploma");
        tap(screen, R.id.save_linear_layout);
        assertTrue(step2.isFinishing());
        started(MainActivity.class);
        HashMap<String, String> user = session().getUserDetails();
        assertEquals("Civil_Engineer", user.get("profession"));
        assertEquals("ITI_Diploma", user.get("technical_qualification"));
        assertEquals("Acme_Labs", user.get("company"));
        assertEquals("City_University", user.get("graduate_university"));
        assertEquals("Asha_Rao", user.get("name"));
        assertEquals("New_Town", user.get("address"));
    }

    @Test
    public void stepOneRefusesAMobileNumberOfOtherThanTenDigits() {
        storeSession();
        Basic_edit_info step1 = Robolectric.buildActivity(Basic_edit_info.class).setup().get();
        View screen = step1.getWindow().getDecorView();
        // 987654321 has nine digits, one short of ten.
        type(screen, R.id.id_mob, "987654321");
        tap(screen, R.id.save_linear_layout);
        assertEquals("Enter Valid Mobile Number", error(screen, R.id.id_mob));
        // Staying open and the unchanged phone_no show that nothing was saved.
        assertFalse(step1.isFinishing());
        assertEquals("9876543210", session().getUserDetails().get("phone_no"));
    }

    @Test
    public void sessionReadsBackRedirectsOnlyWhenLoggedOutAndLogsOut() {
        storeSession();
        assertEquals("asha@example.com", session().getUserDetails().get("email"));
        // checkLogin returns false for a logged-in user and starts nothing.
        assertFalse(session().checkLogin());
        assertNull(nextStarted());

        session().logoutUser();
        assertFalse(session().isLoggedIn());
        assertNull(session().getUserDetails().get("email"));
        // Once logged out, checkLogin returns true and starts Login.
        assertTrue(session().checkLogin());
        Intent redirect = nextStarted();
        assertEquals(Login.class.getName(), redirect.getComponent().getClassName());
        // The redirect carries FLAG_ACTIVITY_NEW_TASK.
        assertTrue((redirect.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
