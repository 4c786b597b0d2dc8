/*
 * A compound field of a text box and a checkbox that switches the entered text between masked and
 * plain. The constructor reads the styled XML attributes into fields first and then inflates the
 * layout and applies them, so readAttributes must run before initView. The checkbox hides while
 * the text is empty only after addTextWatcher attaches textWatcher. Owners read and change the
 * text and hint through the public methods.
 */
package com.midavia.ehospital.user.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.midavia.ehospital.common.callback.DialogCallback;
import com.midavia.ehospital.common.core.TextChangeWatcher;
import com.midavia.ehospital.user.R;

public class PasswordInputEdit extends LinearLayout {

    private String passwordText;

    private int textColor;

    private float textSize;

    private String hintText;

    private int stateDrawableRes;

    private EditText passwordInput;

    private CheckBox stateCheckBox;

    /**
     * Delegates with defStyleAttr 0, so no default style attribute is applied.
     */
    public PasswordInputEdit(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordInputEdit(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initView(context);
    }

    /**
     * Hides the checkbox when the text is cleared and re-checks emptiness on any other change.
     */
    TextChangeWatcher textWatcher = new TextChangeWatcher(new DialogCallback.InputStateListener<CharSequence>() {
        @Override
        public void onTextCleared(CharSequence text) {
            stateCheckBox.setVisibility(INVISIBLE);
        }

        @Override
        public void onTextChanged(CharSequence text) {
            updateStateVisibility();
        }
    });


    /**
     * INVISIBLE rather than GONE keeps the checkbox's space, so the text box does not resize when
     * the checkbox appears.
     */
    private void updateStateVisibility() {
        if (TextUtils.isEmpty(passwordInput.getText().toString())) {
            stateCheckBox.setVisibility(INVISIBLE);
        } else {
            stateCheckBox.setVisibility(VISIBLE);
        }
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.PasswordEdit);

        passwordText = attributes.getString(R.styleable.PasswordEdit_pwdContent);
        // getDimension returns pixels, and the default of 15sp is converted to pixels too. For
        // example, with a scaled density of 2 this gives 30px, which initView applies with
        // COMPLEX_UNIT_PX so it is not scaled again.
        textSize = attributes.getDimension(R.styleable.PasswordEdit_pwdSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15f, getResources().getDisplayMetrics()));
        textColor = attributes.getColor(R.styleable.PasswordEdit_pwdEditColor, this.getResources().getColor(R.color.color_33));
        hintText = attributes.getString(R.styleable.PasswordEdit_pwdHint);
        // Defaults to 0, and setBackgroundResource(0) removes the checkbox background.
        stateDrawableRes = attributes.getResourceId(R.styleable.PasswordEdit_pwdDrawable, 0);
        // The TypedArray must be recycled once its values have been copied into fields.
        attributes.recycle();
    }

    private void initView(Context context) {
        // Attaches to this layout, so the findViewById calls below search the inflated children.
        LayoutInflater.from(context).inflate(R.layout.view_password_input_layout, this, true);

        passwordInput = findViewById(R.id.pwd_input);
        stateCheckBox = findViewById(R.id.pwd_state);

        passwordInput.setText(passwordText);
        passwordInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        passwordInput.setTextColor(textColor);
        passwordInput.setHint(hintText);
        stateCheckBox.setBackgroundResource(stateDrawableRes);
        stateCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Moves the cursor to the end after the display changes; for a 6-character
                // password the selection becomes index 6.
                passwordInput.setSelection(passwordInput.getText().length());
            }
        });

    }

    /**
     * Until this is called, the checkbox's visibility does not follow the text.
     */
    public void addTextWatcher() {
        passwordInput.addTextChangedListener(textWatcher);
    }

    public String getPassword() {
        return passwordInput.getText().toString();
    }

    public void setPasswordContent(String password) {
        passwordInput.setText(password);
    }

    public void setPasswordHint(String hintText) {
        passwordInput.setHint(hintText);
    }

    /**
     * Sets the checkbox's button drawable, separate from the background taken from the pwdDrawable
     * attribute.
     */
    public void setStatePic(@DrawableRes int resId) {
        stateCheckBox.setButtonDrawable(resId);
    }
}
