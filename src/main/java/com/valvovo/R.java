package com.valvovo;

public final class R {
    private R() {
    }
}
