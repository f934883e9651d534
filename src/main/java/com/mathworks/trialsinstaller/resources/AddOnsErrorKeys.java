/*
 * Maps each add-on installer error case to three resource keys: a title and a message shown to the
 * user, and a log message. Each key is resolved to text through an AddOnsResourceRetriever at call
 * time. Every constant except WEB_SERVICE_ERROR shares the generic title and description keys, so
 * those cases differ only in their log key.
 */
package com.mathworks.trialsinstaller.resources;

import com.mathworks.trialsinstaller.AddOnsResourceRetriever;

public enum AddOnsErrorKeys {
    GENERATE_ENT_ERROR(
        "generic.error.title",
        "generic.error.description",
        "error.generate.entitlement"
    ),
    SLA_ERROR(
        "generic.error.title",
        "generic.error.description",
        "error.sla"
    ),
    INSTALL_LICENSE_ERROR(
        "generic.error.title",
        "generic.error.description",
        "error.license.install"
    ),
    ACTIVATE_LICENSE_ERROR(
        "generic.error.title",
        "generic.error.description",
        "error.activate.license"
    ),
    LOGIN_TOKEN_ERROR(
        "generic.error.title",
        "generic.error.description",
        "error.login.token"
    ),
    EMPTY_MLROOT_ERROR(
        "generic.error.title",
        "generic.error.description",
        "error.empty.mlroot"
    ),
    EMPTY_BASECODE_ERROR(
        "generic.error.title",
        "generic.error.description",
        "error.empty.basecode"
    ),
    EMPTY_ENTID_ERROR(
        "generic.error.title",
        "generic.error.description",
        "error.empty.entid"
    ),
    /**
     * Uses the same key for its user message and its log message, so both getters resolve the same
     * text when given the same arguments.
     */
    WEB_SERVICE_ERROR(
        "service.error.title",
        "service.error.description",
        "service.error.description"
    ),
    EMPTY_URLSTRING_ERROR(
        "generic.error.title",
        "generic.error.description",
        "error.empty.urlstring"
    ),
    REFRESH_LMPATH_ERROR(
        "generic.error.title",
        "generic.error.description",
        "error.refresh.lmpath"
    ),
    SHUT_DOWN_MATLAB_ERROR(
        "generic.error.title",
        "generic.error.description",
        "error.matlab.shutdown"
    ),
    EMPTY_MATLAB_ENTITLEMENT_ID(
        "generic.error.title",
        "generic.error.description",
        "error.empty.matlab.entid"
    );
    
    /**
     * Keys rather than text are stored, so the wording and locale come from whichever retriever
     * the caller passes in.
     */
    private final String title;
    private final String userMessage;
    private final String logMessage;
    
    AddOnsErrorKeys(String title, String userMessage, String logMessage) {
        this.title = title;
        this.userMessage = userMessage;
        this.logMessage = logMessage;
    }
    
    /**
     * The arguments go to the retriever together with the key, for the resolved resource text to
     * fill in; the other two getters work the same way on their own key.
     */
    public String getLogMessage(AddOnsResourceRetriever resourceRetriever, Object... args) {
        return resourceRetriever.getResource(logMessage, args);
    }
    
    public String getTitle(AddOnsResourceRetriever resourceRetriever, Object... args) {
        return resourceRetriever.getResource(title, args);
    }
    
    public String getUserMessage(AddOnsResourceRetriever resourceRetriever, Object... args) {
        return resourceRetriever.getResource(userMessage, args);
    }
    
}
