/*
 * Drives a login screen with three routes that all end in the same callback: a username/password
 * form, Google sign-in and a Facebook login button. The form and Google paths both call
 * SignupUser, with type 1 for the form and type 2 for Google, and the result comes back through
 * onLoginRespose or onLoginFailed with that same type. For Google, the sign-in screen is started
 * with request code 1122, and its result is read in onActivityResult, which stores the account
 * before SignupUser is called. Facebook results are forwarded to the callback manager in the same
 * method. A successful response stores the user with the server's UserID and opens the home
 * screen.
 */
package com.welrato.drama.controllers.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.error.ANError;
import com.facebook.CallbackManager;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.auth.FirebaseAuth;
import com.welrato.drama.R;
import com.welrato.drama.base.BaseActivity;
import com.welrato.drama.controllers.change.ChangePassActivity;
import com.welrato.drama.controllers.forgot.ForgotActivity;
import com.welrato.drama.controllers.signup.SignUpActivity;
import com.welrato.drama.interfaces.OnLoginListener;
import com.welrato.drama.utils.Helper;

import java.util.Arrays;

import org.json.JSONObject;

public class LogInActivity extends BaseActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener, OnLoginListener {

    private EditText userName, password;
    private LoginButton loginButton;
    private SignInButton btnGoogle;
    private TextView btnlogin, btnForgot, btnChange, btnSignup;
    private ImageView passwordImg;
    /**
     * Whether the password is shown as plain text; false at start, so the first tap on the eye
     * icon reveals it.
     */
    boolean CIsShowing;
    /**
     * Set in handleSignInResult and read again in onLoginRespose for type 2, so that response must
     * follow a successful Google sign-in.
     */
    GoogleSignInAccount acct;
    private ProgressDialog mProgressDialog;
    private FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAuth = FirebaseAuth.getInstance();
        setContentView(R.layout.activity_log_in);
        setstatusBarColor();
        initComponents();
        clickListners();
    }

    private void initComponents() {
        activity = this;
        passwordImg = (ImageView) findViewById(R.id.passImg);
        loginButton = (LoginButton) findViewById(R.id.login_button);
        loginButton.setReadPermissions(Arrays.asList("email"));
        // The callback manager must exist before clickListners registers the Facebook callback and
        // before onActivityResult forwards results to it, which is why initComponents runs first
        // in onCreate.
        callbackManager = CallbackManager.Factory.create();

        btnGoogle = (SignInButton) findViewById(R.id.activity_btn_google);
        Helper.setGooglePlusButtonText(btnGoogle, "LOGIN WITH GOOGLE");
        btnlogin = (TextView) findViewById(R.id.activity_btn_login);
        btnForgot = (TextView) findViewById(R.id.forgot_password);
        btnChange = (TextView) findViewById(R.id.change_password);
        btnSignup = (TextView) findViewById(R.id.signup);
        userName = (EditText) findViewById(R.id.login_EditTxt_user_name);
        password = (EditText) findViewById(R.id.login_EditTxt_password);

        loadGoogleClient(this);
    }


    private void clickListners() {
        passwordImg.setOnClickListener(this);
        btnSignup.setOnClickListener(this);
        btnForgot.setOnClickListener(this);
        btnChange.setOnClickListener(this);
        btnlogin.setOnClickListener(this);
        btnGoogle.setOnClickListener(this);
        registerFacebookCallback(loginButton);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.forgot_password:
                ForgotPassword();
                break;
            case R.id.activity_btn_login:
                loginProcess();
                break;
            case R.id.change_password:
                Intent intent = new Intent(context, ChangePassActivity.class);
                intent.putExtra("changePassword", true);
                startActivity(intent);
                break;
            case R.id.passImg:
                // Toggle password visibility
                if (CIsShowing) {
                    CIsShowing = false;
                    // Restores masking; setting null below removes the transformation, so the text
                    // shows as typed.
                    password.setTransformationMethod((new PasswordTransformationMethod()));

                } else {
                    CIsShowing = true;
                    password.setTransformationMethod(null);
                }
                break;
            case R.id.signup:
                startActivity(new Intent(context, SignUpActivity.class));
                break;
            case R.id.activity_btn_google:
                // 1122 is the request code that onActivityResult matches to recognise the Google
                // result.
                googleLogin(1122, activity);
                break;

        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the Facebook callback manager first; it handles only its own
        // request codes.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1122) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }

    }

    private void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            acct = result.getSignInAccount();
            // For Google, the account id is passed in the password slot and 2 marks the login
            // type.
            SignupUser(acct.getEmail(), acct.getId(), 2, this);
        } else {
            showToast(result.getStatus().getStatusMessage());
        }
    }


    private void ForgotPassword() {
        Intent intentforgot = new Intent(context, ForgotActivity.class);
        startActivity(intentforgot);
    }

    private void loginProcess() {

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Trimming means fields holding only spaces are rejected, but the untrimmed text is what
        // gets sent.
        if (userName.getText().toString().trim().isEmpty() || password.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "Field are Empty", Toast.LENGTH_LONG).show();
        } else {
            if (Helper.checkInternetConnection(this)) {
                SignupUser(userName.getText().toString(), password.getText().toString(), 1, this);
            } else {
                Helper.ShowToast(context, getString(R.string.no_internet_msg));
            }
        }
    }


    @Override
    public void onLoginRespose(Object response, int loginType) {
        try {
            // A response that is not a JSONObject or lacks "UserID" throws, is caught below and
            // only printed, so the user stays on this screen.
            JSONObject jLogin = (JSONObject) response;
            if (loginType == 2) {
                // The Google account id is saved where the form route saves the password, and the
                // displayed name comes from the email address.
                saveUser(jLogin.getString("UserID"), acct.getEmail(), "", "", acct.getId(), Helper.getUserNameFromEmail(acct.getEmail()), loginType);
                OpenHome();
            } else {
                // Reads the form fields again at response time, so edits made while the request
                // was pending are what gets saved.
                saveUser(jLogin.getString("UserID"), userName.getText().toString(), "", "", password.getText().toString(), Helper.getUserNameFromEmail(userName.getText().toString()), loginType);
                OpenHome();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoginFailed(Object response, int loginType) {

        // Only network errors produce a message; any other failure type is silently ignored.
        if (response instanceof ANError) {
            ANError error = (ANError) response;
            showToast(error.getErrorDetail());
        }
    }
}
