// Stand-in for the Facebook SDK's FacebookException (sign-in): a failed sign-in (the local sign-in
// never fails).
package com.facebook;

public class FacebookException extends RuntimeException {
}
