/*
 * RightClickListener calls onConfirmText for type 3 and onConfirm otherwise; LeftClickListener
 * calls onCancel.
 */
package com.melderel.saojie.ui.custom;

public interface WarningDialogListener {

    public abstract void onConfirm();

    public abstract void onConfirmText(String content);

    public abstract void onMiddleClick();

    public abstract void onCancel();


}
