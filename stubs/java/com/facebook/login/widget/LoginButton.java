// Stand-in for the Facebook SDK's LoginButton (sign-in button, usable in XML layouts): tapping it signs
// in the local user through LoginManager.logInLocalUser().
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.login.LoginManager;

import java.util.List;

public class LoginButton extends Button {
    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getText().length() == 0) {
            setText("Log in with Facebook");
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginManager.getInstance().logInLocalUser();
            }
        });
    }

    /**
     * The local sign-in grants every permission asked for, so nothing is kept.
     */
    public void setReadPermissions(List<String> permissions) {
    }
}
