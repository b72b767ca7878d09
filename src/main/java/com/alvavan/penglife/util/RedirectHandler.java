package com.alvavan.penglife.util;

import org.apache.http.impl.client.DefaultRedirectHandler;

/**
 * Follows redirects as HttpClient's default handler does.
 */
public class RedirectHandler extends DefaultRedirectHandler {
}
