// Stand-in for the Facebook SDK's HttpMethod (Graph API requests).
package com.facebook;

public enum HttpMethod {
    GET
}
