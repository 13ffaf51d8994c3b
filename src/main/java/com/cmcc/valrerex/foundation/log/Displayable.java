/*
 * Serializable contract for records shown as alternating label and value strings.
 */
package com.cmcc.valrerex.foundation.log;

import java.io.Serializable;
import java.util.ArrayList;

public interface Displayable extends Serializable {
    ArrayList<String> buildDisplayableElements();
}
