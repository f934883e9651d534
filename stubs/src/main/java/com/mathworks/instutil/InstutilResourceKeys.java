// Stand-in for the host installer framework: release and usage texts.
package com.mathworks.instutil;

public enum InstutilResourceKeys {
    RELEASE("2026b"),
    PROFESSIONAL_USAGE_STRING("Professional");

    private final String text;

    InstutilResourceKeys(String text) {
        this.text = text;
    }

    public String getString() {
        return text;
    }
}
