/*
 * Checks how the property helper reads and writes the installer's Properties. The helper works on
 * the same instance the test holds, so properties set here show through, and its writes can be
 * read back directly.
 */
package com.mathworks.trialsinstaller;

import org.junit.Test;

import java.util.Arrays;
import java.util.Properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PropertyUtilImplTest {
    private final Properties properties = new Properties();
    private final PropertyUtil propertyUtil = new PropertyUtilImpl(properties);

    @Test
    public void basecodesAreUpperCasedFromBasecodeKeysOnly() {
        properties.setProperty("basecode.ws", "false");
        properties.setProperty("basecodeXOP", "true");
        properties.setProperty("product.OP", "true");

        // Only keys with the "basecode." prefix count, even when the value is "false", and the
        // suffix is upper-cased. "basecodeXOP" lacks the dot and "product.OP" has another prefix.
        assertEquals(Arrays.asList("WS"), propertyUtil.getBasecodes());
    }

    @Test
    public void productNamesAreRecordedWithUnderscores() {
        propertyUtil.addProductToProperties(Arrays.asList("Orbit-Sim Blockset", "Wave Sketcher"));

        // Spaces and hyphens in the names both become underscores after the "product." prefix.
        assertEquals("true", properties.getProperty("product.Orbit_Sim_Blockset"));
        assertEquals("true", properties.getProperty("product.Wave_Sketcher"));
    }

    @Test
    public void modeLaunchAndArgumentRules() {
        // With nothing set, both flags are false and the string getters give empty strings rather
        // than null.
        assertFalse(propertyUtil.shouldRunInTrialMode());
        assertFalse(propertyUtil.shouldPreventMatlabRestart());
        assertEquals("", propertyUtil.getMATLABArgs());
        assertEquals("", propertyUtil.getEntitlementId());

        properties.setProperty("addonMode", "TrialMode");
        properties.setProperty("preventMatlabLaunch", "false");
        properties.setProperty("matlabArgs", "\"-r \"disp(1)\"\"");

        assertTrue(propertyUtil.shouldRunInTrialMode());
        // preventMatlabLaunch turns the flag on by its presence, even with the value "false".
        assertTrue(propertyUtil.shouldPreventMatlabRestart());
        // One pair of outer quotes is stripped; the quotes inside are kept.
        assertEquals("-r \"disp(1)\"", propertyUtil.getMATLABArgs());
    }
}
