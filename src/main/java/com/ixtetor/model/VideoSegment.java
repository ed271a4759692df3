/*
 * Serializable holder of three public strings: pId, mId and a URL.
 */
package com.ixtetor.model;

import java.io.Serializable;

public class VideoSegment implements Serializable {
    public String pId;
    public String mId;
    public String url;
}
