/*
 * Drives a password-change screen with two modes, chosen by the boolean "changePassword" intent
 * extra. With the extra set, the first field takes the old password; without it, that field takes
 * a verification code. Tapping the register button runs registerProcess, which checks connectivity
 * and field formats in order and then has ChangePassword post the form to EndPoints.change. When
 * the server reports no error, the screen opens LogInActivity and finishes. Each of the three eye
 * icons toggles masking of one field through its own flag.
 */
package com.welrato.drama.controllers.change;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.welrato.drama.R;
import com.welrato.drama.base.BaseActivity;
import com.welrato.drama.controllers.login.LogInActivity;
import com.welrato.drama.utils.EndPoints;
import com.welrato.drama.utils.Helper;
import com.welrato.drama.utils.SharedPreferenceHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Code holds either the old password or the verification code, depending on the mode read in
     * initComponents.
     */
    private EditText Code, confirmPassword, NewPassword;
    private ImageView ImgNewPassword, ImgCode, imgConfirmPassword;
    private TextView register;
    /**
     * Each flag records whether its field is shown as plain text, and onClick flips it along with
     * the transformation method. All three start false, so the first tap on an icon unmasks its
     * field.
     */
    boolean CPIsShowing = false;
    boolean NPIsShowing = false;
    boolean CIsShowing = false;
    /**
     * Read once from the launching intent. It decides Code's hint and masking, which values
     * registerProcess passes, and whether confirmCode is sent blank.
     */
    private boolean changePassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass);
        setstatusBarColor();
        initComponents();
        clickListners();
    }

    private void initComponents() {
        ImgCode = findViewById(R.id.newCodeImg);
        ImgNewPassword = findViewById(R.id.newPasswordImg);
        imgConfirmPassword = findViewById(R.id.confirmPasswordImg);
        register = findViewById(R.id.activity_btn_login);
        confirmPassword = findViewById(R.id.confirm_password);
        NewPassword = findViewById(R.id.new_password);
        Code = findViewById(R.id.verification_code);
        // A missing extra defaults to false, so the screen opens in verification-code mode.
        changePassword = getIntent().getBooleanExtra("changePassword", false);
        if (changePassword) {
            Code.setHint("Old Password");
            // Setting both the transformation and the input type makes the old password masked and
            // typed as a password.
            Code.setTransformationMethod(PasswordTransformationMethod.getInstance());
            Code.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            Code.setHint("Verification Code");
            Code.setTransformationMethod(null);
            // In code mode the code shows as plain text and its eye icon is removed from the
            // layout, so newCodeImg cannot be tapped.
            ImgCode.setVisibility(View.GONE);
        }
    }

    private void clickListners() {
        imgConfirmPassword.setOnClickListener(this);
        ImgNewPassword.setOnClickListener(this);
        ImgCode.setOnClickListener(this);
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerProcess();
            }
        });
    }

    /**
     * Requires at least 6 characters: "abcde" (5) fails and "abcdef" (6) passes. The null and
     * empty checks short-circuit before the length is read.
     */
    public boolean isValidPassword(String pass) {
        return pass != null && !pass.isEmpty() && pass.length() > 5;
    }

    /**
     * Requires at least 4 characters: "123" fails and "1234" passes.
     */
    public boolean isValidCode(String code) {
        return code != null && !code.isEmpty() && (code.length() > 3);
    }

    public boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    private void registerProcess() {
        // Hides the soft keyboard before any toast or dialog appears.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Checks run in a fixed order: connection, confirm field, new field, then Code. The first
        // failure shows its toast and stops, so each tap shows at most one message.
        if (Helper.checkInternetConnection(context)) {
            if (isValidPassword(confirmPassword.getText().toString())) {
                if (isValidPassword(NewPassword.getText().toString())) {
                    if (isValidCode(Code.getText().toString())) {
                        // New and confirm values are compared only in old-password mode; in code
                        // mode, differing values still go through.
                        if (changePassword && !NewPassword.getText().toString().equals(confirmPassword.getText().toString())) {
                            showToast("Passwords do not match");
                        } else if (changePassword) {
                            // In old-password mode, Code's text goes in the oldPassword slot, and
                            // the confirm text goes in confirmCode, which ChangePassword replaces
                            // with "".
                            ChangePassword(
                                    SharedPreferenceHelper.getSharedPreferenceString(context, "USER_EMAIL", ""),
                                    Code.getText().toString(),
                                    NewPassword.getText().toString(),
                                    confirmPassword.getText().toString());
                        } else {
                            // In code mode, the confirm field's text fills the oldPassword slot
                            // and the verification code fills confirmCode. The email comes from
                            // the stored USER_EMAIL preference, or "" if none is saved.
                            ChangePassword(
                                    SharedPreferenceHelper.getSharedPreferenceString(context, "USER_EMAIL", ""),
                                    confirmPassword.getText().toString(),
                                    NewPassword.getText().toString(),
                                    Code.getText().toString());
                        }
                    } else {
                        showToast("Invalid Code format");
                    }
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

    private void ChangePassword(final String Email, String oldPassword, String newPassword, String confirmCode) {
        // The loading dialog stays up until onResponse or onError hides it.
        showLoadingDialog("Processing  ....");
        AndroidNetworking.post(EndPoints.change)
                .doNotCacheResponse()
                .addBodyParameter("email", Email)
                .addBodyParameter("OldPassword", oldPassword)
                .addBodyParameter("NewPassword", newPassword)
                .addBodyParameter("confirmCode", changePassword ? "" : confirmCode)
                .addBodyParameter("AppName", Helper.getPackageName(context))
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject object) {
                        try {
                            // With Error false, the server message is shown and the screen moves
                            // to login. With Error true, the message is shown and the user stays
                            // here to retry. A missing key throws JSONException, which is only
                            // logged, and the dialog is still hidden afterward.
                            if (!object.getBoolean("Error")) {
                                showToast(object.getString("msg"));
                                OpenLogin();
                            } else {
                                showToast(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(ANError anError) {
                        hideLoadingDialog();
                        // Showing the error detail is wrapped so no exception can escape the
                        // callback; the dialog has already been hidden.
                        try {
                            showToast(anError.getErrorDetail());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    private void OpenLogin() {
        startActivity(new Intent(context, LogInActivity.class));
        // finish removes this screen from the back stack, so pressing back from login does not
        // return here.
        finish();
    }

    @Override
    public void onClick(View view) {
        // Each icon toggles only its own field: a new PasswordTransformationMethod masks it and
        // null unmasks it.
        switch (view.getId()) {
            case R.id.confirmPasswordImg:
                if (CPIsShowing) {
                    CPIsShowing = false;
                    confirmPassword.setTransformationMethod(new PasswordTransformationMethod());
                } else {
                    CPIsShowing = true;
                    confirmPassword.setTransformationMethod(null);
                }
                break;
            case R.id.newPasswordImg:
                if (NPIsShowing) {
                    NPIsShowing = false;
                    NewPassword.setTransformationMethod(new PasswordTransformationMethod());
                } else {
                    NPIsShowing = true;
                    NewPassword.setTransformationMethod(null);
                }
                break;

            case R.id.newCodeImg:
                if (CIsShowing) {
                    CIsShowing = false;
                    Code.setTransformationMethod(new PasswordTransformationMethod());
                } else {
                    CIsShowing = true;
                    Code.setTransformationMethod(null);
                }
                break;
        }
    }
}
