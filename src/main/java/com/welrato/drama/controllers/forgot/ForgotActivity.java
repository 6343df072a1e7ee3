/*
 * Lets a user request a password reset by email. Tapping the register view checks connectivity and
 * the address, then posts the email and package name to the forgot endpoint. A loading dialog
 * covers the request and is hidden on every outcome. A response whose Error flag is false shows
 * its message and replaces this screen with ChangePassActivity; otherwise only the message is
 * shown.
 */
package com.welrato.drama.controllers.forgot;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.welrato.drama.R;
import com.welrato.drama.base.BaseActivity;
import com.welrato.drama.controllers.change.ChangePassActivity;
import com.welrato.drama.utils.EndPoints;
import com.welrato.drama.utils.Helper;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotActivity extends BaseActivity {

    private TextView register;
    private EditText email;
    private boolean changePassword;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);
        initComponents();
        clickListners();
    }


    private void initComponents() {
        register = (TextView) findViewById(R.id.register);
        email = (EditText) findViewById(R.id.email);
        // Defaults to false when the launching intent carries no such extra.
        changePassword = getIntent().getBooleanExtra("changePassword", false);
    }

    private void clickListners() {
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerProcess();

            }
        });

    }

    /**
     * Empty or null input short-circuits to false before the pattern runs; text such as "user@"
     * fails the match.
     */
    public boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }


    private void registerProcess() {
        // Hides the keyboard before any toast or dialog appears.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Connectivity is checked first, so an offline user sees that message even when the email
        // is also invalid.
        if (Helper.checkInternetConnection(context)) {

            if (!isValidEmail(email.getText().toString())) {
                showToast("Invalid email");
            } else {
                ForgotPassword(email.getText().toString());
            }

        } else {
            showToast("No internet connection.");
        }

    }

    private void ForgotPassword(String email) {

        showLoadingDialog("Processing  ....");
        AndroidNetworking.post(EndPoints.forgot)
                .doNotCacheResponse()
                .addBodyParameter("email", email)
                .addBodyParameter("AppName", (Helper.getPackageName(context)))
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            // getBoolean throws if the Error key is missing, which skips both
                            // toasts and lands in the catch.
                            if (!response.getBoolean("Error")) {
                                showToast(response.getString("msg"));
                                OpenChnagePassword();

                            } else {
                                showToast(response.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Sits after the try/catch so the dialog closes even when parsing fails.
                        hideLoadingDialog();

                    }

                    @Override
                    public void onError(ANError error) {
                        // Runs before the toast, so the dialog is closed even if building the
                        // toast throws.
                        hideLoadingDialog();
                        try {
                            showToast(error.getErrorDetail());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }


    private void OpenChnagePassword() {
        Intent i = new Intent(context, ChangePassActivity.class);
        // Always passes false, whatever value this screen itself received.
        i.putExtra("changePassword", false);
        startActivity(i);
        // Finishing removes this screen from the back stack, so Back from the change screen does
        // not return here.
        finish();
    }

}
