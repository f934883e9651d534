// Stand-in for the licence service's activation client: activation is always refused.
package com.mathworks.activationclient;

import java.util.Arrays;

public final class ActivationApplication {
    private ActivationApplication() {
    }

    public static void main(String[] args) {
        System.out.println("Activation " + Arrays.toString(args) + ": refused by the license service.");
    }
}
