/*
 * Checks that the add-on resource retriever reads texts from the bundles it is given and formats
 * arguments into them. Missing keys fall through a fixed chain of bundles. The error keys use the
 * retriever for their titles and log messages.
 */
package com.mathworks.trialsinstaller;

import com.mathworks.instutil.Platform;
import com.mathworks.trialsinstaller.resources.AddOnsErrorKeys;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AddOnsResourceRetrieverImplTest {
    /**
     * Package prefix of the test bundles, because the constructor takes full bundle base names.
     */
    private static final String BUNDLES = "com.mathworks.trialsinstaller.resources.";

    @Test
    public void errorTextsComeFromTheAddOnsBundles() {
        final AddOnsResourceRetriever texts = new AddOnsResourceRetrieverImpl(new Platform(), BUNDLES + "RES_Wizard_pot_lic");

        assertEquals("Service Error", AddOnsErrorKeys.WEB_SERVICE_ERROR.getTitle(texts));
        assertEquals("A web service could not be reached. Try again later.", AddOnsErrorKeys.WEB_SERVICE_ERROR.getLogMessage(texts));
        assertEquals("No entitlement id was given.", AddOnsErrorKeys.EMPTY_ENTID_ERROR.getLogMessage(texts));
        // Every error key must resolve to a non-empty log message; the key's name labels any
        // failure.
        for (AddOnsErrorKeys key : AddOnsErrorKeys.values()) {
            assertEquals(key.name(), false, key.getLogMessage(texts).isEmpty());
        }
    }

    /**
     * RES_Lookup holds "first"; RES_Lookup_notranslation "first" and "second"; RES_Lookup_generated_props all
     * three and "error", which RES_Wizard_trials holds too; RES_Wizard_pot_lic holds "error" and "contact.sales".
     */
    @Test
    public void lookupOrderIsLocalizedUntranslatedGeneratedThenDefault() {
        final AddOnsResourceRetriever texts = new AddOnsResourceRetrieverImpl(new Platform(),
                BUNDLES + "RES_Lookup", BUNDLES + "RES_Wizard_pot_lic");

        // "first" is found in RES_Lookup itself, and 7 is formatted into it.
        assertEquals("localized 7", texts.getResource("first", 7));
        assertEquals("untranslated", texts.getResource("second"));
        assertEquals("generated", texts.getResource("third"));
        // "error" also exists in RES_Wizard_pot_lic, but the generated bundle wins, so the bundles
        // given by the caller come after it.
        assertEquals("generated error", texts.getResource("error"));
        assertEquals("Contact sales to license these add-ons for release R (A).", texts.getResource("contact.sales", "R", "A"));
        // This key is in none of the bundles listed above, so it comes from a default the
        // retriever consults last.
        assertEquals("Add-Ons Error", texts.getResource("generic.error.title"));
        // An unknown key gives an empty string rather than null or an exception.
        assertEquals("", texts.getResource("no.such.key"));
    }
}
