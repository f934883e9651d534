// Stand-in for the host wizard framework: texts by key.
package com.mathworks.wizard;

public interface ResourceRetriever {
    String getResource(String key, Object... args);
}
