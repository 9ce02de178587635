package com.melderel.saojie.net;

public interface InputListener {
    void onInput(String keyword);
    void onClear(String keyword);
}
