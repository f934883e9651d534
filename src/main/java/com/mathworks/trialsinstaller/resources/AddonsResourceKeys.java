package com.mathworks.trialsinstaller.resources;

import com.mathworks.wizard.ResourceRetriever;

/**
 * Resource keys for error messages, titles, and messages in Addons product suite.
 */
public enum AddonsResourceKeys {
    /**
     * Each constant wraps one resource key, which is resolved only when getString is called.
     */
    ADDONS_ERROR( "error" ),
    CONTACT_SALES( "contact.sales" ),
    ERROR_CONNECTION_MESSAGE( "error.connection" ),
    UNABLE_TO_INSTALL( "unable.to.install" );


    private final String key;

    AddonsResourceKeys( String key ) {
        this.key = key;
    }

    public String getKey() {
        return this.key;
    }

    /**
     * The arguments are passed to the retriever along with the key, for the resource text to use.
     */
    public String getString( ResourceRetriever retriever, Object... args ) {
        return retriever.getResource( getKey(), args );
    }
}
