// Stand-in for the host wizard framework: the wizard's console user interface.
package com.mathworks.wizard.ui;

public class WizardUI {
    public void showErrorMessage(String title, String message) {
        System.out.println("ERROR: " + title + System.lineSeparator() + message);
    }
}
