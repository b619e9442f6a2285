package com.android.leanhub.api;

public final class R {

    private R() {
    }

}
