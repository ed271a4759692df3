/*
 * Wraps a list of activity entries.
 */
package com.ixtetor.bean;

import java.io.Serializable;
import java.util.List;

public class OscarActive implements Serializable {
    public List<OscarActiveData> oscarActiveList;

    /**
     * Non-static inner class, so every instance holds a hidden reference to an enclosing
     * OscarActive.
     */
    public class OscarActiveData implements Serializable {
        public String activeTitle;
        public String oscarActiveId;
        public String endDt;
    }
}
