/*
 * Checks the note that the existing-entitlement strategy builds for products the selected add-ons
 * need but the installation lacks.
 */
package com.mathworks.trialsinstaller;

import com.mathworks.install.Product;
import com.mathworks.installwizard.command.DependencyChecker;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.product.util.ProductIdentifier;
import org.junit.Test;

import java.util.Properties;

import static org.junit.Assert.assertEquals;

public class ExistingEntitlementStrategyTest {
    /**
     * Empty properties suffice, since only the notes method is called.
     */
    private final EntitlementStrategy strategy = new ExistingEntitlementStrategy(new PropertyUtilImpl(new Properties()),
            new DependencyChecker(), new AppLogger());

    @Test
    public void missingDependencyNotesListOneNamePerLineBetweenHeaderAndFooter() {
        final String sep = System.lineSeparator();
        final String notes = strategy.addMissingDependencyNotes(new Product[]{
            new Product(ProductIdentifier.MATLAB), new Product(ProductIdentifier.ORBIT_PLANNER)});

        // Each name sits on its own line. There is a blank line after the header and before the
        // footer, and all lines end with the platform line separator.
        assertEquals("The selected add-ons need these products, which are not installed:" + sep + sep
                + "MATLAB" + sep + "Orbit Planner" + sep + sep + "Install them before you use the add-ons." + sep, notes);
        // An empty array gives an empty string, with no header or footer.
        assertEquals("", strategy.addMissingDependencyNotes(new Product[0]));
    }
}
