package com.mathworks.trialsinstaller;

/**
 * Resource retriever utilities.
 */
public interface AddOnsResourceRetriever {
    /**
     * Retrieves the value of the given <code>key</code>, after formatting it with the given explicit <code>args</code>.
     *
     * @param key  a <code>String</code> key
     * @param args an optional <code>Object</code> array of arguments to be passed to a <code>MessageFormat</code>
     *
     * @return a <code>String</code>
     */
    String getResource(String key, Object... args);
}
