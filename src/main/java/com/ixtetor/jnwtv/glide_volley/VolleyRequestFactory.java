package com.ixtetor.jnwtv.glide_volley;

import com.android.volley.Request;

import java.io.InputStream;
import java.util.Map;

/**
 * Interface for a class that can create Volley Request objects.
 */
public interface VolleyRequestFactory {
  /**
   * Builds a Volley request whose response bytes are delivered through requestFuture as an
   * InputStream; priority and headers are applied to the created request.
   */
  Request<byte[]> create(String url, VolleyRequestFuture<InputStream> requestFuture, Request.Priority priority, Map<String, String> headers);
}
