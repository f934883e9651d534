// Stand-in for the host wizard framework: how a check box is shown.
package com.mathworks.wizard.ui;

public enum CheckBoxConfiguration {
    SELECTED,
    VISIBLE_NOT_SELECTED
}
