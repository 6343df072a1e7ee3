/*
 * Drives the account screens under Robolectric: log in, sign up, password reset, password change,
 * logout, and Google and Facebook sign-in from the login screen, the sign-up screen and the home
 * drawer's dialog. Each flow fills fields with type and clicks. settle then waits for the screen's
 * loading dialog to close, and opened, next and saved read the started activity and the stored
 * preferences. The Graph shadow holds Facebook Graph requests so facebook() can answer them
 * itself. Emails built from System.nanoTime keep each run's accounts new.
 */
package com.welrato.drama;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Parcelable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.welrato.drama.base.BaseActivity;
import com.welrato.drama.controllers.change.ChangePassActivity;
import com.welrato.drama.controllers.forgot.ForgotActivity;
import com.welrato.drama.controllers.home.MainActivity;
import com.welrato.drama.controllers.login.LogInActivity;
import com.welrato.drama.controllers.signup.SignUpActivity;
import com.welrato.drama.utils.MyApplication;
import com.welrato.drama.utils.SharedPreferenceHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Config installs Graph, so every GraphRequest.executeAsync in these tests is caught.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountTest.Graph.class)
public class AccountTest extends AppTest {

    /** The Graph API cannot be reached: requests are kept for the test to answer. */
    @Implements(GraphRequest.class)
    public static class Graph {
        /**
         * Static and shared by all tests. facebook() clears it before each result, so the last
         * entry is the request that this result triggered.
         */
        static final List<GraphRequest> sent = new ArrayList<>();
        /**
         * RealObject hands the shadow the GraphRequest instance being executed.
         */
        @RealObject GraphRequest request;

        @Implementation
        protected GraphRequestAsyncTask executeAsync() {
            sent.add(request);
            // Returning null means no task runs and no callback fires until the test calls it.
            return null;
        }
    }

    /**
     * Used as the Context for intents and for reading the preference file the screens write.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void logInSavesUserAndOpensHome() {
        // Expects this account to exist already, with user id "1".
        LogInActivity login = logIn("user@example.com", "secret12");
        assertEquals(MainActivity.class.getName(), opened(login));
        assertEquals("1", saved("USER_ID"));
        assertEquals("user@example.com", saved("USER_EMAIL"));
        assertTrue(MyApplication.IsLogedIn);
        // serverLogin marks an email-and-password login, unlike the Google case below.
        assertTrue(MyApplication.serverLogin);
    }

    @Test
    public void wrongPasswordOrEmptyFieldsSaveNothing() {
        // A rejected login must show the toast, start nothing, store no USER_ID and leave
        // IsLogedIn false.
        LogInActivity login = logIn("user@example.com", "wrong-password");
        assertEquals("Invalid email or password.", ShadowToast.getTextOfLatestToast());
        assertNull(opened(login));
        assertNull(saved("USER_ID"));
        assertFalse(MyApplication.IsLogedIn);

        // A fresh screen has both fields empty.
        login = start(new Intent(app, LogInActivity.class));
        login.findViewById(R.id.activity_btn_login).performClick();
        assertEquals("Field are Empty", ShadowToast.getTextOfLatestToast());
        assertNull(opened(login));
    }

    @Test
    public void googleAndFacebookSignInFromEveryScreen() throws Exception {
        // nanoTime makes every email and id in this run new, so each social sign-in meets a fresh
        // account.
        long n = System.nanoTime();
        LogInActivity login = start(new Intent(app, LogInActivity.class));
        google(login, login.findViewById(R.id.activity_btn_google), "g" + n + "@example.com", "g" + n);
        // LOGIN_TYPE 2 marks Google; the Facebook sign-in below stores 3.
        assertEquals(2, SharedPreferenceHelper.getSharedPreferenceInt(app, "LOGIN_TYPE", 0));
        assertFalse(MyApplication.serverLogin);
        String userId = saved("USER_ID");
        // Signing in again with the same Google email must return the same USER_ID rather than a
        // second account.
        login = start(new Intent(app, LogInActivity.class));
        google(login, login.findViewById(R.id.activity_btn_google), "g" + n + "@example.com", "g" + n);
        assertEquals("the stand-in finds the same user", userId, saved("USER_ID"));

        facebook(login = start(new Intent(app, LogInActivity.class)), login.findViewById(R.id.login_button), "f" + n + "@example.com", "f" + n);
        assertEquals(3, SharedPreferenceHelper.getSharedPreferenceInt(app, "LOGIN_TYPE", 0));

        // The sign-up screen carries the same Google and Facebook buttons.
        SignUpActivity signUp = start(new Intent(app, SignUpActivity.class));
        google(signUp, signUp.findViewById(R.id.activity_btn_google), "gs" + n + "@example.com", "gs" + n);
        facebook(signUp = start(new Intent(app, SignUpActivity.class)), signUp.findViewById(R.id.login_button), "fs" + n + "@example.com", "fs" + n);

        // The previous sign-in set IsLogedIn. Resetting it makes the Favorites row open a dialog
        // with the sign-in buttons, found through getLatestDialog.
        MyApplication.IsLogedIn = false;
        MainActivity home = start(new Intent(app, MainActivity.class));
        DrawerTest.row(home, "Favorites").performClick();
        google(home, ShadowDialog.getLatestDialog().findViewById(R.id.activity_btn_google), "gd" + n + "@example.com", "gd" + n);
        MyApplication.IsLogedIn = false;
        home = start(new Intent(app, MainActivity.class));
        DrawerTest.row(home, "Favorites").performClick();
        facebook(home, ShadowDialog.getLatestDialog().findViewById(R.id.login_button), "fd" + n + "@example.com", "fd" + n);
    }

    @Test
    public void signUpValidatesThenNewAccountLogsIn() throws Exception {
        // A unique email, so the first valid sign-up cannot collide with an account from an
        // earlier run.
        String email = "new" + System.nanoTime() + "@example.com";
        SignUpActivity signUp = signUp("not-an-email", "secret99");
        assertEquals("Invalid email", ShadowToast.getTextOfLatestToast());
        // "short" has five characters, one fewer than the screen requires.
        signUp = signUp(email, "short");
        assertEquals("Password length must be 6 characters", ShadowToast.getTextOfLatestToast());
        // Reflection checks that the field read for the "age" value is the view with id age.
        Field age = SignUpActivity.class.getDeclaredField("age"); // the text sent as "age"
        age.setAccessible(true);
        assertSame(signUp.findViewById(R.id.age), age.get(signUp));
        signUp = signUp(email, "secret99");
        // The valid sign-up is settled so its answer arrives and the login screen is started. The
        // new credentials must then reach home.
        settle(signUp);
        LogInActivity login = next(signUp);
        assertEquals(MainActivity.class.getName(), opened(logIn(login, email, "secret99")));

        // A second sign-up with the same email must be refused with a toast and open nothing.
        settle(signUp = signUp(email, "secret99"));
        assertEquals("This email is already registered.", ShadowToast.getTextOfLatestToast());
        assertNull(opened(signUp));
    }

    @Test
    public void forgotPasswordCodeSetsNewPassword() throws Exception {
        String email = "forgot" + System.nanoTime() + "@example.com";
        // account() signs up through the screen and asserts it ended on login, so the email exists
        // before the reset.
        account(email, "old-pass1");
        LogInActivity login = start(new Intent(app, LogInActivity.class));
        login.findViewById(R.id.forgot_password).performClick();
        ForgotActivity forgot = next(login);
        type(forgot, R.id.email, email);
        forgot.findViewById(R.id.register).performClick();
        settle(forgot);
        ChangePassActivity change = next(forgot);
        assertEquals("Verification Code", ((EditText) change.findViewById(R.id.verification_code)).getHint().toString());
        String code = "";
        // Codes are read from the mailbox file (system property drama.mailbox), one "email: code"
        // line each. The last match wins, so the newest code is used. For a line ending in the
        // email plus ": 4821", the substring starts email.length() + 2 characters after the match,
        // giving "4821".
        for (String line : Files.readAllLines(Paths.get(System.getProperty("drama.mailbox", "target/mailbox.txt")))) {
            if (line.contains(email + ": ")) code = line.substring(line.indexOf(email + ": ") + email.length() + 2);
        }
        change(change, code, "new-pass1");
        login = next(change);
        assertEquals(MainActivity.class.getName(), opened(logIn(login, email, "new-pass1")));
        // The old password must stop working once the code has set a new one.
        assertNull(opened(logIn(email, "old-pass1")));
        assertEquals("Invalid email or password.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePasswordFromDrawerAndLoginScreen() {
        String email = "change" + System.nanoTime() + "@example.com";
        account(email, "first-pass");
        // Logging in opens home, whose drawer offers change_password to a logged-in user.
        MainActivity home = next(logIn(email, "first-pass"));
        home.findViewById(R.id.change_password).performClick();
        ChangePassActivity change = next(home);
        EditText old = change.findViewById(R.id.verification_code);
        // The same field takes the old password here and the emailed code in the forgot flow; only
        // its hint differs.
        assertEquals("Old Password", old.getHint().toString());
        // Two taps on the eye show the text and then mask it again.
        change.findViewById(R.id.newCodeImg).performClick();
        change.findViewById(R.id.newCodeImg).performClick();
        assertTrue("the eye hides the old password again", old.getTransformationMethod() instanceof PasswordTransformationMethod);
        type(change, R.id.verification_code, "first-pass");
        type(change, R.id.new_password, "second-pass");
        // The confirmation differs by one letter, so the mismatch toast must appear.
        type(change, R.id.confirm_password, "second-pasz");
        change.findViewById(R.id.activity_btn_login).performClick();
        assertEquals("Passwords do not match", ShadowToast.getTextOfLatestToast());
        // change() fills both new-password fields with the same text, so only the wrong old
        // password can fail here.
        change(change, "wrong-pass", "second-pass");
        assertEquals("Old password is not correct.", ShadowToast.getTextOfLatestToast());
        assertNull(opened(change));
        // A correct change must lead to the login screen.
        change(change, "first-pass", "second-pass");
        LogInActivity login = next(change);
        // The login screen also has a change_password control. From there the change still takes
        // the current password and again ends on login.
        login.findViewById(R.id.change_password).performClick();
        change(change = next(login), "second-pass", "third-pass");
        assertEquals(LogInActivity.class.getName(), opened(change));
        // Only the newest password logs in.
        assertEquals(MainActivity.class.getName(), opened(logIn(email, "third-pass")));
    }

    @Test
    public void logoutClearsUserAndHomeOffersSignIn() {
        LogInActivity login = logIn("user@example.com", "secret12");
        // Building home from the intent it was started with lets the test drive home's lifecycle
        // afterwards.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        DrawerTest.row(home.get(), "Logout").performClick();
        assertEquals(LogInActivity.class.getName(), opened(home.get()));
        assertEquals("Logout Successfully", ShadowToast.getTextOfLatestToast());
        assertNull(saved("USER_ID"));
        assertFalse(MyApplication.IsLogedIn);
        // Going back through restart and resume lets home see the logged-out state. Idling the
        // main looper runs the posted work before the "Sign In / Register" row is looked up.
        home.pause().stop().restart().start().resume(); // back from the login screen
        ShadowLooper.idleMainLooper();
        DrawerTest.row(home.get(), "Sign In / Register").performClick();
        assertEquals(LogInActivity.class.getName(), opened(home.get()));
    }

    private void google(BaseActivity screen, View button, String email, String id) throws Exception {
        // Clearing preferences first means saved() and LOGIN_TYPE reflect only this sign-in.
        SharedPreferenceHelper.ClearSharedPreference(app);
        ((ViewGroup) button).getChildAt(0).performClick(); // the SignInButton's own button
        // The click starts Google's sign-in activity for a result. Answering it with RESULT_OK and
        // an account built from id and email completes the sign-in.
        ShadowActivity.IntentForResult signIn = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", new GoogleSignInAccount(id, email)));
        signedIn(screen, email);
    }

    private void facebook(BaseActivity screen, View button, String email, String id) throws Exception {
        SharedPreferenceHelper.ClearSharedPreference(app);
        LoginManager.getInstance().logOut(); // else the LoginButton offers to log out
        button.performClick();
        ShadowActivity.IntentForResult logIn = shadowOf(screen).getNextStartedActivityForResult();
        // The reply is built from the request the LoginButton put in its login intent.
        Parcelable request = logIn.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken token = new AccessToken("fb-token-" + id, FacebookSdk.getApplicationId(), id, Collections.singleton("email"),
                null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        // Reflection with setAccessible reaches createTokenResult to build a successful result
        // holding a token with the email permission.
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result").getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        // Cleared just before the result, so the last caught request is the one this result
        // triggered.
        Graph.sent.clear();
        shadowOf(screen).receiveResult(logIn.intent, Activity.RESULT_OK,
                new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, token)));
        // That request's callback is answered with a GraphResponse, built through its non-public
        // constructor, holding a user with this id and email.
        GraphRequest me = Graph.sent.get(Graph.sent.size() - 1);
        Constructor<GraphResponse> answer = GraphResponse.class.getDeclaredConstructor(GraphRequest.class, HttpURLConnection.class, String.class, JSONObject.class);
        answer.setAccessible(true);
        JSONObject user = new JSONObject().put("id", id).put("email", email);
        me.getCallback().onCompleted(answer.newInstance(me, null, user.toString(), user));
        signedIn(screen, email);
    }

    /**
     * Shared end check after a sign-in: the request finished, home opened, and the email, a user
     * id and IsLogedIn were stored.
     */
    private void signedIn(BaseActivity screen, String email) {
        settle(screen);
        assertEquals(MainActivity.class.getName(), opened(screen));
        assertEquals(email, saved("USER_EMAIL"));
        assertNotNull(saved("USER_ID"));
        assertTrue(MyApplication.IsLogedIn);
    }

    // ---- helpers ----

    private LogInActivity logIn(String email, String password) {
        return logIn(start(new Intent(app, LogInActivity.class)), email, password);
    }

    /**
     * Overload for a login screen that is already open, such as the one a sign-up or password
     * change led to.
     */
    private LogInActivity logIn(LogInActivity login, String email, String password) {
        type(login, R.id.login_EditTxt_user_name, email);
        type(login, R.id.login_EditTxt_password, password);
        login.findViewById(R.id.activity_btn_login).performClick();
        settle(login);
        return login;
    }

    /**
     * Not settled here, so callers expecting a validation toast read it at once, and callers
     * needing the server's answer settle themselves.
     */
    private SignUpActivity signUp(String email, String password) {
        SignUpActivity signUp = start(new Intent(app, SignUpActivity.class));
        type(signUp, R.id.email, email);
        type(signUp, R.id.password, password);
        signUp.findViewById(R.id.register).performClick();
        return signUp;
    }

    private void account(String email, String password) {
        SignUpActivity signUp = signUp(email, password);
        settle(signUp);
        assertEquals(LogInActivity.class.getName(), opened(signUp));
    }

    /** Fills the change screen (code or old password, new password twice) and sends it. */
    private void change(ChangePassActivity change, String code, String password) {
        type(change, R.id.verification_code, code);
        type(change, R.id.new_password, password);
        type(change, R.id.confirm_password, password);
        change.findViewById(R.id.activity_btn_login).performClick();
        settle(change);
    }

    /**
     * Static so other tests can reuse it; it replaces the field's whole text.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Idles until the screen's loading dialog is gone, i.e. the server answered. */
    static void settle(BaseActivity a) {
        // The pd != null check keeps waiting until the request has started, rather than passing
        // while no dialog exists yet.
        waitFor(() -> a.pd != null && !a.pd.isShowing());
    }

    /** The class of the activity started last, or null; forgets all started so far. */
    static String opened(Activity a) {
        // Only this first intent is returned. The loop drains the rest, so the next call sees only
        // activities started after this one.
        Intent next = shadowOf(a).getNextStartedActivity();
        while (shadowOf(a).getNextStartedActivity() != null) ;
        return next == null ? null : next.getComponent().getClassName();
    }

    private String saved(String key) {
        // A null default tells "never saved" apart from an empty string.
        return SharedPreferenceHelper.getSharedPreferenceString(app, key, null);
    }
}
