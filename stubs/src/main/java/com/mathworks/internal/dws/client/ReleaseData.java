// Stand-in for the host download service: data of a release update (no update is ever found here).
package com.mathworks.internal.dws.client;

public class ReleaseData {
}
