/*
 * Returns an object's simple class name for logs, or "null" for a null object.
 */
package com.elmelia.ads.lw;

class ClassNames {

    static String getClassName(Object object) {
        return object == null ? "null" : object.getClass().getSimpleName();
    }
}
