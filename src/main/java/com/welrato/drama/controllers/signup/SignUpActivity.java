/*
 * Registers a new account either from the email, password, age and gender form or through Google
 * or Facebook sign-in. onCreate wires the views, the click handlers and the Google client. onClick
 * sends a register tap through registerProcess, which checks connectivity, email and password
 * before SignupUser posts the form and, on a success reply, replaces this screen with the login
 * screen. Social results come back through onActivityResult: the Facebook callbackManager gets
 * every result, and request code 1122 is unpacked as a Google result whose account is kept in acct
 * and sent on as a type 2 sign-up, with this activity passed as the OnLoginListener.
 */
package com.welrato.drama.controllers.signup;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.facebook.CallbackManager;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.welrato.drama.R;
import com.welrato.drama.base.BaseActivity;
import com.welrato.drama.controllers.login.LogInActivity;
import com.welrato.drama.interfaces.OnLoginListener;
import com.welrato.drama.utils.EndPoints;
import com.welrato.drama.utils.Helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpActivity extends BaseActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener, OnLoginListener {

    private ImageView codimg;
    /**
     * Whether the password field currently shows plain text; it starts false, so the first tap on
     * codImg reveals the password.
     */
    boolean CIsShowing;
    private TextView register;
    private EditText email, age, password;
    private SignInButton btnGoogle;
    private LoginButton loginButton;
    Spinner spinner;
    /**
     * Google account from the last successful sign-in result; onLoginRespose reads its id when
     * saving the user.
     */
    GoogleSignInAccount acct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        setstatusBarColor();
        initComponents();
        clickListners();
        loadGoogleClient(this);
    }

    private void initComponents() {
        loginButton = (LoginButton) findViewById(R.id.login_button);
        loginButton.setReadPermissions(Arrays.asList("email"));
        // The callbackManager must exist before clickListners registers the Facebook callback and
        // before onActivityResult forwards results to it, which the call order in onCreate
        // ensures.
        callbackManager = CallbackManager.Factory.create();
        btnGoogle = (SignInButton) findViewById(R.id.activity_btn_google);
        Helper.setGooglePlusButtonText(btnGoogle, "LOGIN WITH GOOGLE");
        register = (TextView) findViewById(R.id.register);
        password = (EditText) findViewById(R.id.password);
        codimg = (ImageView) findViewById(R.id.codImg);
        email = (EditText) findViewById(R.id.email);
        age = (EditText) findViewById(R.id.age);
        spinner = (Spinner) findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // Recolours the selected entry's text with hintColor each time a choice is made.
            @Override
            public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3) {
                parent.getSelectedItemPosition();
                ((TextView) spinner.getSelectedView()).setTextColor(getResources().getColor(R.color.hintColor));
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
//        Add items in the Spinner
        List<String> list = new ArrayList<>();
        // The selected string is sent unchanged as the gender field, so these labels are the
        // values the server receives.
        list.add("Male");
        list.add("Female");

        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);

        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(R.layout.spinner_txt);

        // Apply the adapter to the spinner
        spinner.setAdapter(adapter);
    }

    private void clickListners() {
        btnGoogle.setOnClickListener(this);
        register.setOnClickListener(this);
        codimg.setOnClickListener(this);
        // Facebook login results return through callbackManager in onActivityResult.
        registerFacebookCallback(loginButton);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.register:
                registerProcess();
                break;
            case R.id.codImg:
                // A PasswordTransformationMethod masks the text and a null method shows it
                // plainly; the flag and the field change together so each tap flips the state.
                if (CIsShowing) {
                    CIsShowing = false;
                    password.setTransformationMethod(new PasswordTransformationMethod());
                } else {
                    CIsShowing = true;
                    password.setTransformationMethod(null);
                }
                break;
            case R.id.activity_btn_google:
                // Request code 1122 must match the check in onActivityResult, or the Google result
                // is never handled.
                googleLogin(1122, activity);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is offered to the Facebook callbackManager first, whatever its request
        // code, then to the base class.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1122) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    private void handleSignInResult(GoogleSignInResult result) {
        // On failure only the status message is shown; on success the Google id goes in the second
        // argument of the four-argument SignupUser call with type 2.
        if (result.isSuccess()) {
            acct = result.getSignInAccount();
            SignupUser(acct.getEmail(), acct.getId(), 2, this);
        } else {
            showToast(result.getStatus().getStatusMessage());
        }
    }

    /**
     * Accepts any non-null string of six or more characters: "abcde" (5) fails and "abcdef" (6)
     * passes; the content itself is not checked.
     */
    public boolean isValidPassword(final String password) {
        if (password != null && !password.isEmpty() && password.length() > 5)
            return true;
        else
            return false;
    }

    /**
     * Null or empty input fails before the pattern runs; otherwise the whole text must match
     * Android's EMAIL_ADDRESS pattern.
     */
    public boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }


    private void registerProcess() {
        // Hides the soft keyboard before any validation toast or request.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Checks run in the order connectivity, email, password, and only the first failure is
        // reported; age and gender are sent without checks.
        if (Helper.checkInternetConnection(context)) {
            if (isValidEmail(email.getText().toString())) {
                if (isValidPassword(password.getText().toString())) {
                    SignupUser(email.getText().toString(), password.getText().toString(), age.getText().toString(), (String) spinner.getSelectedItem());
                } else {
                    showToast("Password length must be 6 characters");
                }
            } else {
                showToast("Invalid email");
            }
        } else {
            showToast("No internet connection.");
        }
    }

    private void SignupUser(String email, String password, String age, String gender) {
        // The dialog is dismissed in both onResponse and onError, so each request ends with it
        // hidden.
        showLoadingDialog("Signing up ....");
        // Posts the form fields with no response caching; fullname is derived from the email by
        // Helper, and the app package name and FCM token are sent along.
        AndroidNetworking.post(EndPoints.signup)
                .doNotCacheResponse()
                .addBodyParameter("email", email)
                .addBodyParameter("fullname", Helper.getUserNameFromEmail(email))
                .addBodyParameter("Password", password)
                .addBodyParameter("age", age)
                .addBodyParameter("gender", gender)
                .addBodyParameter("AppName", Helper.getPackageName(context))
                .addBodyParameter("token", Helper.getFcmToken(context))
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A reply whose Error is false shows msg and moves to the login
                            // screen, while Error true only shows msg. A missing key throws
                            // JSONException, which is only logged.
                            if (!response.getBoolean("Error")) {
                                showToast(response.getString("msg"));
                                OpenLogin();
                            } else {
                                showToast(response.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Kept outside the try so the dialog closes even when parsing fails.
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(ANError anError) {
                        hideLoadingDialog();
                        try {
                            // Wrapped in a try so any exception while showing the detail is only
                            // logged.
                            showToast(anError.getErrorDetail());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void OpenLogin() {
        startActivity(new Intent(context, LogInActivity.class));
        // finish removes the sign-up screen so Back from the login screen does not return here.
        finish();
    }

    @Override
    public void onLoginRespose(Object response, int type) {
        try {
            JSONObject jObj = (JSONObject) response;
            // Only types 1, 2 and 3 are saved; other types are ignored. Any exception, such as a
            // missing key or a failed cast, is caught and only logged.
            if (type == 2 || type == 1 || type == 3) {
                // The user id and email come from the server reply, the name is derived from that
                // email, and the account id is read from acct; the two empty strings fill the
                // third and fourth parameters.
                saveUser(jObj.getString("UserID"), jObj.getString("Email"), "", "", acct.getId(), Helper.getUserNameFromEmail(jObj.getString("Email")), type);
                OpenHome();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoginFailed(Object response, int type) {
        // Only ANError failures produce a message; any other failure object is ignored.
        if (response instanceof ANError) {
            showToast(((ANError) response).getErrorDetail());
        }
    }

    /**
     * Required by GoogleApiClient.OnConnectionFailedListener; a connection failure takes no action
     * here.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }
}
