// Stand-in for the GrowingIO analytics SDK (not served by any registry): the marker that its
// build plug-in puts on the classes and methods it has instrumented. It carries nothing.
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Instrumented {
}
