/*
 * Shows a themed dialog whose buttons depend on dialogType. Texts given to the setters are kept in
 * fields and applied in onCreate. onCreate also sizes the window, finds the views and wires
 * LeftClickListener, RightClickListener or MiddleClickListener. Those listeners read listener,
 * dialogType and the input text back from this object and dismiss the dialog after notifying. Once
 * onCreate has run, the title and message setters also update the views directly; the button-text
 * setters only store their text.
 */
package com.melderel.saojie.ui.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.base.lib.util.InputMethodUtils;
import com.melderel.saojie.R;

public class WarningDialog extends Dialog {
    // 1：左右两个按钮；2：只有中间按钮；3：左右两个按钮并带输入框
    int dialogType = 1;
    /**
     * Package-visible so the button listeners can read it; it may be null, and then a tap only
     * dismisses the dialog.
     */
    WarningDialogListener listener;
    private View line2;
    private View line1;

    private TextView middleView;

    private TextView rightView;
    private TextView leftView;
    private TextView messageView;
    private View editContainer;
    /**
     * Package-visible for RightClickListener and ShowKeyboardRunnable; it stays null until
     * onCreate assigns it.
     */
    EditText editText;
    private TextView titleView;
    private String titleText;
    private String messageText;

    private String leftText;
    private String rightText;
    private String middleText;
    /**
     * Must be an Activity, because onCreate casts it to read the display width.
     */
    private Context context;

    public WarningDialog(Context context) {
        super(context, R.style.warningDialogTheme);
        this.context = context;
    }

    /**
     * type selects the layout in onCreate. Values other than 1, 2 or 3 leave all three buttons
     * visible with no click listeners attached.
     */
    public WarningDialog(Context context, int type, WarningDialogListener l) {
        this(context);
        dialogType = type;
        listener = l;
        this.context = context;
    }

    /**
     * editText is assigned only in onCreate, so call this only after the dialog has been created,
     * as RightClickListener does for type 3.
     */
    public String getInputText() {
        return editText.getEditableText().toString();
    }

    public void setMessageRes(int messageRes) {
        setMessage(context.getString(messageRes));
    }

    /**
     * A String argument picks this overload over Dialog's setTitle(CharSequence). Before onCreate,
     * titleView is null, so the text is only stored and applied there. A null or empty title
     * leaves the layout's own text.
     */
    public void setTitle(String title) {
        titleText = title;
        if (titleText != null && !titleText.isEmpty()
                && titleView != null) {
            titleView.setText(titleText);
        }
    }

    /**
     * Follows the same rules as setTitle. An empty message is also hidden, but only when onCreate
     * runs.
     */
    public void setMessage(String message) {
        messageText = message;
        if (messageText != null && !messageText.isEmpty()
                && messageView != null) {
            messageView.setText(messageText);
        }
    }

    /**
     * Only stored: onCreate reads leftText once, so a call made after the dialog is first shown
     * has no visible effect; the same holds for the right and middle texts.
     */
    public void setLeftText(String text) {
        leftText = text;
    }

    public void setRightText(String text) {
        rightText = text;
    }

    public void setMiddleText(String text) {
        middleText = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before any findViewById call below, or those lookups would
        // find nothing.
        setContentView(R.layout.warning_dialog);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        // The width is the screen width minus whatever dpToPx returns for 50, so the dialog keeps a
        // side margin on any screen.
        lp.width = dm.widthPixels - InputMethodUtils.dpToPx(context, 50f);
        // Writing the changed attributes back is what applies the new width to the window.
        window.setAttributes(lp);

        titleView = (TextView) this.findViewById(R.id.tvTitle);
        editContainer = findViewById(R.id.llEditTextContainer);
        messageView = (TextView) this.findViewById(R.id.tvContent);
        leftView = (TextView) this.findViewById(R.id.tvLeft);
        rightView = (TextView) this.findViewById(R.id.tvRight);
        middleView = (TextView) this.findViewById(R.id.tvMiddle);
        line1 = this.findViewById(R.id.vLine1);
        line2 = this.findViewById(R.id.vLine2);
        editText = (EditText) findViewById(R.id.etContent);
        // The input container starts hidden for every type, and only the type 3 branch reveals it.
        editContainer.setVisibility(View.GONE);

        if (titleText != null && !titleText.isEmpty()) {
            titleView.setText(titleText);
        }
        if (messageText != null && !messageText.isEmpty()) {
            messageView.setText(messageText);
        }
        // A null or empty message hides the message view instead of showing the layout's default
        // text.
        if (messageText == null || messageText.isEmpty()) {
            messageView.setVisibility(View.GONE);
        }

        // Types 1 and 3 share the two-button setup: the middle button and line1 are hidden, while
        // line2 stays visible between the side buttons.
        if (dialogType == 1
                || dialogType == 3) {
            middleView.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            leftView.setOnClickListener(new LeftClickListener(this));

            rightView.setOnClickListener(new RightClickListener(this));

            if (leftText != null && !leftText.isEmpty()) {
                leftView.setText(leftText);
            }
            if (rightText != null && !rightText.isEmpty()) {
                rightView.setText(rightText);
            }

            if (dialogType == 3) {
                editContainer.setVisibility(View.VISIBLE);
                editText.requestFocus();
                // post queues the keyboard request on the UI thread, so it runs after onCreate
                // returns instead of during it.
                editText.post(new ShowKeyboardRunnable(this));
                // Type 3 hides the message even when setMessage supplied one, which overrides the
                // check above.
                messageView.setVisibility(View.GONE);
            }
        }

        // Type 2 hides both side buttons and both divider lines, leaving the middle button alone.
        if (dialogType == 2) {
            leftView.setVisibility(View.GONE);
            rightView.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);

            middleView.setOnClickListener(new MiddleClickListener(this));

            if (middleText != null && !middleText.isEmpty()) {
                middleView.setText(middleText);
            }
        }
    }
}
